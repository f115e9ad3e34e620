package com.lanrenia.login.login_wechat;

import android.content.Context;

import com.lanrenia.login_core.BaseResponse;
import com.lanrenia.login_core.LoginCallback;
import com.lanrenia.login_core.LoginConfig;
import com.lanrenia.login_core.LoginRequestBody;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: asks the WeChat app for an authorisation code, which the game's server trades
 * for the user's identity.
 */
public class WeChatLogin {

    private static final String SCOPE = "snsapi_userinfo";
    private static final String TRANSACTION = "login";

    private final IWXAPI wxapi;
    /**
     * Overwritten by each login() call, so one instance handles one sign-in at a time.
     */
    private LoginCallback loginCallback;

    public WeChatLogin(Context context) {
        wxapi = WXAPIFactory.createWXAPI(context, LoginConfig.WE_CHAT_APP_ID, true);
    }

    public void login(LoginRequestBody body, LoginCallback callback) {
        if (!wxapi.isWXAppInstalled()) {
            callback.onLoginError(new BaseResponse(-4, "您未安装微信"));
            return;
        }
        loginCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.transaction = TRANSACTION;
        req.scope = SCOPE;
        wxapi.sendReq(req);
    }

    /**
     * WeChat's answer, handed on by the app's WeChat callback activity after login().
     */
    public void onLoginCallback(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                loginCallback.onLoginSuccess(((SendAuth.Resp) baseResp).code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                loginCallback.onLoginCancel(new BaseResponse(baseResp.errCode, baseResp.errStr));
                break;
            default:
                loginCallback.onLoginError(new BaseResponse(baseResp.errCode, baseResp.errStr));
                break;
        }
    }
}
