package com.lanrenia.sdk.net.helper;

/**
 * Success also passes a URL along with the parsed data.
 */
public interface BulletinHttpCallback<T> {
    void onSuccess(String url, T data);

    void onFailure(String message);
}
