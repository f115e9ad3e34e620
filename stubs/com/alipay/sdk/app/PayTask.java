package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask: there is no payment service on this build, so a payment
 * never completes. payV2 answers with the result status "6001" (not paid, taken by PayWrapper as a
 * cancel) and no page is taken over.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with the keys resultStatus, result and memo, as AlipayResult reads them.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /**
     * No payment page is taken over here, so the web view loads the url itself and the callback
     * never runs.
     */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
