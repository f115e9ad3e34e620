package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat OpenSDK's SendAuth: the sign-in request (its scope) and the WeChat app's
 * answer (the authorisation code).
 */
public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
