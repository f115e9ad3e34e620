/*
 * Shows one announcement image in a dialog that the back key and outside taps cannot close.
 * onCreate inflates the layout, wires the views, and then starts the download; the bytes are
 * decoded and the image view is updated through Utils.runOnUiThread. Tapping the image opens
 * jumpUrl with ACTION_VIEW, and the close icon dismisses the dialog. Every dismiss reports to the
 * optional NoticeActionListener. The reminder checkbox saves today's date under IS_BULLETIN_SHOW
 * through SPUtil when it is checked, and removes that entry when it is unchecked.
 */
package com.lanrenia.sdk.ui.announcement;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lanrenia.sdk.cache.Utils;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.InitFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

//大图公告弹窗
public class ImageDialog extends Dialog implements View.OnClickListener {
    private String imageUrl;//图片地址
    private String jumpUrl;//图片跳转地址

    private CheckBox dontReminds;
    private ImageView ivNotice;//公告图片
    private ImageView ivClose;//关闭按钮

    private InitFragment.NoticeActionListener noticeActionListener;//监听器回调

    /**
     * Without a listener, dismissing the dialog notifies no one.
     */
    public ImageDialog(Context context, String imageUrl, String jumpUrl) {
        super(context, RUtil.style("SDK7477_Dialog"));
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
    }

    public ImageDialog(Context context, String imageUrl, String jumpUrl, InitFragment.NoticeActionListener noticeActionListener) {
        super(context, RUtil.style("SDK7477_Dialog"));
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
        this.noticeActionListener = noticeActionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(RUtil.layout("sdk7477_dialog_notice_image"));
        // Because the dialog cannot be cancelled, the close icon or a dismiss call from code is
        // the way to close it.
        setCancelable(false);
        initView();
        // Runs after initView because the success callback writes into ivNotice.
        getImage();
    }

    private void initView() {
        ivNotice = findViewById(RUtil.id("iv_notice"));
        ivClose = findViewById(RUtil.id("iv_close"));
        dontReminds = findViewById(RUtil.id("sdk7477_dont_reminds_today"));

        ivClose.setOnClickListener(this);
        ivNotice.setOnClickListener(this);

        dontReminds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Only the day, month and year are kept, so every check made on the same day
                    // stores the same string.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String currentTime = sdf.format(new Date());//当前时间
                    SPUtil.save(getContext(),"IS_BULLETIN_SHOW",currentTime);
                }else {
                    SPUtil.remove(getContext(),"IS_BULLETIN_SHOW");
                }
            }
        });
    }

    //获取公告图片
    private void getImage() {

        // With a null URL, the dialog still shows, with an empty image and a working close icon.
        if (imageUrl == null) {
            return;
        }

        //加载图片资源
        HttpHelper.getInstance().get_videntify_img(imageUrl, new HttpCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                //拿到文件流 显示图片
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivNotice.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure is only logged; the dialog stays open with no image and can
                        // still be closed.
                        LogUtils.e("公告图片加载失败~");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (v.getId() == ivNotice.getId()) {
            //跳url
            jumpUrl();
        } else if (viewId == ivClose.getId()) {
            dismiss();
        }
    }

    //跳转url
    private void jumpUrl() {

        // With a null or empty jumpUrl, tapping the image does nothing.
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }

        Uri uri = Uri.parse(jumpUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The dialog stays open after the activity is started; only the close icon closes it.
        getContext().startActivity(intent);
    }

    //对话框取消执行的方法
    @Override
    public void dismiss() {
        // The listener is told after the window is gone, whichever path led to the dismiss.
        super.dismiss();
        if (this.noticeActionListener != null) {
            this.noticeActionListener.onFinish();
        }
    }
}
