package com.lanrenia.sdk.api.listener;

/**
 * 支付结果回调(游戏实现)
 */
public interface PayNotifier {

    /**
     * @param cpOrderID    游戏订单号
     * @param extrasParams 透传参数
     * @param sPOrderID    平台订单号
     */
    void onSuccess(String cpOrderID, String extrasParams, String sPOrderID);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String trace);
}
