/*
 * Shows a dialog that cannot be cancelled, for an app update described by the cached UpdateBean,
 * and drives both download and install from one button. The constructor registers the dialog as a
 * DownloadObserver with DownloaderHelper, and dismiss unregisters it. The download callbacks write
 * their type into status and relabel the button, and onClick switches on status to start, retry,
 * report progress or install. initView sets status to 167 when a file path saved under "file_url"
 * still exists, so the first click installs that file instead of downloading again.
 */
package com.lanrenia.sdk.ui.installer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantero.installer.data.DownloadStatus;
import com.lantero.installer.observer.DownloadObserver;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.DownloaderHelper;
import com.lanrenia.sdk.net.bean.UpdateBean;
import com.lanrenia.sdk.ui.base.YxkjBaseDialog;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.TimeUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.welfaresdk.SPUtil;

import java.io.File;

public class InstallerView extends YxkjBaseDialog implements View.OnClickListener, DownloadObserver {

    private static final String TAG = "InstallerView";
    private TextView titleTv;
    private ImageView closeIv;
    private TextView publishTimeTv;
    private TextView fileSizeTv;
    private TextView updateInfoTv;
    private TextView exitTv;
    private TextView downloadTv;
    /**
     * -1 means no download has started yet. Otherwise status holds the type last reported by a
     * download callback, or 167 for a package already on disk.
     */
    private int status = -1;
    /**
     * Holds the latest progress text from onProgress, which the downloading and paused toasts in
     * onClick append.
     */
    private String percent = "正在下载中，请耐心等候，当前进度为：0%";
    private UpdateBean updateBean;

    public InstallerView(Context context) {
        super(context);
        // initView reads update_time, size, content and url from this bean, so the cache must
        // already hold it when the dialog is built.
        this.updateBean = CacheHelper.getHelper().getUpdateBean();
        DownloaderHelper.getHelper().addObserver(this);
    }

    @Override
    protected void initView() {

        titleTv = findViewById(RUtil.id("sdk_7477_head_title"));
        titleTv.setText(RUtil.string("sdk7477_update_title_tv"));

        closeIv = findViewById(RUtil.id("sdk_7477_head_close"));
        closeIv.setVisibility(View.GONE);
        closeIv.setVisibility(View.GONE);
        // The close icon is hidden and back is disabled, so the dialog can only be left by
        // installing or by the exit button.
        setCancelable(false);

        publishTimeTv = findViewById(RUtil.id("publish_time_tv"));
        publishTimeTv.setText("发布日期：" + TimeUtil.transformDate(updateBean.update_time));

        fileSizeTv = findViewById(RUtil.id("file_size_tv"));
        fileSizeTv.setText("大小：" + updateBean.size);

        updateInfoTv = findViewById(RUtil.id("update_info_tv"));
        updateInfoTv.setText(updateBean.content);

        exitTv = findViewById(RUtil.id("exit_tv"));

        downloadTv = findViewById(RUtil.id("download_tv"));
        downloadTv.setOnClickListener(this);

        exitTv.setOnClickListener(this);

        // A previously downloaded package is still on disk: go straight to install
        if (!TextUtils.isEmpty(DownloaderHelper.get(getContext(),"file_url"))
                && new File(DownloaderHelper.get(getContext(),"file_url")).exists()) {
            // Example: if the saved path exists, status becomes 167, and the first click calls the
            // static install with that file, skipping the download.
            status = 167;
        }
    }

    @Override
    public void onSuccess(int type, String msg) {

        Log.d(TAG, "onSuccess() called with: type = [" + type + "], msg = [" + msg + "]");
        showToast(msg);
        // The reported type becomes the status, so the next click takes whichever case in onClick
        // matches it.
        this.status = type;

        downloadTv.setBackground(getContext().getResources().getDrawable(RUtil.drawable("sdk7477_installer_btn_bg")));
        downloadTv.setText("立即安装");
    }

    @Override
    public void onFailed(int type, String msg) {
        Log.d(TAG, "onFailed() called with: type = [" + type + "], msg = [" + msg + "]");
        showToast(msg);
        this.status = type;

        downloadTv.setBackground(getContext().getResources().getDrawable(RUtil.drawable("sdk7477_installer_btn_bg")));
        downloadTv.setText("重新下载");
    }

    @Override
    public void onProgress(int type, String progress) {
        Log.d(TAG, "onProgress() called with: type = [" + type + "], progress = [" + progress + "]");
        this.status = type;
        // Undoes the setClickable(false) from onClick, so clicks during progress reach the
        // downloading or paused toast.
        downloadTv.setClickable(true);
        this.percent = progress;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == RUtil.id("exit_tv")) {

            Util.exitApp(getContext());

        } else if (id == RUtil.id("download_tv")) {
            switch (status) {

                // On the first click the button is greyed out and disabled, the publish time is
                // stored, and the download of updateBean.url starts as "apk".
                case -1:
                    downloadTv.setBackground(getContext().getResources().getDrawable(RUtil.drawable("sdk7477_installer_btn_bg_unable")));
                    downloadTv.setClickable(false);
                    SPUtil.save(getContext(), "publish_time", updateBean.update_time);
                    DownloaderHelper.getHelper().download(getContext(), updateBean.url, "apk");
                    showToast("正在执行安装");
                    break;

                case DownloadStatus.DOWNLOAD_FINISH:
                    DownloaderHelper.getHelper().install();
                    break;

                // A retry repeats the download but does not save the publish time again.
                case DownloadStatus.DOWNLOAD_FAILED:
                    downloadTv.setBackground(getContext().getResources().getDrawable(RUtil.drawable("sdk7477_installer_btn_bg_unable")));
                    downloadTv.setClickable(false);
                    DownloaderHelper.getHelper().download(getContext(), updateBean.url, "apk");
                    break;

                case DownloadStatus.DOWNLOADING:
                    showToast("正在下载中，请耐心等候，当前进度为：" + percent);
                    break;

                case DownloadStatus.DOWNLOAD_PAUSE:
                    showToast("下载任务暂停，当前进度为：" + percent);
                    break;

                case 167:

                    DownloaderHelper.install(getContext(), new File(DownloaderHelper.get(getContext(),"file_url")));
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the observer after dismissal stops later download callbacks from touching this
        // dialog's views.
        DownloaderHelper.getHelper().removeObserver(this);
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_dialog_installer";
    }
}
