/*
 * Callback for logout: success, or failure with an SDKException.
 */
package com.lanrenia.sdk.api.listener;

import com.lanrenia.sdk.api.SDKException;

/**
 * 注销结果回调(游戏实现)
 */
public interface LogoutNotifier {

    void onSuccess();

    void onFailed(SDKException e);
}
