/*
 * Lets the logged-in user set a new six-digit payment password through one of two panels, picked
 * by whether the cached user info holds a phone number. The phone panel gets a verification code
 * through a dialog driven by a shared countdown, then sends phone, code and new password. The
 * other panel sends the old and new passwords. Both requests' callbacks go through runOnUiThread
 * before touching views: success shows a toast and pops this fragment, failure shows the returned
 * message. Two links open the customer service web page in a new SDKActivity, and initView does
 * all the wiring.
 */
package com.lanrenia.sdk.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.WebFragment;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.widget.VerifyCDT;
import com.lanrenia.sdk.widget.dialog.DialogHelper;

import java.util.regex.Pattern;

/**
 * Screen for changing the payment password, reached from PayCodeFragment's forget link; everything
 * is set up in initView.
 */
public class PayCodeForgetFragment extends BaseBackFragment {

    /**
     * Inputs of the phone panel: bound phone number, verification code and the new payment
     * password.
     */
    private EditText mPhone, mCode, mPayCode;
    private Button getCode;
    private ImageView mPwdEye;
    /**
     * Created on the first code request and then reused, so later taps drive the same countdown
     * instead of starting another.
     */
    private VerifyCDT mVerifyCDT;
    /**
     * Exactly one of these two panels is visible, chosen once in initView from the cached phone.
     */
    private LinearLayout pwdLayout;
    private LinearLayout phoneLayout;
    private TextView mAccount;
    /**
     * Old (first) and new (second) password fields of the panel shown when no phone is cached.
     */
    private TextView mFirstPwd;
    private TextView mSecondPwd;
    private ImageView mPwdEyeFirst;
    private ImageView mPwdEyeSecond;
    private Button mPwdUpdate;

    /**
     * Arguments bundle is empty; the fragment reads everything it needs from CacheHelper.
     */
    public static PayCodeForgetFragment newInstance() {

        Bundle args = new Bundle();

        PayCodeForgetFragment fragment = new PayCodeForgetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout is looked up by resource name at runtime through RUtil, so this string must
        // match the layout file's name.
        return RUtil.layout("sdk7477_frag_pay_code_forget");
    }

