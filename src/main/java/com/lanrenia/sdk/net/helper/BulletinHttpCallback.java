package com.lanrenia.sdk.net.helper;

/**
 * Success also passes the reply's "type" (the kind of notice) along with the parsed data.
 */
public interface BulletinHttpCallback<T> {
    void onSuccess(String type, T data);

    void onFailure(String message);
}
