package com.iqiyi.qilin.trans.connect.task;

import android.os.AsyncTask;

import com.iqiyi.qilin.trans.log.LogUploadCallback;

/**
 * Stand-in for the QiLin trans SDK's LogUploadTask: uploads TransLogger's log file once it is too
 * large. The attribution service is not rebuilt here, so it uploads nothing.
 */
public class LogUploadTask extends AsyncTask<Void, Void, Void> {

    public LogUploadTask(LogUploadCallback callback) {
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }
}
