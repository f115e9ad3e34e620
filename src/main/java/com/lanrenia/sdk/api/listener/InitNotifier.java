/*
 * Callback for initialization: success, or failure with an SDKException.
 */
package com.lanrenia.sdk.api.listener;

import com.lanrenia.sdk.api.SDKException;

/**
 * 初始化结果回调(游戏实现)
 */
public interface InitNotifier {

    void onSuccess();

    void onFailed(SDKException e);
}
