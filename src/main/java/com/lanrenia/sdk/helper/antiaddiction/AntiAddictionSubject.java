/*
 * Counts online time in 30-second ticks on a Timer. Each tick saves the total under "ONLINE_TIME",
 * then tells the single registered observer about two limits: the 22:00–8:00 window as checked by
 * Util.isCurrentInTimeScope, and reaching 90 minutes. Each notice is latched in hasNotify so it
 * fires once, until resetAntiAddictionStatus clears it. start does nothing while a timer exists.
 * resetTimer cancels the timer and sets it to null so start can run again.
 */
package com.lanrenia.sdk.helper.antiaddiction;

import android.content.Context;
import android.util.Log;

import com.lanrenia.sdk.util.Util;
import com.lanrenia.welfaresdk.SPUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * description：防沉迷的被观察者
 */
public class AntiAddictionSubject {


    private static final String TAG = "AntiAddictionSubject";

    private volatile static AntiAddictionSubject INSTANCE;

    /**
     * 在线时长（秒）
     */
    private long onlineTime = 0;
    /**
     * Seconds added per tick. Multiplied by 1000, it is also the Timer period in milliseconds.
     */
    private final long TIME_INTERVAL = 30L;
    /**
     * 当前保存通知的情况
     * 0 -- 22点到8点
     * 1 -- 在线90分钟
     */
    private final boolean hasNotify[] = new boolean[]{false, false};

    /**
     * A null value means no tick is running; start relies on this as its guard.
     */
    private Timer timer;

    /**
     * Holds only one observer; a second register call replaces the first.
     */
    private AntiAddictionObserver antiAddictionObserver;

    public static AntiAddictionSubject getInstance() {
        if (INSTANCE == null) {
            synchronized (AntiAddictionSubject.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AntiAddictionSubject();
                }
            }
        }
        return INSTANCE;
    }

    private AntiAddictionSubject() {
    }

    public void register(AntiAddictionObserver antiAddictionObserver) {
        this.antiAddictionObserver = antiAddictionObserver;
    }

    public void start(final Context context) {
        //线程存在了
        if (timer != null) {
            return;
        }
        // Saves the current total before ticking starts, so the stored value matches the field
        // even before the first tick.
        SPUtil.save(context, "ONLINE_TIME", onlineTime);

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The first tick runs with no delay and adds 30 at once, so time is counted at the
                // start of each interval. After 180 ticks the total is 5400 = 90 * 60.
                onlineTime += TIME_INTERVAL;
                SPUtil.save(context, "ONLINE_TIME", onlineTime);
                checkAndUpdate(onlineTime);
            }
        };
        timer.schedule(task, 0, TIME_INTERVAL * 1000);
    }

    private void checkAndUpdate(long onlineTime) {
        if (antiAddictionObserver == null) {
            Log.d(TAG, "checkAndUpdate: 没有设置防沉迷监听器");
            return;
        }

        // Because of the else-if, NIGHT is checked first. In a tick where both limits are due,
        // only NIGHT fires; the 90-minute notice fires on the next tick.
        if (!hasNotify[0] && Util.isCurrentInTimeScope(22, 0, 8, 0)) {
            //晚上10点到8点
            antiAddictionObserver.updateLimit(AntiAddictionStatus.NIGHT);
            hasNotify[0] = true;
        } else if (!hasNotify[1] && onlineTime >= 90 * 60) {
            //超过90分钟
            antiAddictionObserver.updateLimit(AntiAddictionStatus.ONLINE_NINETY_MIN);
            hasNotify[1] = true;
        }

    }


    /**
     * Clearing a latch lets that notice fire again on the next tick whose condition still holds.
     */
    public void resetAntiAddictionStatus(AntiAddictionStatus status) {
        if (status == AntiAddictionStatus.ONLINE_NINETY_MIN) {
            hasNotify[1] = false;
        } else if (status == AntiAddictionStatus.NIGHT) {
            hasNotify[0] = false;
        }
    }

    /**
     * 重置时间
     */
    public void resetTime(Context context) {
        onlineTime = 0;
        SPUtil.save(context, "ONLINE_TIME", 0L);
    }

    /**
     * Zeroes the count and stops ticking. A later start creates a fresh Timer.
     */
    public void resetTimer(Context context) {
        resetTime(context);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Status 12 stops the timer completely. Any other code only zeroes the count, and ticking goes
     * on.
     */
    public void checkAndResetTime(Context context, int statusCode) {
        if (statusCode == 12) {
            resetTimer(context);
        } else {
            resetTime(context);
        }
    }
}
