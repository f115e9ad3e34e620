/*
 * Single callback, onAgree, for when the user accepts the privacy policy.
 */
package com.lanrenia.sdk.listener;

/**
 * 隐私政策同意回调
 */
public interface PolicyListener {

    void onAgree();
}
