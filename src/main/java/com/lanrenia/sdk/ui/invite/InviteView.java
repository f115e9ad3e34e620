/*
 * Shows the user's invite code in a bottom dialog, with actions to copy the share link, show a QR
 * image, share to WeChat, submit another user's invite code and open the invite records screen.
 * initView wires up the buttons and requests the code, and the success callback stores it in
 * CacheHelper. On a type 4 notification, update copies the code, the QR URL and the share URL into
 * fields and starts loading the QR image. The click handlers read those fields, so until that
 * update arrives they report that no link or QR is available. The constructor registers with
 * CacheHelper and dismiss unregisters.
 */
package com.lanrenia.sdk.ui.invite;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.login_core.BaseResponse;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.TposHelper;
import com.lanrenia.sdk.net.bean.InviteCodeBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.share.ShareCallback;
import com.lanrenia.sdk.share.ShareRequestBody;
import com.lanrenia.sdk.share.TposShareResponse;
import com.lanrenia.sdk.ui.base.YxkjBaseDialog;
import com.lanrenia.sdk.ui.observer.Observer;
import com.lanrenia.sdk.util.ClipboardUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class InviteView extends YxkjBaseDialog implements Observer {
    private TextView codeTv;
    private ImageView showQrIv;
    private ImageView shareIv;
    private ImageView qrImgIv;
    private ImageView copyLink;
    private EditText inviteCodeEt;
    private Button inviteBtn;
    private TextView inviteInfoTv;
    /**
     * Set only in update. The copy, QR and share handlers test qrImgUrl and share_url for
     * emptiness before using them.
     */
    private String qrImgUrl;
    private String share_url;

    public InviteView(Context context) {
        super(context);
        CacheHelper.getHelper().addObserver(this);
    }

    @Override
    protected void initView() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is full width, as tall as its content, and pinned to the bottom.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        codeTv = findViewById(RUtil.id("invite_code_tv"));
        showQrIv = findViewById(RUtil.id("show_qr_img_iv"));
        qrImgIv = findViewById(RUtil.id("qr_img_iv"));
        shareIv = findViewById(RUtil.id("share_to_wechat_iv"));
        copyLink = findViewById(RUtil.id("copy_link_tv"));
        inviteCodeEt = findViewById(RUtil.id("invite_code_et"));
        inviteBtn = findViewById(RUtil.id("invite_code_btn"));
        inviteInfoTv = findViewById(RUtil.id("invite_info_tv"));

        inviteInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InviteInfoView(getContext()).show();
                // This dialog is dismissed instead of kept open behind the records screen, because
                // InviteInfoView's dismiss opens a new InviteView.
                dismiss();
            }
        });

        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed text of the code field as typed, including an empty string,
                // and shows the server's reply as a toast.
                invite();
            }
        });

        copyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share_url stays null until an update of type 4 fills it in.
                if (TextUtils.isEmpty(share_url)) {
                    showToast("暂无链接");
                } else {
                    ClipboardUtil.put(getContext(), share_url);
                    showToast("复制成功");
                }
            }
        });


        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWx();
            }
        });

        showQrIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(qrImgUrl)) {
                    // This only makes the view visible. The image is set in update, so the view
                    // stays blank if that download has not finished or has failed.
                    qrImgIv.setVisibility(View.VISIBLE);
                } else {
                    showToast("暂无二维码链接");
                }
            }
        });
        initData();
    }

    private void shareToWx() {
        // Sharing depends on qrImgUrl being set, but the request body only carries share type 0.
        if (!TextUtils.isEmpty(qrImgUrl)) {
            ShareRequestBody shareRequestBody = new ShareRequestBody();
            shareRequestBody.setShareType(0);
            TposHelper.getInstance().share(TposHelper.Type.WECHAT, shareRequestBody,
                    new ShareCallback() {
                        @Override
                        public void onShareSuccess(TposShareResponse response) {
                            showToast("分享成功");
                        }

                        @Override
                        public void onShareCancel(BaseResponse response) {
                            showToast("分享取消");
                        }

                        @Override
                        public void onShareError(BaseResponse response) {
                            showToast("分享错误");
                        }
                    });
        } else {
            showToast("微信分享功能暂未开启");
        }
    }

    private void initData() {
        initInviteInfo();
    }

    private void initInviteInfo() {
        HttpHelper.getInstance().getInviteCode(getContext(), new HttpCallback<InviteCodeBean>() {
            @Override
            public void onSuccess(InviteCodeBean data) {
                CacheHelper.getHelper().setInviteCodeInfo(data);
            }

            // A failure is ignored, so the code text stays blank and the copy, QR and share
            // actions show their "not available" toasts.
            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    private void invite() {
        // The result only produces a toast, and no field in this dialog changes.
        HttpHelper.getInstance().invite(getContext(), inviteCodeEt.getText().toString().trim(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i(data);
                showToast("邀请成功");
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.e(errorMsg);
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void dismiss() {
        CacheHelper.getHelper().removeObserver(this);
        super.dismiss();
    }

    @Override
    public void update(int type) {
        if (type == 4) {
            // The bean is read on the calling thread and then used inside the UI runnable.
            final InviteCodeBean info = CacheHelper.getHelper().getInviteCodeInfo();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    codeTv.setText(info.user_code);
                    qrImgUrl = info.qr_code_url;
                    share_url = info.share_url;
                    if (!TextUtils.isEmpty(qrImgUrl)) {
                        // The URL is fetched on a new thread because Android does not allow
                        // network access on the main thread. The drawable is then posted back to
                        // the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Get image from network
                                    URL url = new URL(qrImgUrl);
                                    InputStream inputStream = (InputStream) url.getContent();
                                    final Drawable drawable = Drawable.createFromStream(inputStream, "src");
                                    inputStream.close();

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            qrImgIv.setBackground(drawable);
                                        }
                                    });

                                } catch (IOException e) {
                                    // A failed fetch is only logged, and the QR view keeps no
                                    // image.
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        }).start();
                    }
                }
            });
        }
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_frag_invite";
    }
}
