/*
 * Holds the fixed server addresses and channel identifiers that the network classes build on.
 * RemoteApi derives every endpoint URL from BASE_URL, PORTAL_HOST and the page addresses here.
 */
package com.lanrenia.sdk.net;

/**
 * 线上地址
 */
public class Constants {

    /**
     * Page addresses like this one are used whole by RemoteApi.H5Api, not joined with BASE_URL.
     */
    public static final String BASE_FORGET_PWD = "https://api.vendor.example/Openapi/ModifyPwd/index";

    public static final String BASE_H5_PROTOCOL = "https://www.vendor.example/Usersafe/user_yhxy";
    public static final String BASE_INTEGRAL_MALL = "https://www.vendor.example/Mvip/Currency/creditShop";

    public static final String BASE_IMG_URL = "https://www.vendor.example/";
    public static final String PORTAL_HOST = "https://portal.vendor.example/";

    public static final String BASE_URL = "https://api.vendor.example/";
    //sdk渠道
    public static final String CHANNEL_ID = "youxi7477";
    //游戏id、appkey分包identifier
    public static final String VARIANT_IDENTIFIER = "lantero_7477";

    private static boolean isDebug() {
        return false;
    }
}
