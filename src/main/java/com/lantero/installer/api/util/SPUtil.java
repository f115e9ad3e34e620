package com.lantero.installer.api.util;

import android.content.Context;

/**
 * The download module's settings, kept in the SDK's own preferences.
 */
public class SPUtil {

    public static void save(Context context, String key, String value) {
        com.lanrenia.welfaresdk.SPUtil.save(context, key, value);
    }

    public static String get(Context context, String key) {
        return com.lanrenia.welfaresdk.SPUtil.get(context, key);
    }
}
