/*
 * Dispatches third-party login and share requests by provider type, with WeChat as the only type.
 * init stores the WeChat app id in LoginConfig and builds one login helper and one share helper,
 * which stay null until init runs. login and share then call through those helpers, so init must
 * come first. The class is a lazily created singleton.
 */
package com.lanrenia.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lanrenia.login_core.LoginCallback;
import com.lanrenia.login_core.LoginConfig;
import com.lanrenia.login_core.LoginRequestBody;
import com.lanrenia.sdk.share.ShareCallback;
import com.lanrenia.sdk.share.ShareRequestBody;
import com.lanrenia.welfaresdk.utils.LogUtils;

/**
 * 功能：第三方登录 帮助类
 */

public class TposHelper {
    /**
     * Created without locking on the first getInstance call.
     */
    private static TposHelper helper = null;

    /**
     * Null until init runs; replaced on each init call.
     */
    private TposLoginHelper loginHelper = null;
    private TposShareHelper shareHelper = null;

    public enum Type {
        WECHAT
    }

    /**
     * Every caller gets the same instance, which holds the helpers built by init.
     */
    public static TposHelper getInstance() {
        if (helper == null) {
            helper = new TposHelper();
        }

        return helper;
    }


    public TposLoginHelper getLoginHelper() {
        return loginHelper;
    }

    public TposShareHelper getShareHelper() {
        return shareHelper;
    }

    /**
     * 不同的 type 根据自己情况写
     */
    public void login(Type type, LoginRequestBody body, LoginCallback callback){

        // Calls through the static instance rather than this; a type other than WECHAT does
        // nothing.
        if (Type.WECHAT == type) {
            helper.getLoginHelper().getWxLogin().login(body, callback);
        }

    }

    /**
     * 不同的 type 根据自己情况写
     */
    public void share(Type type, ShareRequestBody body, ShareCallback callback){

        // Calls through the static instance's share helper; a type other than WECHAT does nothing.
        if (Type.WECHAT == type) {
            helper.getShareHelper().getWeChatShare().share(body, callback);
        }

    }

    /**
     * 不同的 type 根据自己情况写
     */
    public void init(Context context, String weChatAppId){
        // An empty app id is only logged: init goes on, stores it and builds the helpers anyway.
        if (TextUtils.isEmpty(weChatAppId)) {
            LogUtils.e("init: weChatAppId 不能为空");
        }

        LoginConfig.WE_CHAT_APP_ID = weChatAppId;

        // Each call builds new helpers from the given context, replacing any built earlier.
        helper.loginHelper = new TposLoginHelper(context);
        helper.shareHelper = new TposShareHelper(context);
    }


}
