/*
 * Changes the password by taking the old and new passwords for the current login account. There is
 * also a link to the phone-based change, a button that clears all fields, and eye icons that
 * toggle each password field's input type. Commit is gated by acceptClick() and first checks the
 * new password locally. Only a passing value is sent to change_pwd with the current auth token.
 * Callbacks run on the UI thread, and success leaves the screen and deletes the saved auto-login
 * entry.
 */
package com.lanrenia.sdk.ui.personal.account;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheDiskStaticUtils;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.util.Util;

import java.util.regex.Pattern;

public class ChangePByPFragment extends BaseBackFragment implements View.OnClickListener {

    private TextView mAccount;
    private EditText mOldPwd, mNewPwd;
    private ImageView mAccountClear, mOldPwdEye, mNewPwdEye;

    public static ChangePByPFragment newInstance() {
        Bundle args = new Bundle();
        ChangePByPFragment fragment = new ChangePByPFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_change_pwd_1");
    }

    @Override
    protected void initView() {
        initTitleBar();

        setTitle(RUtil.string("sdk7477_change_pwd"));

        findViewById(RUtil.id("sdk7477_change_pwd_to_phone")).setOnClickListener(this);

        mAccount = findViewById(RUtil.id("sdk7477_change_pwd_1_account"));
        mOldPwd = findViewById(RUtil.id("sdk7477_change_pwd_1_old_pwd"));
        mNewPwd = findViewById(RUtil.id("sdk7477_change_pwd_1_new_pwd"));

        mAccountClear = findViewById(RUtil.id("sdk7477_change_pwd_1_account_clear"));
        mOldPwdEye = findViewById(RUtil.id("sdk7477_change_pwd_1_old_pwd_eye"));
        mNewPwdEye = findViewById(RUtil.id("sdk7477_change_pwd_1_new_pwd_eye"));

        // Prefilled from the cache with the account being changed. The request itself identifies
        // the user by the auth token, not by this text.
        mAccount.setText(CacheHelper.getHelper().getCurrentLoginAccount());

        mAccountClear.setOnClickListener(this);
        mOldPwdEye.setOnClickListener(this);
        mNewPwdEye.setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_change_pwd_1_commit")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == RUtil.id("sdk7477_change_pwd_to_phone")) {
            start(ChangePwdByPhoneFragment.newInstance());
        } else if (v.getId() == RUtil.id("sdk7477_change_pwd_1_account_clear")) {
            // Clears the shown account text along with both password fields.
            mAccount.setText("");
            mOldPwd.setText("");
            mNewPwd.setText("");
        } else if (v.getId() == RUtil.id("sdk7477_change_pwd_1_old_pwd_eye")) {
            // The field toggles between exactly these two types, and any other starting type takes
            // the else branch and becomes TYPE_TEXT_VARIATION_PASSWORD alone. The closed-eye icon
            // goes with the type that includes TYPE_CLASS_TEXT.
            if (mOldPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                mOldPwdEye.setImageResource(RUtil.drawable("sdk7477_eye_close"));
                mOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                mOldPwdEye.setImageResource(RUtil.drawable("sdk7477_eye_open"));
                mOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (v.getId() == RUtil.id("sdk7477_change_pwd_1_new_pwd_eye")) {
            // Same two-state toggle as the old-password field, applied to the new-password field
            // and its own icon.
            if (mNewPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                mNewPwdEye.setImageResource(RUtil.drawable("sdk7477_eye_close"));
                mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                mNewPwdEye.setImageResource(RUtil.drawable("sdk7477_eye_open"));
                mNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (v.getId() == RUtil.id("sdk7477_change_pwd_1_commit")) {
            if (Util.acceptClick()) {
                // The loading view is shown before the format check, so the failing branch below
                // must hide it again.
                showLoading();
                // The trimmed new password must be 6 to 32 ASCII letters or digits. For example
                // "abc123" passes, "abc12" fails on length, and "abc_123" fails on the underscore.
                // The old password gets no local check.
                if(Pattern.matches("^[0-9a-zA-Z]{6,32}$", mNewPwd.getText().toString().trim())){
                    HttpHelper.getInstance().change_pwd(_mActivity, CacheHelper.getHelper().getCurrentAuth(),
                            mOldPwd.getText().toString().trim(), mNewPwd.getText().toString().trim(),
                            new HttpCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoading();
                                            showToast("修改成功");
                                            // The screen is left first and the auto-login entry is
                                            // removed afterwards. A failed change keeps the entry.
                                            _mActivity.onBackPressed();
                                            //要清空里面的登录信息
                                            CacheDiskStaticUtils.remove("AUTO_LOGIN_INFO");//自动登录存储的信息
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
                }else{
                    // Rejected input produces only this toast and sends no request, and the fields
                    // keep what was typed.
                    ToastUtil.showLong(getActivity(),
                            "请输入6-32位数字和密码的组合");
                    hideLoading();
                }
            }
        }
    }

}
