/*
 * A callback that receives anti-addiction limit notices from AntiAddictionSubject.
 */
package com.lanrenia.sdk.helper.antiaddiction;

public interface AntiAddictionObserver {
     void updateLimit(AntiAddictionStatus message);
}
