/*
 * Copies three entries out of the raw result map when constructed; a key missing from the map
 * leaves its field null.
 */
package com.lanrenia.sdk.pay;

import java.util.Map;

/**
 * The map that PayTask.payV2 returns: resultStatus ("9000" is paid, "6001" cancelled), result and
 * memo.
 */
public class AlipayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * rawResult must not be null; each get on a null map would throw NullPointerException.
     */
    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // memo has no getter and is reachable only through this string.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
