/*
 * Builds and shows the SDK's dialogs through one lazily created singleton; callers pass a Context
 * plus the texts or data each dialog needs. Tip, message, card and notice dialogs are made fresh
 * on every call and are not kept. Only the progress dialog is stored, so that a later hideProgress
 * can dismiss it. The verification-code path reads the captcha switch from the cached status, may
 * collect an image code through IdentifyCodeDialog, and then requests an SMS code over HTTP. On
 * success it starts the caller's countdown.
 */
package com.lanrenia.sdk.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.BulletinBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.widget.VerifyCDT;

/***
 * Des: dialog 管理类
 */
public class DialogHelper {
    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * pass the first, unsynchronized null check.
     */
    private static volatile DialogHelper INSTANCE;

    /**
     * Holds only the most recently shown loading dialog. A second showProgress replaces the
     * reference, so hideProgress then dismisses only the newer dialog.
     */
    private ProgressDialog progressDialog;

    public static DialogHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (DialogHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DialogHelper();
                }
            }
        }
        return INSTANCE;
    }

    private DialogHelper() {

    }

    // tip
    public void showTipSuccess(Context context, String msg) {
        TipDialog tipDialog = new TipDialog(context, RUtil.drawable("sdk7477_tip_success"), msg);
        tipDialog.show();
    }

    public void showTipError(Context context, String msg) {
        TipDialog tipDialog = new TipDialog(context, RUtil.drawable("sdk7477_tip_error"), msg);
        tipDialog.show();
    }

    public void showTipWarning(Context context, String msg) {
        TipDialog tipDialog = new TipDialog(context, RUtil.drawable("sdk7477_tip_warning"), msg);
        tipDialog.show();
    }

    /**
     * loading
     */
    public void showProgress(Context context, String msg) {
        progressDialog = new ProgressDialog(context, msg);
        progressDialog.show();
    }

    /**
     * loading
     */
    public void hideProgress() {
        // The field is null until the first showProgress call, so hiding before any show does
        // nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showMessageDialog(Context context, String title, String message, boolean isHaveMessage, boolean isHaveCancel, String posTxt, String navTxt, String layoutName, MessageDialog.OnDialogClickListener listener) {
        MessageDialog messageDialog = new MessageDialog(context, title, message, isHaveMessage, isHaveCancel, posTxt, navTxt, layoutName, listener);
        messageDialog.show();
    }

    /**
     * 图形验证码
     */
    public void showIdentfyCodeDialog(Context context, String source, VerifyCDT verifyCDT, String phone) {
        Log.d("图形验证码", "" + CacheHelper.getHelper().getmStatusBean().getCaptcha_switch());
        //图形验证码
        if (CacheHelper.getHelper().getmStatusBean().getCaptcha_switch()) {
            IdentifyCodeDialog identifyCodeDialog = new IdentifyCodeDialog(context, new IdentifyCodeDialog.OnConfirmListener() {
                @Override
                public void code(String code) {
                    sendCode((Activity) context, source, verifyCDT, phone, code);
                }
            });
            identifyCodeDialog.show();
        } else {
            sendCode((Activity) context, source, verifyCDT, phone, "");
        }

    }

    /**
     * get card success dialog
     */
    public void showGetCardSuccessDialog(Context context, final String code) {
        new GetCardSuccessDialog(context, code).show();
    }

    /**
     * 公告
     */
    public void showNoticeDialog(Context context, final BulletinBean bullentInBean) {
        NoticeDialog dialog = new NoticeDialog(context, bullentInBean);
        dialog.show();
    }

    /**
     * 发送验证码
     */
    private void sendCode(final Activity activity, final String source, final VerifyCDT verifyCDT, String phone, String code) {
        // Both callbacks move to the UI thread with runOnUiThread, so the toast and the countdown
        // touch views on the main thread whatever thread the result arrives on. The countdown
        // starts only on success; a failure shows the server message and leaves the countdown
        // untouched.
        HttpHelper.getInstance().getPhoneCode(activity, source, phone, code, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(activity, "验证码发送成功");
                        verifyCDT.startCDT();
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(activity, message);
                    }
                });

            }
        });
    }

}
