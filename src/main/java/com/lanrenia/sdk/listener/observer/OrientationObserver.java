/*
 * Listener interface with one method, called with the new Configuration when orientation changes.
 */
package com.lanrenia.sdk.listener.observer;

import android.content.res.Configuration;

public interface OrientationObserver {
    void onOrientationChanged(Configuration newConfig);
}
