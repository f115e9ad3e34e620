/*
 * Formats timestamps and durations as display strings. The three date methods pass a seconds
 * string to format, which multiplies it by 1000 and formats it in the device's default time zone
 * and locale. The three duration methods split an int count of seconds using division and
 * remainder, and clamp negatives to zero.
 */
package com.lanrenia.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示格式
 */
public class TimeUtil {

    /**
     * 秒级时间戳 -> "yyyy-MM-dd"
     */
    public static String transformDate(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /**
     * 秒级时间戳 -> "yyyy-MM-dd HH:mm:ss"
     */
    public static String transformDateTime(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 秒级时间戳 -> "yyyy-MM-dd HH:mm"
     */
    public static String transformTimeWithoutSecounds(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * 剩余秒数 -> "HH:mm:ss"，例如 3725 -> "01:02:05"
     */
    public static String transformTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // The hour field is not capped at 24, so 90061 gives "25:01:01"; %02d pads to two digits
        // but never truncates.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 剩余秒数 -> "d天HH时mm分ss秒"，例如 90061 -> "1天01时01分01秒"
     */
    public static String transformAllTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.getDefault(), "%d天%02d时%02d分%02d秒",
                seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 剩余秒数 -> "mm:ss"，例如 125 -> "02:05"
     */
    public static String transformMinuteTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Minutes are uncapped too, so 3725 gives "62:05".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String format(String seconds, String pattern) {
        try {
            // trim tolerates surrounding spaces. Null or non-numeric input throws here and falls
            // through to "".
            long time = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }
}
