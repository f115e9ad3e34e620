/*
 * A dialog, built from a layout named by string, that shows customer-service contacts from the
 * cached app info. initView reads that info once to fill the labels, hide the online-service row
 * and wire every view to onClick. onClick reads the cache again and either copies the QQ group or
 * the public account to the clipboard, opens SDKActivity with a WebFragment on the service URL, or
 * dismisses the dialog.
 */
package com.lanrenia.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.AppInfoBean;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.base.YxkjBaseDialog;
import com.lanrenia.sdk.util.ClipboardUtil;
import com.lanrenia.sdk.util.ToastUtil;

/**
 * ContactUsView<br>
 * 联系客服弹框：展示应用信息中的客服QQ群、公众号和在线客服
 */
public class ContactUsView extends YxkjBaseDialog implements View.OnClickListener {
    private TextView tvQQGroup;
    private TextView tvPublicAccounts;
    private TextView tvKefu;
    private TextView tvClose;

    public ContactUsView(Context context) {
        super(context);
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_dialog_contact_us";
    }

    @Override
    protected void initView() {
        // The cached app info must already be set; it is used here and in onClick without a null
        // check.
        AppInfoBean appInfo = CacheHelper.getHelper().getmAppInfoBean();
        tvQQGroup = bindViewId("tv_contact_qq_group");
        tvPublicAccounts = bindViewId("tv_contact_public_accounts");
        tvKefu = bindViewId("tv_contact_kefu");
        tvClose = bindViewId("tv_contact_close");
        // qq_url 形如 "群号&&&加群key"，展示群号
        tvQQGroup.setText("客服QQ群：" + getQQGroup(appInfo));
        tvPublicAccounts.setText("微信公众号：" + appInfo.getPublic_accounts2());
        // The online-service row is shown only when kf_url is non-empty, which keeps an empty URL
        // from ever being opened.
        tvKefu.setVisibility(TextUtils.isEmpty(appInfo.getKf_url()) ? View.GONE : View.VISIBLE);
        tvQQGroup.setOnClickListener(this);
        tvPublicAccounts.setOnClickListener(this);
        tvKefu.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }

    private String getQQGroup(AppInfoBean appInfo) {
        String qqUrl = appInfo.getQq_url();
        // Keeps the text before the first "&&&". Example: "12345&&&abc" gives "12345"; a value
        // without "&&&" is returned whole; an empty or null value gives "".
        return TextUtils.isEmpty(qqUrl) ? "" : qqUrl.split("&&&")[0];
    }

    @Override
    public void onClick(View v) {
        // Read again on each click so the action uses the current cache rather than the values
        // present when the view was built.
        AppInfoBean appInfo = CacheHelper.getHelper().getmAppInfoBean();
        if (isThisView(v, tvQQGroup)) {// 复制QQ群号
            ClipboardUtil.put(getContext(), getQQGroup(appInfo));
            ToastUtil.showShort(getContext(), "QQ群号复制成功");
        } else if (isThisView(v, tvPublicAccounts)) {// 复制公众号
            // The label shows getPublic_accounts2, while this copy uses getPublic_accounts; these
            // are two different fields.
            ClipboardUtil.put(getContext(), appInfo.getPublic_accounts());
            ToastUtil.showShort(getContext(), "公众号复制成功");
        } else if (isThisView(v, tvKefu)) {// 在线客服
            // These extra keys are what SDKActivity reads to pick a full-screen theme, make itself
            // non-cancelable and host WebFragment; the Bundle carries the page URL and title for
            // that fragment.
            Intent intent = new Intent(getContext(), SDKActivity.class);
            intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
            intent.putExtra("KEY_CANCELABLE", false);
            intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_FRAGMENT_WEB_URL", appInfo.getKf_url());
            bundle.putString("KEY_FRAGMENT_WEB_TITLE", "客服中心");
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else if (isThisView(v, tvClose)) {
            dismiss();
        }
    }
}
