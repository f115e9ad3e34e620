/*
 * Holds the eight string settings given at construction: app id and key, a platform value with its
 * tgKey, and one name/id pair each for the TT and KS channels. There are no setters, so the values
 * cannot change after construction. No argument is checked, so null or empty strings are stored as
 * passed.
 */
package com.lanrenia.sdk.api.bean;

/**
 * @describe 初始化参数实体
 */
public class InitParams {

    private String appID;//游戏SDK的APPID
    private String appKey;//游戏SDK的APPKEY

    private String platform;//厂商渠道SDK统计定义自己的平台参数
    private String tgKey;//SDK统计需要密钥或者token
    // 渠道打包使用的AppName
    private String TTAppName;//渠道SDK统计定义自己的平台参数
    private String TTAppId;//渠道SDK统计需要密钥或者token
    // 渠道打包使用的AppName
    private String KSAppName;//渠道SDK统计定义自己的平台参数
    private String KSAppId;//渠道SDK统计需要密钥或者token

    /**
     * Argument order matters because every parameter is a String: id before key, platform before
     * tgKey, and each channel's name before its id, so swapped arguments still compile.
     */
    public InitParams( String appID, String appKey,
            String platform, String tgKey,
            String TTAppName, String TTAppId,
            String KSAppName, String KSAppId) {
        this.appID = appID;
        this.appKey = appKey;
        this.platform = platform;
        this.tgKey = tgKey;
        this.TTAppName = TTAppName;
        this.TTAppId = TTAppId;
        this.KSAppName = KSAppName;
        this.KSAppId = KSAppId;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTgKey() {
        return tgKey;
    }

    public String getTTAppName() {
        return TTAppName;
    }

    public String getTTAppId() {
        return TTAppId;
    }

    public String getKSAppName() {
        return KSAppName;
    }

    public String getKSAppId() {
        return KSAppId;
    }

}
