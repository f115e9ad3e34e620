/*
 * Reads the "channel" meta-data entry from the app's manifest and returns it as a string. It
 * returns "" when the entry is absent or the package lookup fails.
 */
package com.lanrenia.welfaresdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：读取 manifest meta-data "channel"
 */
public class ChannelUtil {

    /**
     * 返回渠道号，没有配置时返回 ""(不返回 null)
     */
    public static String getChannel(Context context) {
        String channel = "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("channel") != null) {
                // String.valueOf also covers values the manifest parses as numbers, so channel 123
                // gives "123".
                channel = String.valueOf(info.metaData.get("channel"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("getChannel: " + e.getMessage());
        }
        return channel;
    }
}
