/*
 * Callback pair for one request: the parsed data on success, or a message text on failure.
 */
package com.lanrenia.sdk.net.helper;

public interface HttpCallback<T> {
    void onSuccess(T data);

    void onFailure(String message);
}
