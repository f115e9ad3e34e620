package com.lanrenia.sdk.net.cps;

/**
 * Result of an AsynHttpHelper request; tag is the requested url.
 */
public interface ResultCallback {
    void onResponse(String tag, Object response);

    void onFailure(String tag, Throwable t);
}
