package com.lanrenia.sdk.ui.observer;

import java.util.Vector;

public abstract class Subject {
    private Vector<Observer> oVector = new Vector<Observer>();

    public void addObserver(Observer observer) {
        // Duplicates are ignored, so each observer gets one update per notification.
        if (!oVector.contains(observer)) {
            oVector.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        oVector.remove(observer);
    }

    public void notifyObserver(int event) {
        for (Observer observer : oVector) {
            observer.update(event);
        }
    }

    /**
     * Same as notifyObserver(0).
     */
    public void notifyObserver() {
        for (Observer observer : oVector) {
            observer.update(0);
        }
    }
}
