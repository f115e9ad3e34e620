/*
 * Screen for setting the coin payment password. It shows the current login account and two numeric
 * code fields, each with an eye icon that switches the field between masked and plain digits. On
 * submit, the two trimmed codes must match. The code is then sent through set_sec_pwd; on success
 * the cached user info is marked as having a payment password and the screen goes back, and on
 * failure the server message is shown.
 */
package com.lanrenia.sdk.ui.pay;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;

/**
 * 设置游戏币支付密码
 */
public class SetPayCodeFragment extends BaseBackFragment {

    /**
     * Filled in initView with the current login account from CacheHelper.
     */
    private TextView mAccountPwd;
    private EditText mPayCode1;
    private EditText mPayCode2;
    private String mPwd;
    private String mPayCode;

    private ImageView mAccountPwdEye;
    private ImageView mPayCode1Eye;
    private ImageView mPayCode2Eye;

    public SetPayCodeFragment() {

    }

    /**
     * No arguments are needed; the screen reads everything it shows from CacheHelper.
     */
    public static SetPayCodeFragment newInstance() {

        Bundle args = new Bundle();

        SetPayCodeFragment fragment = new SetPayCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_set_pay_code");
    }

    @Override
    protected void initView() {
        View close = findViewById(RUtil.id("sdk_7477_head_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });

        TextView title = findViewById(RUtil.id("sdk_7477_head_title"));
        title.setText("设置支付密码");

        mAccountPwd = findViewById(RUtil.id("sdk7477_frag_set_pay_code_psd"));
        mPayCode1 = findViewById(RUtil.id("sdk7477_frag_set_pay_code_1"));
        mPayCode2 = findViewById(RUtil.id("sdk7477_frag_set_pay_code_2"));

        mAccountPwdEye = findViewById(RUtil.id("sdk7477_frag_set_pay_code_psd_eye"));
        mPayCode1Eye = findViewById(RUtil.id("sdk7477_frag_set_pay_code_1_eye"));
        mPayCode2Eye = findViewById(RUtil.id("sdk7477_frag_set_pay_code_2_eye"));

        mAccountPwd.setText(CacheHelper.getHelper().getCurrentLoginAccount());

        mAccountPwdEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each eye handler works the same way. If the field's input type is exactly
                // TYPE_CLASS_NUMBER, meaning digits are visible, the handler switches to the
                // number-password variation and shows the closed eye. Any other input type,
                // including whatever the layout starts with, becomes plain TYPE_CLASS_NUMBER with
                // the open eye. So the first tap on a field that starts masked reveals it.
                if (mAccountPwd.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                    mAccountPwdEye.setImageResource(RUtil.drawable("sdk7477_eye_close"));
                    mAccountPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                } else {
                    mAccountPwdEye.setImageResource(RUtil.drawable("sdk7477_eye_open"));
                    mAccountPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        });

        mPayCode1Eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayCode1.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                    mPayCode1Eye.setImageResource(RUtil.drawable("sdk7477_eye_close"));
                    mPayCode1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                } else {
                    mPayCode1Eye.setImageResource(RUtil.drawable("sdk7477_eye_open"));
                    mPayCode1.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        });

        mPayCode2Eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayCode2.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                    mPayCode2Eye.setImageResource(RUtil.drawable("sdk7477_eye_close"));
                    mPayCode2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                } else {
                    mPayCode2Eye.setImageResource(RUtil.drawable("sdk7477_eye_open"));
                    mPayCode2.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        });

        // The submit handler reads the account text first. It sends a request only when both code
        // fields match.
        findViewById(RUtil.id("sdk7477_frag_set_pay_code_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwd = mAccountPwd.getText().toString().trim();
                // Both entries are trimmed before comparing, so "123456" and "123456 " count as a
                // match.
                if(mPayCode1.getText().toString().trim().equals(mPayCode2.getText().toString().trim())) {
                    mPayCode = mPayCode1.getText().toString().trim();

                    // Only the code from the first field is sent to the server.
                    HttpHelper.getInstance().set_sec_pwd(_mActivity, mPayCode, new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("设置成功");
                                    // The cached user info gets coin_sec_pwd set to 1 locally,
                                    // with no refetch, before the screen pops back.
                                    CacheHelper.getHelper().getmUserInfo().setCoin_sec_pwd(1);
                                    _mActivity.onBackPressed();
                                }
                            });

                        }

                        @Override
                        public void onFailure(final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(message);
                                }
                            });
                        }
                    });
                } else {
                    // On a mismatch no request is made, and both fields keep their text.
                    showToast("两次输入支付密码不一致！");
                }
            }
        });
    }
}
