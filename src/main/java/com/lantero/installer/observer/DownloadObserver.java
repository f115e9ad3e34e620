/*
 * Callbacks that DownloaderApi sends to registered listeners, each with a status code and message.
 */
package com.lantero.installer.observer;

public interface DownloadObserver {
    void onProgress(int status, String message);

    void onSuccess(int status, String message);

    void onFailed(int status, String message);
}
