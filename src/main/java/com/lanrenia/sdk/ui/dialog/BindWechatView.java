/*
 * Defines a dialog that walks the user through binding their account to a public account and lets
 * them copy the two values they need. It registers itself with CacheHelper as an observer when
 * constructed and unregisters in dismiss. initView fills the rule text and public-account name
 * from cached app info and starts a request whose result is stored back into the cache. The
 * account-ID field and the welfareInfo field are filled only when update receives type 3, which
 * then reads the cached welfare info on the UI thread.
 */
package com.lanrenia.sdk.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.WelfareInfoBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.base.YxkjBaseDialog;
import com.lanrenia.sdk.ui.observer.Observer;
import com.lanrenia.sdk.util.ClipboardUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

public class BindWechatView extends YxkjBaseDialog implements View.OnClickListener, Observer {
    private static final String TAG = "BindWechatDialog";

    /**
     * 弹出框标题
     */
    private TextView titleTv;
    /**
     * 关闭按钮
     */
    private ImageView closeIv;
    /**
     * 规则说明
     */
    private TextView ruleTv;

    /**
     * 公众号名称
     */
    private EditText bindWxTitleEt;
    /**
     * 账号ID
     */
    private EditText bindWxAccountEt;
    /**
     * 复制公众号按钮
     */
    private Button titleButton;
    /**
     * 复制账号按钮
     */
    private Button accountButton;
    /**
     * 绑定微信按钮
     */
    private Button bindWxBtn;

    /**
     * Stays null until update(3) runs, so copying the account ID before then shows the failure
     * toast.
     */
    private WelfareInfoBean welfareInfo;


    public BindWechatView(Context context) {
        super(context);
        // Registered here and removed in dismiss, so each instance stays subscribed for as long as
        // it is showing.
        CacheHelper.getHelper().addObserver(this);
    }

    @Override
    protected void initView() {

        ruleTv = findViewById(RUtil.id("bind_wechat_rule_details_tv"));
        // Html.fromHtml turns the <br/> tags into line breaks and the font tag into red text for
        // the third rule.
        ruleTv.setText(Html.fromHtml(getHtmlContent()));
        titleTv = findViewById(RUtil.id("sdk_7477_head_title"));
        titleTv.setText(RUtil.string("sdk7477_bind_wechat_title"));
        bindWxTitleEt = findViewById(RUtil.id("bind_wx_title"));
        bindWxAccountEt = findViewById(RUtil.id("bind_wx_account"));

        titleButton = findViewById(RUtil.id("bind_wx_title_btn"));
        accountButton = findViewById(RUtil.id("bind_wx_account_btn"));
        bindWxBtn = findViewById(RUtil.id("bind_wx_btn"));
        closeIv = findViewById(RUtil.id("sdk_7477_head_close"));

        titleButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);
        bindWxBtn.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        // The result only reaches the cache here; the account field is filled later by update, not
        // by this call.
        getWelfareInfo();
        bindWxTitleEt
                .setText(CacheHelper.getHelper().getmAppInfoBean().getPublic_accounts());

    }

    private String getHtmlContent() {
        // The public-account name from cached app info is placed inside the first rule, so the
        // text shows the same name as the title field.
        String htmlContent = "<html><body>" +
                "1.复制公众号“" + CacheHelper.getHelper().getmAppInfoBean().getPublic_accounts() + "”，前往微信搜索并关注；" +
                "返回绑定说明复制下方的帐号ID，在公众号回复复制的帐号ID即可绑定。<br/>" +
                "2.奖励将通过公众号发放，取关将导致发放失败。<br/>" +
                "<font color=\"#DC3019\">3.为避免账号风险，请勿将账号ID告知他人。</font><br/>" +
                "</body></html>";
        return htmlContent;

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == RUtil.id("bind_wx_account_btn")) {
            // The raw wechat_code is copied, including any "账号Id:" prefix, not the stripped text
            // shown in the account field.
            if (welfareInfo != null && !TextUtils.isEmpty(welfareInfo.wechat_code)) {
                ClipboardUtil.put(getContext(), welfareInfo.wechat_code);
                showToast("复制成功");
            } else {
                showToast("复制失败");
            }
        } else if (vId == RUtil.id("bind_wx_title_btn")) {
            // Success is always reported, even when the title field is empty.
            ClipboardUtil.put(getContext(), bindWxTitleEt.getText().toString().trim());
            showToast("复制成功");
        } else if (vId == RUtil.id("bind_wx_btn")) {
            openWx();
        } else if (vId == RUtil.id("sdk_7477_head_close")) {
            onBackPressed();
        }
    }

    /**
     * open wechat
     */
    private void openWx() {
        // The launch intent is only used to find the app's main component; it is null when the
        // package has no launcher activity.
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // WeChat is not installed
        if (intent == null) {
            return;
        }
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets startActivity succeed even when the dialog's context is not an Activity.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.setComponent(intent.getComponent());
        getContext().startActivity(mainIntent);
    }

    private void getWelfareInfo() {
        HttpHelper.getInstance().getWelfareInfo(getContext(), new HttpCallback<WelfareInfoBean>() {
            @Override
            public void onSuccess(WelfareInfoBean result) {
                // On failure null is stored, so observers reading the cache then find no welfare
                // info.
                CacheHelper.getHelper().setWelfareInfo(result);
            }

            @Override
            public void onFailure(String msg) {
                CacheHelper.getHelper().setWelfareInfo(null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling dismiss here also goes through the override that unregisters the observer.
        this.dismiss();
    }


    @Override
    public void update(int type) {
        LogUtils.i("update() called with: type = [" + type + "]");
        // Only notification type 3 is handled; all other types are logged and ignored.
        if (type == 3) {
            // The cache read and the field update are posted to the UI thread, so the EditText is
            // touched there even when the notification arrives on another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BindWechatView.this.welfareInfo = CacheHelper.getHelper().getWelfareInfo();
                    if (bindWxAccountEt != null
                            && welfareInfo != null
                            && !TextUtils.isEmpty(welfareInfo.wechat_code)) {
                        // startsWith implies contains, so this condition holds whenever the label
                        // appears. replace then removes every occurrence, for example "账号Id:12345"
                        // becomes "12345".
                        if (welfareInfo.wechat_code.contains("账号Id:")
                                || welfareInfo.wechat_code.startsWith("账号Id:")
                        ) {
                            bindWxAccountEt.setText(welfareInfo.wechat_code.replace("账号Id:", ""));
                        } else {
                            bindWxAccountEt.setText(welfareInfo.wechat_code);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // The observer is removed before the base dismiss runs, so no later update call reaches a
        // closed dialog.
        CacheHelper.getHelper().removeObserver(this);
        super.dismiss();
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_dialog_wechat_bind";
    }
}
