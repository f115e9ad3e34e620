/*
 * Callback contract through which a Subject hands integer events to listeners.
 */
package com.lanrenia.sdk.ui.observer;

public interface Observer {
    public void update(int event);
}
