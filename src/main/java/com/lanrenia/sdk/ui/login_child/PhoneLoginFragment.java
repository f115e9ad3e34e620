/*
 * Logs in with a phone number and an SMS code. The get-code button checks the number, creates one
 * countdown bound to the phone, code and button views, and opens the code dialog. The login button
 * needs the agreement box ticked and a non-empty phone and code, then sends phoneLogin. On success
 * it caches the username and auth, resets the anti-addiction time, asks for the user info, starts
 * status polling and saves UID and USER_NAME. The user-info reply activates the account, enters
 * the game, arms the minor time limit and finishes the activity. Failure code 2 opens
 * RealNameFragment to register the phone instead.
 */
package com.lanrenia.sdk.ui.login_child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AccountHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.helper.DialogHelper;
import com.lanrenia.sdk.helper.FcmHelper;
import com.lanrenia.sdk.helper.JumpHelper;
import com.lanrenia.sdk.helper.UserHelper;
import com.lanrenia.sdk.helper.antiaddiction.AntiAddictionSubject;
import com.lanrenia.sdk.net.bean.LoginNetResult;
import com.lanrenia.sdk.net.bean.UserInfo;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.net.helper.ZsrException;
import com.lanrenia.sdk.net.helper.ZsrHttpCallback;
import com.lanrenia.sdk.ui.base.BaseMainFragment;
import com.lanrenia.sdk.ui.personal.account.RealNameFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.sdk.widget.VerifyCDT;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

/**
 * 说明：手机验证码登录页，新手机号先实名再注册
 */
public class PhoneLoginFragment extends BaseMainFragment implements View.OnClickListener {

    public static final String TAG = PhoneLoginFragment.class.getSimpleName();

    /**
     * 短信验证码场景
     */
    private static final String SMS_SOURCE = "phonelogin";

    /**
     * 验证码登录
     */
    private static final String LOGIN_TYPE_CODE = "code";

    /**
     * 服务端返回此码表示手机号未注册，需先实名认证（/user/phoneRegIdentify）
     */
    private static final int CODE_NEW_PHONE_USER = 2;

    private EditText mPhone;
    private EditText mCode;
    private Button mGetCode;
    private CheckBox cb;
    private TextView protocol;

    /**
     * Created on the first valid get-code click and kept for later clicks, so every request drives
     * the same countdown and the same three views.
     */
    private VerifyCDT mVerifyCDT;

    /**
     * Saved as IS_AUTO_LOGIN on the new-phone path and after user info arrives; nothing in this
     * class changes it, so true is what gets saved.
     */
    private boolean ifAutoLogin = true;

    public static PhoneLoginFragment newInstance() {
        Bundle args = new Bundle();
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Resolved by name through RUtil, so RUtil.init must already have run.
        return RUtil.layout("sdk7477_frag_login_phone");
    }

    @Override
    protected void initView() {
        mPhone = findViewById(RUtil.id("sdk7477_login_phone_phone"));
        mCode = findViewById(RUtil.id("sdk7477_login_phone_code"));
        mGetCode = findViewById(RUtil.id("sdk7477_login_phone_get_code"));
        cb = findViewById(RUtil.id("phone_login_cb"));
        protocol = findViewById(RUtil.id("phone_login_privacy_protocol_tv"));

        // All five clickable views share this listener; onClick tells them apart by id.
        mGetCode.setOnClickListener(this);
        protocol.setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_login_phone_login")).setOnClickListener(this);
        findViewById(RUtil.id("ll_switch_account_login")).setOnClickListener(this);
        findViewById(RUtil.id("ll_switch_register")).setOnClickListener(this);
    }

    /**
     * Drops every space and trims the ends, so "138 1234 1234" becomes "13812341234".
     */
    private String getPhone() {
        return mPhone.getText().toString().replace(" ", "").trim();
    }

