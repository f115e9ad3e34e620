/*
 * Binds a phone number to the logged-in account with an SMS code. On success it reloads the
 * profile and, for a user who is not an adult, sets up the anti-addiction timer. The get-code path
 * checks the phone and opens the verification dialog under the scene "phonebind". The bind path
 * sends bind_phone with the current auth token. On success getUserInfo fetches the profile by uid,
 * replaces the cached UserInfo, sets up FcmHelper on the UI thread and leaves the screen. One
 * loading view covers both requests, and whichever step ends the chain hides it.
 */
package com.lanrenia.sdk.ui.personal.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.FcmHelper;
import com.lanrenia.sdk.net.bean.UserInfo;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.sdk.widget.VerifyCDT;
import com.lanrenia.sdk.widget.dialog.DialogHelper;

public class BindPhoneFragment extends BaseBackFragment implements View.OnClickListener {

    private EditText mPhone, mCode;
    private Button getCode;

    /**
     * Built lazily on the first valid get-code tap and kept for later taps, so one countdown
     * drives the button.
     */
    private VerifyCDT mVerifyCDT;

    public static BindPhoneFragment newInstance() {
        Bundle args = new Bundle();
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_bind_phone");
    }

    @Override
    protected void initView() {
        initTitleBar();
        setTitle(RUtil.string("sdk7477_bind_phone"));

        mPhone = findViewById(RUtil.id("sdk7477_bind_phone_phone"));
        mCode = findViewById(RUtil.id("sdk7477_bind_phone_code"));

        getCode = findViewById(RUtil.id("sdk7477_bind_phone_get_code"));
        getCode.setOnClickListener(this);

        findViewById(RUtil.id("sdk7477_bind_phone_bind")).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Spaces are removed from the number up front, e.g. "139 1234 5678" becomes "13912345678".
        // Both buttons use this value.
        String phone = mPhone.getText().toString().replace(" ", "").trim();
        if (v.getId() == RUtil.id("sdk7477_bind_phone_get_code")) {
            //提醒用户输入手机号码
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShort(_mActivity, "请输入您的手机号码！");
                return;
            }else if(!Util.isMobile(phone)){
                ToastUtil.showShort(_mActivity, "请输入正确的手机号码！");
                return;
            }
            if (mVerifyCDT == null) {
                // Counts down 60000 ms in 1000 ms steps, which is 60 ticks.
                mVerifyCDT = new VerifyCDT(60000,1000);
                mVerifyCDT.initWidget(_mActivity,mPhone,mCode,getCode);
            }
            // "phonebind" must match the scene in sendCode and the purpose of bind_phone, or the
            // issued code would belong to another action.
            DialogHelper.getInstance().showIdentfyCodeDialog(_mActivity, "phonebind"
                    , mVerifyCDT, phone);
        } else if (v.getId() == RUtil.id("sdk7477_bind_phone_bind")) {
            // The bind request is sent only when acceptClick() allows the tap; a rejected tap
            // shows no loading view and sends nothing.
            if (Util.acceptClick()) {
                showLoading();
                HttpHelper.getInstance().bind_phone(
                        _mActivity
                        , CacheHelper.getHelper().getCurrentAuth()
                        , phone
                        , mCode.getText().toString().trim()
                        , new HttpCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // Loading is not hidden here; getUserInfo() hides it once the
                                // refreshed profile arrives or fails.
                                getUserInfo();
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
        }
    }

    private void getUserInfo(){
        // Looks the profile up by the uid already in the cache, so a logged-in profile must be
        // cached before binding.
        HttpHelper.getInstance().user_info(_mActivity, CacheHelper.getHelper().getmUserInfo().getUid(), new HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo data) {
                // The cache is replaced before the UI work runs. When the user returns,
                // AccountFragment reads the new phone, and its bind row then opens the bound-phone
                // screen instead of this form.
                CacheHelper.getHelper().setmUserInfo(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showToast("绑定成功");
                        //如果不是成年人则需要启动防沉迷
                        if(!data.isAdult()){
                            //开启了防沉迷 先根据后台剩余时间进行延时
                            if(data.getRemain_time()>0){
                                FcmHelper.getHelper().setDelayTime(data.getRemain_time()*1000);
                            }else{
                                FcmHelper.getHelper().setDelayTime(0);
                            }
                            // The rule's timeOver() returns false on its first call and true on
                            // every later call. The flag belongs to this instance, so each bind
                            // registers a fresh rule that starts over. isOpen() always returns
                            // true.
                            FcmHelper.getHelper().registerRule(new FcmHelper.TimeLimitRule() {

                                private boolean is_first=true;

                                @Override
                                public boolean timeOver() {
                                    if(is_first){
                                        is_first = false;
                                        return false;
                                    }
                                    return true;
                                }

                                @Override
                                public void limitAction() {
                                    // The dialog is built on the activity held by SDKConfig, not
                                    // on this fragment's host. Confirming it ends the whole
                                    // process with exit status 0.
                                    com.lanrenia.sdk.helper.DialogHelper.getHelper()
                                            .showConfirmDialog(new com.lanrenia.sdk.helper.DialogHelper.ConfirmDialog(SDKConfig.getInternal().mActivity) {
                                                @Override
                                                public void onConfirm() {
                                                    Runtime.getRuntime().exit(0);
                                                }

                                                @Override
                                                protected String getText() {
                                                    return "不在未成年可登录时间范围内，请下线休息。";
                                                }
                                            });

                                }

                                @Override
                                public boolean isOpen() {
                                    return true;
                                }
                            });
                            // The timer starts only after the delay and rule are set, and only for
                            // a user who is not an adult.
                            FcmHelper.getHelper().startTimeFcm();
                        }
                        // Runs for adults and non-adults alike, after any timer setup.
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

    /**
     * Requests the SMS for the "phonebind" scene. The countdown starts only after the server
     * accepts the request, and a failure shows only the error toast.
     */
    private void sendCode(String phone, String verifyCode) {
        HttpHelper.getInstance().getPhoneCode(_mActivity
                , "phonebind"
                , phone
                , verifyCode, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("验证码发送成功");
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
