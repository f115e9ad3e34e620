/*
 * Upgrades the logged-in account by attaching a phone number, a password and an SMS code. A
 * get-code tap checks the phone locally and builds a 60-second countdown bound to the phone field,
 * code field and button on first use. It then opens the verification dialog under the scene name
 * "accountupgrade". A bind tap sends update_account with the current auth token. Both callbacks
 * switch to the UI thread to hide the loading view and show a toast, and success leaves the
 * screen. sendCode asks for an SMS under the same scene and starts the countdown only once the
 * request succeeds.
 */
package com.lanrenia.sdk.ui.personal.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.sdk.widget.VerifyCDT;
import com.lanrenia.sdk.widget.dialog.DialogHelper;

public class AccountUpgradeFragment extends BaseBackFragment implements View.OnClickListener{

    private EditText mPhone, mPwd, mCode;
    private Button getCode;
    /**
     * Created on the first valid get-code tap and reused afterwards, so repeated taps share one
     * countdown and one set of bound widgets.
     */
    private VerifyCDT mVerifyCDT;

    public static AccountUpgradeFragment newInstance() {
        Bundle args = new Bundle();
        AccountUpgradeFragment fragment = new AccountUpgradeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_account_upgrade");
    }

    @Override
    protected void initView() {
        initTitleBar();
        setTitle(RUtil.string("sdk7477_account_upgrade"));

        mPhone = findViewById(RUtil.id("sdk7477_account_upgrade_phone"));
        mPwd = findViewById(RUtil.id("sdk7477_account_upgrade_pwd"));
        mCode = findViewById(RUtil.id("sdk7477_account_upgrade_code"));

        getCode = findViewById(RUtil.id("sdk7477_account_upgrade_get_code"));
        getCode.setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_account_upgrade_bind")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All spaces are stripped before either button's path uses the number, e.g. "138 0000
        // 0000" becomes "13800000000".
        String phone = mPhone.getText().toString().replace(" ", "").trim();
        if (v.getId() == RUtil.id("sdk7477_account_upgrade_bind")) {
            // The request is sent only when acceptClick() returns true; otherwise the tap
            // does nothing.
            if (Util.acceptClick()) {
                showLoading();
                // On this path the phone is not checked locally, so an empty or badly formed
                // number goes into the request as it is. The password and code are only trimmed.
                HttpHelper.getInstance().update_account(
                        _mActivity
                        , CacheHelper.getHelper().getCurrentAuth()
                        , phone
                        , mPwd.getText().toString().trim()
                        , mCode.getText().toString().trim()
                        , new HttpCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // The callback may arrive off the main thread, so all view work is
                                // posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        showToast("绑定成功");
                                       // Leaving only on success keeps the form filled in after a
                                       // failure, so the user can retry.
                                       _mActivity.onBackPressed();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(final String errorInfo) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        showToast(errorInfo);
                                    }
                                });
                            }
                        });
            }
        } else if (v.getId() == RUtil.id("sdk7477_account_upgrade_get_code")) {
            //提醒用户输入手机号码
            if (TextUtils.isEmpty(phone)) {
                // The empty case is tested before the format case, so each problem gets its own
                // message and the dialog never opens for a rejected number.
                ToastUtil.showShort(_mActivity, "请输入您的手机号码！");
                return;
            }else if(!Util.isMobile(phone)){
                ToastUtil.showShort(_mActivity, "请输入正确的手机号码！");
                return;
            }
            if (mVerifyCDT == null) {
                // 60000 ms total with a 1000 ms tick gives 60 one-second ticks.
                mVerifyCDT = new VerifyCDT(60000,1000);
                mVerifyCDT.initWidget(_mActivity,mPhone,mCode,getCode);
            }
            // The scene string must match the one sendCode uses, "accountupgrade", so the code is
            // issued for the same purpose that update_account checks.
            DialogHelper.getInstance().showIdentfyCodeDialog(_mActivity, "accountupgrade"
                    , mVerifyCDT, phone);
        }
    }

    private void sendCode(String phone, String verifyCode) {
        HttpHelper.getInstance().getPhoneCode(_mActivity
                , "accountupgrade"
                , phone
                , verifyCode, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("验证码发送成功");
                                // mVerifyCDT must already exist, which the get-code branch
                                // guarantees. A failed send never starts the countdown.
                                mVerifyCDT.startCDT();
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String errorInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(errorInfo);
                            }
                        });
                    }
                });
    }
}
