package com.lanvelor.fnsdk.core;

import android.util.Log;

/**
 * Log of the engine bridge.
 */
public class LogUtil {
    private static final String TAG = "FNSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
