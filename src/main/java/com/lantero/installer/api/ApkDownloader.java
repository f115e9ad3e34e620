/*
 * Downloads a file over HTTP on a background thread and installs it afterwards. Relative target
 * paths resolve inside the app's files folder. Progress and the final status go through
 * notifyObserver, posted to the main looper. A download that finishes saves the file's absolute
 * path under KEY_FILE_URL through SPUtil, and install reads it back from there. install also
 * depends on the Context that download stores, so it finds nothing until download has been called
 * in this process.
 */
package com.lantero.installer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lanrenia.sdk.helper.DownloaderHelper;
import com.lantero.installer.api.util.SPUtil;
import com.lantero.installer.data.DownloadStatus;
import com.lantero.installer.subject.DownloaderApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update package over HTTP and installs it. Observers hear DOWNLOADING with the
 * percent done, then DOWNLOAD_FINISH or DOWNLOAD_FAILED, on the main thread.
 */
public class ApkDownloader extends DownloaderApi {

    /**
     * The key under which the finished file's path is kept, read back by DownloaderHelper.get.
     */
    private static final String KEY_FILE_URL = "file_url";

    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still share one
     * instance.
     */
    private static ApkDownloader instance;

    /**
     * Bound to the main looper, so post can hand statuses from the download thread to observers on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by download; install returns early while it is still null.
     */
    private Context context;

    private ApkDownloader() {
    }

    public static synchronized ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    /**
     * A relative filePath is taken inside the app's files folder. The download runs on its own
     * thread.
     */
    @Override
    public void download(Context context, final String url, String filePath) {
        this.context = context;
        File path = new File(filePath);
        // For example, "update.apk" becomes getFilesDir()/update.apk, while an absolute path is
        // kept as given.
        final File file = path.isAbsolute() ? path : new File(context.getFilesDir(), filePath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, file);
                    // The path is saved only after fetch returns, so a failed download leaves any
                    // earlier saved path in place.
                    SPUtil.save(ApkDownloader.this.context, KEY_FILE_URL, file.getAbsolutePath());
                    post(DownloadStatus.DOWNLOAD_FINISH, "下载完成");
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + e);
                    // Removes the partly written file; the result of delete is ignored.
                    file.delete();
                    post(DownloadStatus.DOWNLOAD_FAILED, "下载失败");
                }
            }
        }).start();
    }

    private void fetch(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any final status other than 200, such as 206 or 404, ends the attempt as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // This is -1 when the server sends no length; total > 0 is then false, so only the
            // finish or fail status is posted.
            long total = conn.getContentLength();
            File dir = file.getParentFile();
            // Fails only when the folder is still missing after mkdirs.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // The product is computed in long, so large files don't overflow; with
                        // total 1,000,000 and done 8192 the percent is 0.
                        int percent = (int) (done * 100 / total);
                        // Posting only on change caps the progress messages at 101, from 0% to
                        // 100%.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(DownloadStatus.DOWNLOADING, percent + "%");
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Every status goes through the same handler, so observers receive them in posting order, and
     * the final status comes after the last percent.
     */
    private void post(final int status, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyObserver(status, msg);
            }
        });
    }

    /**
     * Installs the last finished download, through DownloaderHelper's FileProvider.
     */
    @Override
    public void install() {
        String path = context == null ? null : SPUtil.get(context, KEY_FILE_URL);
        // Also rejects a saved path whose file has since been removed.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            Log.e(TAG, "install: no downloaded package");
            return;
        }
        DownloaderHelper.install(context, new File(path));
    }
}
