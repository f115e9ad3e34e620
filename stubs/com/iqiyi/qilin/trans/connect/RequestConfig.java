package com.iqiyi.qilin.trans.connect;

/**
 * Stand-in for the QiLin trans SDK's RequestConfig: the settings of a CloudConfTask request. It
 * reads the response, waits 10 s for it and makes one attempt.
 */
public class RequestConfig {

    public boolean isDoInput() {
        return true;
    }

    public int getReadTimeout() {
        return 10 * 1000;
    }

    public int getMaxAttempts() {
        return 1;
    }
}