    @Override
    protected void initView() {
        findViewById(RUtil.id("sdk_7477_head_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });
        ((TextView) findViewById(RUtil.id("sdk_7477_head_title"))).setText("修改支付密码");

        pwdLayout = findViewById(RUtil.id("layout_pwd"));
        phoneLayout = findViewById(RUtil.id("layout_phone"));
        mAccount = findViewById(RUtil.id("sdk7477_frag_pay_code_forget_account"));
        mFirstPwd = findViewById(RUtil.id("sdk7477_frag_pay_code_forget_pay_code_first"));
        mSecondPwd = findViewById(RUtil.id("sdk7477_frag_pay_code_forget_pay_code_second"));
        mPwdEyeFirst = findViewById(RUtil.id("sdk7477_frag_pay_code_forget_pay_code_first_eye"));
        mPwdEyeSecond = findViewById(RUtil.id("sdk7477_frag_pay_code_forget_pay_code_second_eye"));
        mPwdUpdate = findViewById(RUtil.id("sdk7477_frag_pay_code_forget_update_pwd"));

        mPhone = findViewById(RUtil.id("sdk7477_frag_pay_code_forget_phone"));
        mCode = findViewById(RUtil.id("sdk7477_frag_pay_code_forget_code"));
        mPayCode = findViewById(RUtil.id("sdk7477_frag_pay_code_forget_pay_code"));
        getCode = findViewById(RUtil.id("sdk7477_frag_pay_code_forget_get_code"));
        mPwdEye = findViewById(RUtil.id("sdk7477_frag_pay_code_forget_pwd_eye"));

        // A non-empty cached phone shows the phone panel and hides the old-password panel; an
        // empty one does the reverse.
        if (!CacheHelper.getHelper().getmUserInfo().getPhone().isEmpty()) {
            mPhone.setText(CacheHelper.getHelper().getmUserInfo().getPhone());
            phoneLayout.setVisibility(View.VISIBLE);
            pwdLayout.setVisibility(View.GONE);
        } else{
            phoneLayout.setVisibility(View.GONE);
            pwdLayout.setVisibility(View.VISIBLE);
        }
        // Account label for the old-password panel, taken from the current login account.
        mAccount.setText(CacheHelper.getHelper().getCurrentLoginAccount());

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 点击了获取验证
                 */
                final String phone = mPhone.getText().toString().trim();
                // With no phone entered, only a toast is shown: no countdown is created and no
                // dialog opens.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(_mActivity, "请输入您的手机号码！");
                    return;
                }
                if (mVerifyCDT == null) {
                    // 60000 ms total with a 1000 ms tick gives 60 one-second steps; the widgets
                    // are attached once, at creation.
                    mVerifyCDT = new VerifyCDT(60000, 1000);
                    mVerifyCDT.initWidget(_mActivity, mPhone,mCode, getCode);
                }
                // The countdown and phone are handed to the dialog together with the
                // "modifysecpwd" purpose string, so the dialog, not this click, decides when the
                // countdown runs.
                DialogHelper.getInstance().showIdentfyCodeDialog(_mActivity, "modifysecpwd",mVerifyCDT ,phone) ;
            }
        });

        mPwdEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test compares the whole input type with the bare password variation: a match
                // switches to text class plus password variation with the closed-eye icon, and
                // anything else switches back to the bare value with the open-eye icon. After the
                // first tap, each tap alternates between just these two values.
                if (mPayCode.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    //隐藏密码
                    mPwdEye.setImageResource(RUtil.drawable("sdk7477_eye_close"));
                    mPayCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    //显示密码
                    mPwdEye.setImageResource(RUtil.drawable("sdk7477_eye_open"));
                    mPayCode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
            }
        });

        // Same two-state toggle as above, applied to the new-password field of the old-password
        // panel.
        mPwdEyeSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSecondPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    //隐藏密码
                    mPwdEyeSecond.setImageResource(RUtil.drawable("sdk7477_eye_close"));
                    mSecondPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    //显示密码
                    mPwdEyeSecond.setImageResource(RUtil.drawable("sdk7477_eye_open"));
                    mSecondPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // Same two-state toggle, applied to the old-password field.
        mPwdEyeFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mFirstPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    //隐藏密码
                    mPwdEyeFirst.setImageResource(RUtil.drawable("sdk7477_eye_close"));
                    mFirstPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    //显示密码
                    mPwdEyeFirst.setImageResource(RUtil.drawable("sdk7477_eye_open"));
                    mFirstPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        mPwdUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String passwordSecond = mSecondPwd.getText().toString().trim();
                // Only the new password is checked: after trimming it must be exactly six ASCII
                // digits, so "123456" passes while "12345" or "12345a" show the toast and stop.
                // The old password is passed as typed.
                if (!Pattern.matches("^[0-9]{6}$", passwordSecond)) {
                    ToastUtil.showLong(getActivity(), "请输入6位数字字符的支付密码");
                    return;
                }
                final String passwordFirst = mFirstPwd.getText().toString().trim();
                // Argument order is old password first, then new password.
                HttpHelper.getInstance().changePayPwdByOld(_mActivity , passwordFirst, passwordSecond, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(final String data) {
                        // The view and navigation work is posted through runOnUiThread rather than
                        // done directly in the callback.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                showToast("修改成功");
                                // A successful change pops this fragment, returning to the screen
                                // that opened it.
                                _mActivity.onBackPressed();

                            }
                        });

                    }

                    @Override
                    public void onFailure(final String errorMsg) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                showToast(errorMsg);
                            }
                        });
                    }
                });
            }
        });

        findViewById(RUtil.id("sdk7477_frag_pay_code_forget_update")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passwordFirst = mPayCode.getText().toString().trim();
                // This check covers only the new password. The phone comes from the disabled
                // field, and the code goes to the server as entered.
                if (!Pattern.matches("^[0-9]{6}$", passwordFirst)) {
                    ToastUtil.showLong(getActivity(), "请输入6位数字字符的支付密码");
                    return;
                }
                // Arguments go in the order phone, verification code, new password; the password
                // is read again from the field rather than reused from the check above.
                HttpHelper.getInstance().modify_sec_pwd(_mActivity ,
                        mPhone.getText().toString().trim(),
                        mCode.getText().toString().trim(),
                        mPayCode.getText().toString().trim(), new HttpCallback<String>() {
                            @Override
                            public void onSuccess(final String data) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        showToast("修改成功");
                                        _mActivity.onBackPressed();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(final String errorMsg) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        showToast(errorMsg);
                                    }
                                });
                            }
                        });
            }
        });

        // Opens the customer service page in a fresh SDKActivity: full theme, not cancelable,
        // hosting WebFragment with the kf_url from the cached app info.
        findViewById(RUtil.id("sdk7477_frag_pay_code_forget_custom")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(_mActivity, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
                intent.putExtra("KEY_CANCELABLE", false);
                intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);//要加载的fragment类型
                Bundle bundle = new Bundle();
                bundle.putString("KEY_FRAGMENT_WEB_URL", CacheHelper.getHelper().getmAppInfoBean().getKf_url());
                bundle.putString("KEY_FRAGMENT_WEB_TITLE", "客服中心");
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        // Second entry point to the same customer service page, for the old-password panel, built
        // the same way.
        findViewById(RUtil.id("sdk7477_frag_pay_code_forget_custom_pwd")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(_mActivity, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
                intent.putExtra("KEY_CANCELABLE", false);
                intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);//要加载的fragment类型
                Bundle bundle = new Bundle();
                bundle.putString("KEY_FRAGMENT_WEB_URL", CacheHelper.getHelper().getmAppInfoBean().getKf_url());
                bundle.putString("KEY_FRAGMENT_WEB_TITLE", "客服中心");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Runs after the panel choice, so the phone field is always locked and filled from the
        // cache, even with an empty value when the old-password panel is shown.
        mPhone.setEnabled(false);
        mPhone.setText(CacheHelper.getHelper().getmUserInfo().getPhone());


    }

}
