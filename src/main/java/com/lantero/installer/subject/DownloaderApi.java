package com.lantero.installer.subject;

import android.content.Context;

import com.lantero.installer.data.DownloadStatus;
import com.lantero.installer.observer.DownloadObserver;

import java.util.Vector;

public abstract class DownloaderApi {

    /**
     * Vector synchronizes add and remove, but the loop in notifyObserver is not locked against
     * changes made during delivery.
     */
    private Vector<DownloadObserver> oVector = new Vector<>();

    public void addObserver(DownloadObserver oberver) {
        oVector.add(oberver);
    }

    public void removeObserver(DownloadObserver observer) {
        oVector.remove(observer);
    }

    public void removeAllObserver() {
        oVector.removeAllElements();
    }

    /**
     * Each status goes to one callback. FINISH calls onSuccess, PAUSE and DOWNLOADING call
     * onProgress, and FAILED calls onFailed. STOP, RESTART and any other code reach no observer.
     */
    public void notifyObserver(int mDLStatus, String mDLMessage) {
        for (DownloadObserver observer : oVector) {
            if (mDLStatus == DownloadStatus.DOWNLOAD_FINISH) {
                observer.onSuccess(mDLStatus, mDLMessage);
            } else if (mDLStatus == DownloadStatus.DOWNLOAD_PAUSE) {
                observer.onProgress(mDLStatus,mDLMessage);
            } else if (mDLStatus == DownloadStatus.DOWNLOADING) {
                observer.onProgress(mDLStatus,mDLMessage);
            } else if (mDLStatus == DownloadStatus.DOWNLOAD_FAILED) {
                observer.onFailed(mDLStatus, mDLMessage);
            }
        }
    }

    protected static final String TAG = "DownloaderApi";

    public abstract void download(Context context, String url , String filePath);

    public abstract void install();
}
