package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat OpenSDK's IWXAPI: the handle through which the SDK talks to the WeChat
 * app. See WXAPIFactory for what this build answers.
 */
public interface IWXAPI {
    boolean isWXAppInstalled();

    /**
     * Returns whether the request was handed to the WeChat app.
     */
    boolean sendReq(BaseReq req);
}
