/*
 * Reads device identifiers and returns "" whenever one cannot be obtained, so callers never get
 * null.
 */
package com.lanrenia.sdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备标识(取不到时返回 "")
 */
public class DeviceUtil {

    /**
     * IMEI：需要 READ_PHONE_STATE，Android 10 起系统不再提供，此时返回 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        // From Android 10 (Q) onward the call is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        // Without the permission the lookup is skipped rather than risking a SecurityException.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            // Null or any exception becomes "".
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备唯一标识：由 ANDROID_ID 与机型信息生成的 UUID，同一设备每次相同
     */
    public static String getAndroidUniqueID(Context context) {
        // The parts are joined without separators, and a missing ANDROID_ID leaves only the build
        // fields. nameUUIDFromBytes hashes the fixed UTF-8 bytes, so the same inputs always give
        // the same UUID.
        String source = getAndroidId(context) + Build.BRAND + Build.MANUFACTURER + Build.MODEL + Build.DEVICE;
        return UUID.nameUUIDFromBytes(source.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
