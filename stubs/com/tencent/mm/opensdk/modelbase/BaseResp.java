package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's BaseResp: the WeChat app's answer to a request, an error code
 * and its text. The codes are the ones the SDK tells apart.
 */
public class BaseResp {
    public int errCode;
    public String errStr;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
