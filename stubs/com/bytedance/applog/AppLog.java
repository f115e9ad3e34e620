package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the AppLog analytics SDK's AppLog: an ad attribution service, not rebuilt here. It
 * takes the calls and sends nothing. The OAID observer is kept; this build has no OAID, so it is
 * never called.
 */
public class AppLog {
    private static IOaidObserver oaidObserver;

    public static void init(Context context, InitConfig config) {
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setUserUniqueID(String id) {
    }

    public static void onEventV3(String event, JSONObject params) {
    }
}
