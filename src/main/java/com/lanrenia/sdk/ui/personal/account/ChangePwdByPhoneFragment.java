/*
 * Lets a logged-in user reset the password using the phone number already on the account. The
 * number is loaded from cached user info and locked, a verification code is requested through a
 * dialog, and the new password plus code are submitted. One click handler dispatches on view id
 * for the four clickable views. A single countdown timer is created lazily and reused, so repeated
 * code requests share its state. Network callbacks post back to the UI thread before touching
 * views or the loading indicator.
 */
package com.lanrenia.sdk.ui.personal.account;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.sdk.widget.VerifyCDT;
import com.lanrenia.sdk.widget.dialog.DialogHelper;

import java.util.regex.Pattern;

public class ChangePwdByPhoneFragment extends BaseBackFragment implements View.OnClickListener {
    /**
     * View references assigned in initView; the click handler relies on initView having run before
     * any click arrives.
     */
    private EditText mPhone, mCode, mNewPwd;
    private ImageView mNewPwdEye;
    private Button getcode;
    /**
     * Created on the first get-code click and kept for the fragment's life, so later clicks reuse
     * the same countdown instead of starting a second one.
     */
    private VerifyCDT mVerifyCDT;

    /**
     * The arguments bundle is empty and nothing is read back from it.
     */
    public static ChangePwdByPhoneFragment newInstance() {

        Bundle bundle = new Bundle();

        ChangePwdByPhoneFragment fragment = new ChangePwdByPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_change_pwd_2");
    }

    @Override
    protected void initView() {
        initTitleBar();
        setTitle(RUtil.string("sdk7477_find_pwd"));

        findViewById(RUtil.id("sdk7477_change_pwd_to_old_pwd")).setOnClickListener(this);
        //手机号
        mPhone = findViewById(RUtil.id("sdk7477_change_pwd_2_phone"));
        //验证码
        mCode = findViewById(RUtil.id("sdk7477_change_pwd_2_code"));
        //新密码
        mNewPwd = findViewById(RUtil.id("sdk7477_change_pwd_2_new_pwd"));
        getcode = findViewById(RUtil.id("sdk7477_change_pwd_2_get_code"));
        mNewPwdEye = findViewById(RUtil.id("sdk7477_change_pwd_2_new_pwd_eye"));

        getcode.setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_change_pwd_2_commit")).setOnClickListener(this);
        mNewPwdEye.setOnClickListener(this);

        // The phone field is read-only, and both the submit and get-code paths read their number
        // from it, so its value is always the cached account phone set on the next line.
        mPhone.setEnabled(false);

        mPhone.setText(CacheHelper.getHelper().getmUserInfo().getPhone());

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == RUtil.id("sdk7477_change_pwd_to_old_pwd")) {
            start(ChangePByPFragment.newInstance());
        } else if (view.getId() == RUtil.id("sdk7477_change_pwd_2_commit")) {
            // The request goes ahead only when Util.acceptClick() returns true. Otherwise
            // the click is silently ignored.
            if (Util.acceptClick()) {
                // Loading is shown before validation, so the rejection branch below must hide it
                // again before returning.
                showLoading();
                // The trimmed password must be 6 to 32 ASCII letters or digits only: "abc123"
                // passes, while "abc12" (5 chars) and "abc 1234" (inner space) fail, and no
                // request is sent on failure.
                if (!Pattern.matches("^[0-9a-zA-Z]{6,32}$",
                        mNewPwd.getText().toString().trim())) {
                    ToastUtil.showLong(getActivity(), "请输入6-32位数字和密码的组合");
                    hideLoading();
                    return;
                }
                //修改密码
                HttpHelper.getInstance().find_pwd(_mActivity, mPhone.getText().toString().trim(),
                        mNewPwd.getText().toString().trim(), mCode.getText().toString().trim(), new HttpCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // Callbacks may arrive off the UI thread, so all view and loading
                                // work is posted through runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        showToast("修改成功");

                                        // On success the screen is left through the activity's
                                        // back handling.
                                        _mActivity.onBackPressed();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String message) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        // The failure message is shown as received, and the form
                                        // keeps its input for another try.
                                        showToast(message);
                                    }
                                });

                            }
                        });

            }
        } else if (view.getId() == RUtil.id("sdk7477_change_pwd_2_get_code")) {
            // All spaces are removed before checking, so a number typed with spaces is compacted
            // first; the empty check and then the format check each stop with a toast.
            String phone = mPhone.getText().toString().replace(" ", "").trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShort(_mActivity, "请输入您的手机号码！");
                return;
            }
            if (!Util.isMobile(phone)) {
                ToastUtil.showShort(_mActivity, "请输入正确的手机号码！");
                return;
            }
            if (mVerifyCDT == null) {
                // 1 × 60 × 1000 = 60000 ms countdown ticking every 1000 ms; initWidget links it to
                // the phone, code and button views.
                mVerifyCDT = new VerifyCDT(1 * 60 * 1000L, 1000L);
                mVerifyCDT.initWidget(_mActivity, mPhone, mCode, getcode);
            }
            // The dialog gets the shared timer, the "modifypwd" scene tag and the compacted
            // number.
            DialogHelper.getInstance().showIdentfyCodeDialog(_mActivity, "modifypwd", mVerifyCDT, phone);
        } else if (view.getId() == RUtil.id("sdk7477_change_pwd_2_new_pwd_eye")) {
            // Compares against the bare password variation only; any other input type, including
            // whatever the layout starts with, takes the else branch, so the field alternates
            // between the two values set here while the eye icon swaps to match.
            if (mNewPwd.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                mNewPwdEye.setImageResource(RUtil.drawable("sdk7477_eye_close"));
                mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                mNewPwdEye.setImageResource(RUtil.drawable("sdk7477_eye_open"));
                mNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }

    /**
     * Requests a code for the "modifypwd" scene with the given number and extra code value, and on
     * success starts the countdown; this expects mVerifyCDT to have been created already by a
     * get-code click.
     */
    private void sendCode(String phone, String code) {
        HttpHelper.getInstance().getPhoneCode(_mActivity, "modifypwd", phone, code,
                new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("验证码发送成功");
                                mVerifyCDT.startCDT();
                            }
                        });

                    }

                    @Override
                    public void onFailure(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(message);
                            }
                        });
                    }
                });
    }
}
