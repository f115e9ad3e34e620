/*
 * The two limits AntiAddictionSubject reports to its observer.
 */
package com.lanrenia.sdk.helper.antiaddiction;

public enum  AntiAddictionStatus{
    /**
     * 在线达到90分钟
     */
    ONLINE_NINETY_MIN,
    /**
     * 22点到8点
     */
    NIGHT;

}
