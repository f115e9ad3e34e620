package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

/**
 * Stand-in for the Alipay SDK's H5PayCallback: the result of a payment page that PayTask took
 * over. The PayTask stand-in takes over no page, so this is never called here.
 */
public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
