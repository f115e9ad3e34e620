/*
 * Keeps a list of Observer instances without duplicates and calls update on each, in the order
 * they were added, when notifyObserver runs; the no-argument form sends event 0.
 */
package com.lanrenia.sdk.ui.observer;

import java.util.Vector;

public abstract class Subject {
    private Vector<Observer> observers = new Vector<Observer>();

    public void addObserver(Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void notifyObserver(int event) {
        for (Observer observer : observers) {
            observer.update(event);
        }
    }

    public void notifyObserver() {
        for (Observer observer : observers) {
            observer.update(0);
        }
    }
}
