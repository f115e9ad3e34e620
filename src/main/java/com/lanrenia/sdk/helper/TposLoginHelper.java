/*
 * Builds one WeChatLogin from the given context when constructed and hands it to TposHelper's
 * login dispatch.
 */
package com.lanrenia.sdk.helper;

import android.content.Context;

import com.lanrenia.login.login_wechat.WeChatLogin;

public class TposLoginHelper {
    private WeChatLogin wxLogin;

    public TposLoginHelper(Context context){
        wxLogin = new WeChatLogin(context);
    }

    public WeChatLogin getWxLogin() {
        return wxLogin;
    }
}
