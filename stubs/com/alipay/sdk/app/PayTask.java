package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask: there is no payment service on this build, so a payment
 * never completes. payV2 answers with the result status "6001" (not paid, taken by PayWrapper as a
 * cancel) and no page is taken over. Only code among the tests may set another status, such as
 * "9000" for paid, through setResultStatus.
 */
public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the status that later payV2 calls answer with. Null restores "6001".
     */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? "6001" : status;
    }

    /**
     * Answers at once with the keys resultStatus, result and memo, as AlipayResult reads them.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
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
