/*
 * Same shape as HttpCallback, but a failure arrives as a ZsrException instead of a message string.
 */
package com.lanrenia.sdk.net.helper;

/**
 * @Description: 自定义的网络回调
 */
public interface ZsrHttpCallback<T> {
    void onSuccess(T data);

    void onFailure(ZsrException e);
}
