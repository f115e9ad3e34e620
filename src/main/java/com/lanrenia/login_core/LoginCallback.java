package com.lanrenia.login_core;

/**
 * Result of a sign-in. Success carries the authorisation code, while error and cancel carry a
 * BaseResponse.
 */
public interface LoginCallback {
    void onLoginSuccess(String authCode);

    void onLoginError(BaseResponse response);

    void onLoginCancel(BaseResponse response);
}
