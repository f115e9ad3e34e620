package com.lantero.installer.observer;

/**
 * Receives download events. DownloaderApi picks which callback to call from the status code.
 */
public interface DownloadObserver {
    void onProgress(int mDLStatus, String mDLMessage);

    void onSuccess(int mDLStatus, String mDLMessage);

    void onFailed(int mDLStatus, String mDLMessage);
}
