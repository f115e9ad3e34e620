package com.lanrenia.welfaresdk.net;

import com.lanrenia.base.BuildConfig;

/**
 * 推广(数据上报)接口地址
 */
public class APIs {

    /**
     * 数据上报检查
     */
    public static final String REPORT_CHECK = BuildConfig.PORTALHOST + "Api/reportCheck";
}
