/*
 * Static helpers with little in common. The only shared state is lastClickTime, which acceptClick
 * reads and updates. getSign hands its sorted parameter string to md5, and Dp2Px rounds the result
 * of ViewUtils.dip2px.
 */
package com.lanrenia.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具
 */
public class Util {

    /**
     * 两次点击的最短间隔(毫秒)
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Zero means no click has been accepted yet; the value is shared by every caller of
     * acceptClick.
     */
    private static long lastClickTime;

    /**
     * 签名：参数按键名升序拼成 "k1=v1&k2=v2"，再接 "&key=" + key，取 MD5(小写十六进制)。值为 null 的参数不参与。
     */
    public static String getSign(Map<String, ?> params, String key) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Natural String order is case-sensitive, so "B" sorts before "a".
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            Object value = params.get(k);
            if (value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(k).append("=").append(value);
        }
        // This is appended even when nothing else was, so an empty map or all-null values sign
        // "&key=" plus the key. Example: {b=2, a=1, c=null} with key "k" signs "a=1&b=2&key=k".
        sb.append("&key=").append(key);
        return md5(sb.toString());
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff gives each byte a value from 0 to 255, which prints as two
                // lowercase hex digits, so the 16-byte digest becomes 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked exceptions are rethrown as unchecked, so callers need no try.
            throw new IllegalStateException(e);
        }
    }

    public static int Dp2Px(Context context, int dp) {
        // dip2px adds 0.5 before this cast truncates, so positive values round to the nearest
        // integer: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) ViewUtils.dip2px(context, dp);
    }

    /**
     * 防止连续点击：距上次放行不足 MIN_CLICK_DELAY_TIME 时返回 false；否则记下时间，返回 true（放行）
     */
    public static boolean acceptClick() {
        long time = SystemClock.elapsedRealtime();
        // elapsedRealtime ignores wall-clock changes. Example: after a click is accepted at 1000
        // ms, a call at 1300 is refused and lastClickTime stays 1000; a call at 1500 is accepted.
        if (lastClickTime != 0 && time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = time;
        return true;
    }

    /**
     * 退出应用：结束页面并结束进程
     */
    public static void exitApp(Context context) {
        // The ActivityUtil calls run first, then the Activity's task is finished, and only then is
        // the process killed.
        ActivityUtil.removeAllActivity();
        ActivityUtil.clearUp();
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * 是否为模拟器(依据系统构建信息)
     */
    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk")
                || "google_sdk".equals(Build.PRODUCT)
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /**
     * 毫秒时间戳 -> "yyyy-MM-dd"
     */
    public static String stampToDate(String millis) {
        // Unlike TimeUtil, these methods take milliseconds, not seconds; bad input gives "".
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * 毫秒时间戳 -> "yyyy-MM-dd HH:mm:ss"
     */
    public static String stampToDate2(String millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(String millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis.trim())));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 应用图标
     */
    public static Bitmap getAppIconBitmap(Context context) {
        try {
            Drawable drawable = context.getPackageManager().getApplicationIcon(context.getPackageName());
            // A BitmapDrawable's own bitmap is returned as is, without drawing a new one.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Intrinsic size is -1 for drawables that have none, and createBitmap rejects sizes
            // below 1, so both are floored at 1.
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobile(String mobile) {
        // "13812345678" matches. "12812345678" fails because the second digit must be 3 to 9, and
        // spaces or a country prefix also fail.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 当前时间是否在 [begin, end) 内，end 早于 begin 时跨过零点，例如 (22, 0, 8, 0) 为晚上 10 点到早上 8 点
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int begin = beginHour * 60 + beginMin;
        int end = endHour * 60 + endMin;
        if (begin <= end) {
            return current >= begin && current < end;
        }
        // Times are minutes since midnight, and seconds are ignored. Example (22, 0, 8, 0): begin
        // 1320 and end 480, so 23:30 (1410) is inside and 12:00 (720) is not. Equal begin and end
        // take the branch above and match nothing.
        return current >= begin || current < end;
    }
}