    @Override
    public void onClick(View v) {
        // An empty number and a malformed one each get their own toast and stop here, before any
        // countdown or dialog exists.
        if (v.getId() == RUtil.id("sdk7477_login_phone_get_code")) {
            String phone = getPhone();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShort(_mActivity, "请输入您的手机号码！");
                return;
            } else if (!Util.isMobile(phone)) {
                ToastUtil.showShort(_mActivity, "请输入正确的手机号码！");
                return;
            }
            if (mVerifyCDT == null) {
                mVerifyCDT = new VerifyCDT(60000, 1000);
                mVerifyCDT.initWidget(_mActivity, mPhone, mCode, mGetCode);
            }
            // This DialogHelper is the one in the widget.dialog package, not the helper imported
            // above. The dialog receives the SMS_SOURCE scene, the shared countdown and the
            // cleaned number.
            com.lanrenia.sdk.widget.dialog.DialogHelper.getInstance().showIdentfyCodeDialog(_mActivity, SMS_SOURCE, mVerifyCDT, phone);
        } else if (v.getId() == RUtil.id("sdk7477_login_phone_login")) {
            // The agreement box is checked first. The login only runs when Util.acceptClick()
            // returns true; otherwise the tap is dropped without a message. Here the phone is only
            // checked for emptiness, not format.
            if (cb.isChecked()) {
                if (Util.acceptClick()) {
                    String phone = getPhone();
                    String code = mCode.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showShort(_mActivity, "请输入您的手机号码！");
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showShort(_mActivity, "请输入验证码");
                        return;
                    }
                    login(phone, code);
                }
            } else {
                ToastUtil.showShort(getActivity(), "请先同意《服务与隐私协议》");
            }
        } else if (v.getId() == RUtil.id("ll_switch_account_login")) {
            startBrotherFragment(AccountLoginFragment.newInstance());
        } else if (v.getId() == RUtil.id("ll_switch_register")) {
            startBrotherFragment(RegisterLoginFragment.newInstance());
        } else if (v.getId() == protocol.getId()) {
            JumpHelper.startUserProtocolPage(getActivity());
        }
    }

    /**
     * 发起验证码登录请求
     */
    private void login(final String phone, String code) {
        // Every path of the callback below must call hideLoading; each one does so through
        // runOnUiThread.
        showLoading();
        HttpHelper.getInstance().phoneLogin(_mActivity, phone, code, LOGIN_TYPE_CODE, "", new ZsrHttpCallback<LoginNetResult>() {
            @Override
            public void onSuccess(LoginNetResult loginNetResult) {
                LogUtils.i(loginNetResult.toString());
                // The uid in LoginResult comes from getTcpuid, while the UID saved to SPUtil
                // further down comes from getUid.
                LoginResult loginResult = new LoginResult();
                loginResult.setAuth(loginNetResult.getAuth());
                loginResult.setUid(loginNetResult.getTcpuid());
                loginResult.setUsername(loginNetResult.getUsername());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                //缓存 用户名 auth
                CacheHelper.getHelper().setCurrentLoginAccount(loginNetResult.getUsername());
                // Auth is cached before the user-info request, which is sent only after this.
                CacheHelper.getHelper().setCurrentAuth(loginNetResult.getAuth());
                // 重置防沉迷时间
                AntiAddictionSubject.getInstance().resetTime(getContext());
                // Asynchronous: status polling and the SPUtil saves below run without waiting for
                // the user info.
                getUserInfo(loginResult);
                // 开启用户状态轮询
                UserHelper.getInstance().startUserStatusTask();

                SPUtil.save(_mActivity, "UID", loginNetResult.getUid());
                SPUtil.save(_mActivity, "USER_NAME", loginNetResult.getUsername());
            }

            @Override
            public void onFailure(final ZsrException e) {
                // Code 2 means a new phone. It hides loading and starts RealNameFragment in
                // PHONE_REGISTER mode with the status bean's default id-card setting and this
                // phone. It returns before the anti-addiction check and the toast.
                if (e.getCode() == CODE_NEW_PHONE_USER) {
                    // 新用户：实名认证后由 RealNameFragment 完成手机注册并进入游戏
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            start(RealNameFragment.newInstance(RealNameFragment.PHONE_REGISTER,
                                    CacheHelper.getHelper().getmStatusBean().getDefault_idcard_fcm(),
                                    null, null, null, phone, ""));
                        }
                    });
                    SPUtil.save(_mActivity, "IS_AUTO_LOGIN", ifAutoLogin);
                    return;
                }
                // 判断是否需要重置防沉迷时间
                AntiAddictionSubject.getInstance().checkAndResetTime(getContext(), e.getCode());
                // For any other code, the anti-addiction time is checked against the error code,
                // the server message is shown and loading is hidden.
                showToast(e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(final LoginResult loginResult) {
        // Queried with the uid taken from getTcpuid.
        HttpHelper.getInstance().user_info(_mActivity, loginResult.getUid(), new HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                // The login auth is attached to the user info before it is cached.
                data.setAuth(loginResult.getAuth());
                CacheHelper.getHelper().setmUserInfo(data);

                // The game is entered only when active returns true. IS_AUTO_LOGIN is saved and
                // the activity is finished either way.
                if (AccountHelper.getInstance().active(_mActivity, loginResult, AccountHelper.LoginStatus.LOGIN)) {
                    success(loginResult);
                }

                SPUtil.save(_mActivity, "IS_AUTO_LOGIN", ifAutoLogin);

                // 开启防沉迷
                if (!data.isAdult()) {
                    // The remain time is multiplied by 1000, so 1800 gives a delay of 1800000.
                    // Zero or a negative value gives a delay of 0.
                    if (data.getRemain_time() > 0) {
                        FcmHelper.getHelper().setDelayTime(data.getRemain_time() * 1000);
                    } else {
                        FcmHelper.getHelper().setDelayTime(0L);
                    }
                    FcmHelper.getHelper().registerRule(new FcmHelper.TimeLimitRule() {
                        // The first timeOver call returns false and every later call returns true.
                        private boolean is_first = true;

                        @Override
                        public boolean timeOver() {
                            if (is_first) {
                                is_first = false;
                                return false;
                            } else {
                                return true;
                            }
                        }

                        @Override
                        public void limitAction() {
                            // Shown on the activity held by SDKConfig, because this page's
                            // activity is finished at the end of this callback.
                            DialogHelper.getHelper().showConfirmDialog(new DialogHelper.ConfirmDialog(SDKConfig.getInternal().mActivity) {
                                @Override
                                protected String getText() {
                                    return "不在未成年可登录时间范围内，请下线休息。";
                                }

                                @Override
                                public void onConfirm() {
                                    // Confirming ends the whole process with status 0.
                                    Runtime.getRuntime().exit(0);
                                }
                            });
                        }

                        @Override
                        public boolean isOpen() {
                            return true;
                        }
                    });
                    FcmHelper.getHelper().startTimeFcm();
                }

                // Null when the page is already detached; then there is nothing to finish.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // The error is logged and shown. Loading was already hidden on the login success
                // path.
                LogUtils.d("获取用户信息失败-->" + errorMsg);
                showToast(errorMsg);
            }
        });
    }

    /**
     * Posts analytics first, then enters the game, both on the UI thread.
     */
    private void success(final LoginResult loginResult) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnalysisHelper.getInstance().onLoginByPhone(_mActivity, loginResult.getUid(), loginResult.getUsername());
                AccountHelper.getInstance().entryGame(_mActivity, loginResult);
            }
        });
    }
}
