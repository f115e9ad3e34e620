/*
 * One way of sharing a request body, with results sent to the given ShareCallback.
 */
package com.lanrenia.sdk.share;

public interface ShareStrategy {
    void share(ShareRequestBody shareRequestBody,ShareCallback shareCallback);
}
