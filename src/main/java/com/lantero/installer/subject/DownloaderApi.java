/*
 * Base class for downloaders that keeps a list of DownloadObserver listeners and passes status
 * changes on to them; subclasses implement download and install and call notifyObserver as a
 * download proceeds.
 */
package com.lantero.installer.subject;

import android.content.Context;

import com.lantero.installer.data.DownloadStatus;
import com.lantero.installer.observer.DownloadObserver;

import java.util.Vector;

public abstract class DownloaderApi {

    private Vector<DownloadObserver> observers = new Vector<>();

    public void addObserver(DownloadObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    public void removeAllObserver() {
        observers.removeAllElements();
    }

    /**
     * Each observer gets one callback per call: FINISH goes to onSuccess, PAUSE and DOWNLOADING to
     * onProgress, and FAILED to onFailed; STOP, RESTART and any other code reach no observer.
     */
    public void notifyObserver(int status, String message) {
        for (DownloadObserver observer : observers) {
            if (status == DownloadStatus.DOWNLOAD_FINISH) {
                observer.onSuccess(status, message);
            } else if (status == DownloadStatus.DOWNLOAD_PAUSE) {
                observer.onProgress(status,message);
            } else if (status == DownloadStatus.DOWNLOADING) {
                observer.onProgress(status,message);
            } else if (status == DownloadStatus.DOWNLOAD_FAILED) {
                observer.onFailed(status, message);
            }
        }
    }

    protected static final String TAG = "DownloaderApi";

    public abstract void download(Context context, String url , String filePath);

    public abstract void install();
}
