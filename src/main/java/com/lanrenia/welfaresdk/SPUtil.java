/*
 * Static wrappers around one private SharedPreferences file whose name is read from mPrefsName on
 * every call. Writes use apply, so later reads see them at once while they are saved to disk in
 * the background. Each typed get returns its default when the key is missing, and reading a key
 * stored as another type throws ClassCastException.
 */
package com.lanrenia.welfaresdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，文件名为 mPrefsName
 */
public class SPUtil {

    /**
     * 文件名，初始化时设置(InitHelper)；设置之前的存取也用同一个文件
     */
    public static String mPrefsName = "7477SDK";

    private static SharedPreferences getSP(Context context) {
        // Values saved before mPrefsName changes stay under the old name and are not found after
        // the change.
        return context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        // A key written first with one type and then with another simply holds the new value.
        getSP(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, boolean value) {
        getSP(context).edit().putBoolean(key, value).apply();
    }

    public static void save(Context context, String key, int value) {
        getSP(context).edit().putInt(key, value).apply();
    }

    public static void save(Context context, String key, long value) {
        getSP(context).edit().putLong(key, value).apply();
    }

    /**
     * 没有存过时返回 ""
     */
    public static String get(Context context, String key) {
        return get(context, key, "");
    }

    public static String get(Context context, String key, String defValue) {
        return getSP(context).getString(key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return getSP(context).getBoolean(key, defValue);
    }

    public static int get(Context context, String key, int defValue) {
        return getSP(context).getInt(key, defValue);
    }

    public static long get(Context context, String key, long defValue) {
        return getSP(context).getLong(key, defValue);
    }

    public static void remove(Context context, String key) {
        getSP(context).edit().remove(key).apply();
    }
}
