/*
 * Callback for login: success with a LoginResult, cancel, or failure with an SDKException.
 */
package com.lanrenia.sdk.api.listener;

import com.lanrenia.sdk.api.SDKException;
import com.lanrenia.sdk.api.bean.LoginResult;

/**
 * 登录结果回调(游戏实现)
 */
public interface LoginNotifier {

    void onSuccess(LoginResult loginResult);

    void onCancel();

    void onFailed(SDKException e);
}
