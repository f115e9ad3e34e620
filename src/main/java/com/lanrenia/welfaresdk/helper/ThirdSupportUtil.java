/*
 * Keeps process-wide switches that say whether each third-party reporting integration is turned
 * on, plus the string keys tied to those integrations. Each switch starts false and changes only
 * through its setter, and its getter returns it unchanged. isTTChannelReport is the one check that
 * reads outside state: it looks for jrtt_channel inside the app's channel string.
 */
package com.lanrenia.welfaresdk.helper;

import android.content.Context;

import com.lanrenia.welfaresdk.utils.ChannelUtil;

public class ThirdSupportUtil {
    /**
     * 今日头条渠道控制上报
     */
    public static String jrtt = "sdk_jrtt";
    public static String jrtt_channel = "sdk_jrtt_channel";
    /**
     * 广点通渠道控制上报
     */
    public static String gdt = "sdk_gdtv1";
    public static String gdt_new = "sdk_gdtv2";
    /**
     * 快手
     */
    public static String ks = "sdk_kuaishouv1";

    public static String ql = "sdk_ql";


    /**
     * Static flags that every caller shares for the life of the process; nothing in this class
     * resets them.
     */
    private static boolean ifTTSupport;
    private static boolean ifKSSupport;
    private static boolean ifGDTSupport;
    private static boolean ifQLSupport;

    /**
     * 今日头条sdk是否存在
     *
     * @return boolean
     */
    public static boolean ifTTReport() {
        return ifTTSupport;
    }

    public static void setIfTTSupport(boolean ifTTSupport) {
        ThirdSupportUtil.ifTTSupport = ifTTSupport;
    }

    /**
     * 快手sdk是否存在
     *
     * @return boolean
     */
    public static boolean ifKSReport() {
        return ifKSSupport;
    }

    public static void setIfKSSupport(boolean ifKSSupport) {
        ThirdSupportUtil.ifKSSupport = ifKSSupport;
    }

    /**
     * 广点通是否存在
     *
     * @return boolean
     */

    public static boolean ifGDTReport(Context context) {
        // The context argument is not used; the result depends only on the last value passed to
        // setIfGDTSupport.
        return ifGDTSupport;
    }

    public static void setIfGDTSupport(boolean ifGDTSupport) {
        ThirdSupportUtil.ifGDTSupport = ifGDTSupport;
    }

    /**
     * QL sdk是否存在
     *
     * @return boolean
     */
    public static boolean ifQLReport() {
        return ifQLSupport;
    }

    public static void setIfQLSupport(boolean ifQLSupport) {
        ThirdSupportUtil.ifQLSupport = ifQLSupport;
    }

    public static boolean isTTChannelReport(Context context) {
        // This is a substring match, so any channel that contains sdk_jrtt_channel anywhere, such
        // as "x_sdk_jrtt_channel_2", counts as a match.
        return ChannelUtil.getChannel(context).contains(jrtt_channel);
    }

}
