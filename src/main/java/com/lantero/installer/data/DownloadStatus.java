/*
 * Integer codes for a download's state, passed as the status to DownloaderApi.notifyObserver and
 * to the observer callbacks.
 */
package com.lantero.installer.data;

public class DownloadStatus {
    public static final int DOWNLOAD_FINISH = 161; //完成
    public static final int STOP = 162;  //停止
    public static final int RESTART = 163;// 重新下载
    public static final int DOWNLOAD_PAUSE = 164; //暂停
    public static final int DOWNLOADING = 165; //下载中
    public static final int DOWNLOAD_FAILED = 166; //下载失败
}
