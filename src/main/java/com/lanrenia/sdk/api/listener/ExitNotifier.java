/*
 * Callback the game implements for exit: success, cancel, or failure.
 */
package com.lanrenia.sdk.api.listener;

import com.lanrenia.sdk.api.SDKException;

/**
 * 退出结果回调(游戏实现)
 */
public interface ExitNotifier {

    void onSuccess();

    void onCancel();

    void onFailed(SDKException e);
}
