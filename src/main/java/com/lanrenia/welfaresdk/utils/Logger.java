/*
 * Wraps android.util.Log behind one static switch that starts off. Each method logs only when the
 * switch is on, and the one-argument forms use the tag "Logger".
 */
package com.lanrenia.welfaresdk.utils;

import android.util.Log;

/**
 * 日志输出，由开关控制(默认关闭)
 */
public class Logger {

    private static final String TAG = "Logger";
    private static boolean mSwitch = false;

    public static void setSwitch(boolean on) {
        // Affects every later call in the process, since the flag is static.
        mSwitch = on;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (mSwitch) {
            Log.i(tag, msg);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (mSwitch) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (mSwitch) {
            Log.e(tag, msg);
        }
    }

    /**
     * Warnings have no one-argument form, so a tag is always required.
     */
    public static void w(String tag, String msg) {
        if (mSwitch) {
            Log.w(tag, msg);
        }
    }
}
