/*
 * Lets the logged-in user set a password on a back-navigable page that shows the current account
 * name from CacheHelper. Each of the two eye icons switches its own field between masked and plain
 * text. Commit checks the first field against a 6 to 20 character letters-and-digits rule. It then
 * sends the auth token, uid and both trimmed fields to HttpHelper.set_pwd with the loading view
 * shown. Both callbacks move to the UI thread. Success marks the cached user as having a password
 * and closes the host activity; failure shows the server message.
 */
package com.lanrenia.sdk.ui.personal.account;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.Util;

import java.util.regex.Pattern;

/**
 * @Function 设置密码页面
 */
public class SetPwdFragment extends BaseBackFragment implements View.OnClickListener {
    public final static String TAG = SetPwdFragment.class.getSimpleName();

    public static SetPwdFragment newInstance() {
        Bundle args = new Bundle();
        SetPwdFragment fragment = new SetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TextView mAccount;

    private EditText mPwd;

    private EditText mPwdAgain;

    private ImageView mPwdEye;

    private ImageView mPwdAgainEye;

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_set_pwd");
    }

    @Override
    protected void initView() {

        initTitleBar();
        setTitle(RUtil.string("sdk7477_set_password"));

        mAccount = findViewById(RUtil.id("sdk7477_frag_set_pwd_account"));
        mPwd = findViewById(RUtil.id("sdk7477_frag_set_pwd_pwd"));
        mPwdAgain = findViewById(RUtil.id("sdk7477_frag_set_pwd_pwd_again"));
        mPwdEye = findViewById(RUtil.id("sdk7477_frag_set_pwd_pwd_eye"));
        mPwdAgainEye = findViewById(RUtil.id("sdk7477_frag_set_pwd_pwd_again_eye"));

        // Read-only display of the account taken from the cache; the user cannot edit which
        // account is changed.
        mAccount.setText(CacheHelper.getHelper().getCurrentLoginAccount());

        mPwdEye.setOnClickListener(this);
        mPwdAgainEye.setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_frag_set_pwd_commit")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == RUtil.id("sdk7477_frag_set_pwd_pwd_eye")) {
            // TYPE_CLASS_TEXT alone shows the text. A click in that state masks it again and shows
            // the closed eye; otherwise the field is unmasked.
            if (mPwd.getInputType() == InputType.TYPE_CLASS_TEXT) {
                mPwdEye.setImageResource(RUtil.drawable("sdk7477_eye_close"));
                mPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                mPwdEye.setImageResource(RUtil.drawable("sdk7477_eye_open"));
                mPwd.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        } else if (v.getId() == RUtil.id("sdk7477_frag_set_pwd_pwd_again_eye")) {
            // Same toggle as above, applied to the confirmation field and its own eye icon.
            if (mPwdAgain.getInputType() == InputType.TYPE_CLASS_TEXT) {
                mPwdAgainEye.setImageResource(RUtil.drawable("sdk7477_eye_close"));
                mPwdAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                mPwdAgainEye.setImageResource(RUtil.drawable("sdk7477_eye_open"));
                mPwdAgain.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        } else if (v.getId() == RUtil.id("sdk7477_frag_set_pwd_commit")) {
            // The trimmed text must be 6 to 20 ASCII letters or digits, so "abc12" (five
            // characters) and "abc_123" (underscore) are rejected while "abc123" passes. Only the
            // first field is matched here.
            if (!Pattern.matches("^[0-9A-Za-z]{6,20}$",mPwd.getText().toString().trim())){
                Toast.makeText(getActivity(),"请输入6-20位数字和字母",Toast.LENGTH_SHORT).show();
                return ;
            }
            // Sending happens only when Util.acceptClick() returns true. Otherwise the click
            // does nothing and no loading is shown.
            if (Util.acceptClick()) {
                showLoading();
                // Arguments go in this order: auth token, uid from the cached user info, new
                // password, confirmation, callback. Both passwords are trimmed the same way as in
                // the check above.
                HttpHelper.getInstance().set_pwd(_mActivity,
                        CacheHelper.getHelper().getCurrentAuth(),
                        CacheHelper.getHelper().getmUserInfo().getUid(),
                        mPwd.getText().toString().trim(),
                        mPwdAgain.getText().toString().trim(),
                        new HttpCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // The callback is wrapped in runOnUiThread because hideLoading,
                                // the toast and finish all touch the UI.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        showToast("设置成功");
                                        // Sets the cached user's pwd_status to 1 so later reads of
                                        // the cache see that a password is set. Then finish closes
                                        // the whole host activity, not just this fragment.
                                        CacheHelper.getHelper().getmUserInfo().setPwd_status(1);
                                        _mActivity.finish();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(final String message) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        // Whatever text the failure carries is shown unchanged,
                                        // and the user stays on the page to retry.
                                        showToast(message);
                                    }
                                });
                            }
                        });
            }
        }
    }
}
