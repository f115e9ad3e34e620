package com.lanrenia.example;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * The Alipay stand-in as the tests that name it in their @Config(shadows) see it: payV2 answers
 * with the status set here, such as "9000" for paid, instead of the stand-in's "6001".
 */
@Implements(PayTask.class)
public class ShadowPayTask {
    private static volatile String resultStatus = "6001";

    /** The status that later payV2 calls answer with. Null restores "6001". */
    static void setResultStatus(String status) {
        resultStatus = status == null ? "6001" : status;
    }

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
