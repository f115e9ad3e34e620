package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat OpenSDK's SendMessageToWX: the request that shares a message to a
 * scene that the SDK picks (0 to 3, 1 by default).
 */
public class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
