/*
 * Collects a real name and ID card number, then either registers a new account with that identity
 * (by phone, or by account and password) or binds it to the logged-in account, depending on the
 * type passed in. Each path ends in getUserInfo, which reloads the user into CacheHelper and
 * starts the minor play-time limit for non-adults. It then routes by mType: enter the game, open
 * payment, show the save-account screen, or just close. mLoginResult is shared state that the
 * register and bind callbacks fill before getUserInfo reads it.
 */
package com.lanrenia.sdk.ui.personal.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.cache.AutoLoginUtil;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AccountHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.helper.DialogHelper;
import com.lanrenia.sdk.helper.FcmHelper;
import com.lanrenia.sdk.helper.PayHelper;
import com.lanrenia.sdk.helper.antiaddiction.AntiAddictionSubject;
import com.lanrenia.sdk.net.bean.LoginNetResult;
import com.lanrenia.sdk.net.bean.UserInfo;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.net.helper.ZsrException;
import com.lanrenia.sdk.net.helper.ZsrHttpCallback;
import com.lanrenia.sdk.ui.SaveAccountFragment;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.sdk.widget.dialog.IdentifyCodeDialog;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;

/**
 * 通过姓名和身份证号走logincallback
 **/

public class RealNameFragment extends BaseBackFragment {

    public static final String TAG = RealNameFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static final String LOGIN_RESULT = "LOGIN_RESULT";
    //判断是强制绑定还是主动点击的绑定
    public static final String ISFORCE = "isforce";
    //类型有验证码登陆和注册
    public static final String ACCOUNT_LOGIN = "login";

    /**
     * Holds the same string as ACCOUNT_LOGIN, so a "login" type matches the PHONE_LOGIN branch in
     * getUserInfo under either constant.
     */
    public static final String PHONE_LOGIN = "login";

    public static final String REGISTER = "register";

    /**
     * With REGISTER, this type makes the bind button run a register call instead of an ID-card
     * bind.
     */
    public static final String PHONE_REGISTER = "phone_register";

    public static final String GAME_INFO = "GAME_INFO";
    public static final String ORDER_INFO = "ORDER_INFO";
    public static final String ASS = "ASS";
    public static final String TYPE = "type";

    public static final String TEENAGER = "teenager";
    public static final String PAY = "pay";
    public static final String PASSWORD = "PASSWORD";
    public static final String ACCOUNT = "ACCOUNT";

    private EditText mRealName;
    private EditText mIdCard;
    private Button mRealNameBind;

    /**
     * Comes from the arguments and is then replaced or completed by the register and bind
     * callbacks; getUserInfo reads uid, username and auth from it when routing.
     */
    private LoginResult mLoginResult;
    private String mType;
    private GameRoleInfo mGameRoleInfo;
    private OrderInfo mOrderInfo;
    private String mAccount;
    private String mPwd;

    /**
     * Packs every argument into the bundle; the login result may be null, in which case the bind
     * or phone-register callback builds one later.
     */
    public static RealNameFragment newInstance(String type, boolean isForceBind, LoginResult loginResult, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, String account, String pwd) {

        Bundle bundle = new Bundle();
        bundle.putBoolean(ISFORCE, isForceBind);
        bundle.putSerializable(LOGIN_RESULT, loginResult);
        bundle.putString(TYPE, type);
        bundle.putSerializable(GAME_INFO, gameRoleInfo);
        bundle.putSerializable(ORDER_INFO, orderInfo);
        bundle.putString(ACCOUNT, account);
        bundle.putString(PASSWORD, pwd);
        RealNameFragment fragment = new RealNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance.
        mLoginResult = (LoginResult) getArguments().getSerializable(LOGIN_RESULT);
        mType = getArguments().getString(TYPE);
        mGameRoleInfo = (GameRoleInfo) getArguments().getSerializable(GAME_INFO);
        mOrderInfo = (OrderInfo) getArguments().getSerializable(ORDER_INFO);
        mPwd = getArguments().getString(PASSWORD);
        mAccount = getArguments().getString(ACCOUNT);
    }

    @Override
    protected int getLayoutId() {
        // The red packet status from the cached status bean picks between two layouts, and both
        // must contain the ids looked up in initView.
        if (CacheHelper.getHelper().getmStatusBean().getRed_packet_status()) {
            return RUtil.layout("sdk7477_frag_real_name");
        } else {
            return RUtil.layout("sdk7477_frag_real_name1");
        }
    }

    @Override
    protected void initView() {
        TextView view = findViewById(RUtil.id("sdk_7477_head_close"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.finish();
            }
        });
        // The close control is wired to finish the activity but is hidden straight away.
        view.setVisibility(View.GONE);

        mRealName = findViewById(RUtil.id("sdk7477_real_name"));
        mIdCard = findViewById(RUtil.id("sdk7477_real_id_card"));
        mRealNameBind = findViewById(RUtil.id("sdk7477_real_name_bind"));

        mRealNameBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the ID card, so with both empty only the name toast
                // appears; no format check is done on either value here.
                final String idCardText = mIdCard.getText().toString().trim();
                final String realNameText = mRealName.getText().toString().trim();
                if (TextUtils.isEmpty(realNameText)) {
                    showToast("实名信息为空！");
                } else if (TextUtils.isEmpty(idCardText)) {
                    showToast("身份证号为空！");
                } else {
                    // Util.acceptClick gates repeated taps, and a rejected tap does nothing.
                    if (Util.acceptClick()) {
                        //绑定身份证
                        if (CacheHelper.getHelper().getmStatusBean().getCaptcha_switch()) {
                            showLoading();
                            new IdentifyCodeDialog(_mActivity, new IdentifyCodeDialog.OnConfirmListener() {
                                @Override
                                public void code(String code) {
                                    // Only the bind path passes the entered code on; both register
                                    // paths ignore it.
                                    if (PHONE_REGISTER.equals(mType)) {
                                        phoneRegister(mAccount, idCardText, realNameText);
                                    } else {
                                        if (REGISTER.equals(mType)) {
                                            accountRegister(mAccount, mPwd, idCardText, realNameText);
                                        } else {
                                            bindIDCard(idCardText, realNameText, code);
                                        }

                                    }

                                }
                            }).show();
                            // Runs right after show() returns, not after the dialog is answered.
                            hideLoading();
                        } else {
                            if (PHONE_REGISTER.equals(mType)) {
                                phoneRegister(mAccount, idCardText, realNameText);

                            } else {
                                if (REGISTER.equals(mType)) {
                                    accountRegister(mAccount, mPwd, idCardText, realNameText);
                                } else {
                                    // With the captcha off, bind still sends a code argument, here
                                    // a fixed string.
                                    bindIDCard(idCardText, realNameText, "123");
                                }

                            }
                        }

                    }
                }
            }
        });
    }


    /**
     * Registers with account, password and identity; register takes realName before idcard, the
     * reverse of this method's parameter order.
     */
    private void accountRegister(final String name, final String pwd, String idcard, String realName) {
        HttpHelper.getInstance().register(_mActivity, name, pwd, realName, idcard, new ZsrHttpCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult result) {
                AnalysisHelper.getInstance().onRegister(_mActivity, result.getUid(), result.getUsername());
                CacheHelper.getHelper().setCurrentLoginAccount(result.getUsername());
                CacheHelper.getHelper().setCurrentAuth(result.getAuth());
                // The uid must be cached before getUserInfo, which reads it from CacheHelper
                // rather than from result.
                CacheHelper.getHelper().getmUserInfo().setUid(result.getUid());
                mLoginResult = result;
                getUserInfo();
                //保存账号密码
                AutoLoginUtil.saveAccountInfo(_mActivity, name, pwd);
                // The auto-login save above and these SPUtil writes run after getUserInfo has been
                // started, not after it completes.
                SPUtil.save(_mActivity, "UID", result.getUid());
                SPUtil.save(_mActivity, "USER_NAME", result.getUsername());
            }

            @Override
            public void onFailure(final ZsrException message) {
                // The error code goes to the anti-addiction subject before the message is toasted.
                AntiAddictionSubject.getInstance().checkAndResetTime(getContext(), message.getCode());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(message.getMessage());
                    }
                });
            }
        });
    }


    /**
     * Binds the identity to the current account using the cached auth token and the given code.
     */
    private void bindIDCard(String idcard, String realName, String yanzhengma) {
        HttpHelper.getInstance().bind_id_card(_mActivity, CacheHelper.getHelper().getCurrentAuth(), idcard, realName, yanzhengma, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // When the fragment was opened without a login result, a minimal one is built from
                // the cached uid and username so getUserInfo's routing has something to pass on;
                // auth stays unset.
                if (mLoginResult == null) {
                    mLoginResult = new LoginResult();
                    mLoginResult.setUid(CacheHelper.getHelper().getmUserInfo().getUid());
                    mLoginResult.setUsername(CacheHelper.getHelper().getmUserInfo().getUsername());
                }
                getUserInfo();
            }

            @Override
            public void onFailure(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(message);
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Registers by phone number with identity; idcard and realName reach the server in the
     * opposite order from this signature.
     */
    private void phoneRegister(final String phoneNum, final String idcard, String realName) {
        HttpHelper.getInstance().phoneRegisterIdentify(_mActivity, phoneNum, realName, idcard, new ZsrHttpCallback<LoginNetResult>() {
            @Override
            public void onSuccess(LoginNetResult result) {
                AnalysisHelper.getInstance().onRegister(_mActivity, result.getUid(), result.getUsername());
                CacheHelper.getHelper().setCurrentLoginAccount(result.getUsername());
                CacheHelper.getHelper().setCurrentAuth(result.getAuth());
                CacheHelper.getHelper().getmUserInfo().setUid(result.getUid());
                // Unlike account registration, the username is cached too, and auth, username and
                // uid are copied into mLoginResult, which is created if absent.
                CacheHelper.getHelper().getmUserInfo().setUsername(result.getUsername());
                if (mLoginResult == null) {
                    mLoginResult = new LoginResult();
                }
                mLoginResult.setAuth(result.getAuth());
                mLoginResult.setUsername(result.getUsername());
                mLoginResult.setUid(result.getUid());
                getUserInfo();
                SPUtil.save(_mActivity, "UID", result.getUid());
                SPUtil.save(_mActivity, "USER_NAME", result.getUsername());
            }

            @Override
            public void onFailure(final ZsrException message) {
                AntiAddictionSubject.getInstance().checkAndResetTime(getContext(), message.getCode());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(message.getMessage());
                    }
                });

            }
        });
    }


    private void getUserInfo() {
        // Fetches the profile for the uid held in CacheHelper, so every caller sets that uid
        // before calling.
        HttpHelper.getInstance().user_info(_mActivity, CacheHelper.getHelper().getmUserInfo().getUid(), new HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo data) {
                // The cached user info is replaced on the callback thread before the UI work is
                // posted.
                CacheHelper.getHelper().setmUserInfo(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showToast("绑定成功");

                        if (!data.isAdult()) {
                            // The remaining time is multiplied by 1000 for the delay, so 90
                            // becomes 90000; zero or negative gives 0.
                            if (data.getRemain_time() > 0) {
                                FcmHelper.getHelper().setDelayTime(data.getRemain_time() * 1000);
                            } else {
                                FcmHelper.getHelper().setDelayTime(0L);
                            }
                            FcmHelper.getHelper().registerRule(new FcmHelper.TimeLimitRule() {
                                private boolean is_first = true;

                                @Override
                                public boolean timeOver() {
                                    // Returns false on the first check only and true on every
                                    // check after it.
                                    if (is_first) {
                                        is_first = false;
                                        return false;
                                    }
                                    return true;
                                }

                                @Override
                                public void limitAction() {
                                    DialogHelper.getHelper().showConfirmDialog(new DialogHelper.ConfirmDialog(SDKConfig.getInternal().mActivity) {
                                        @Override
                                        public void onConfirm() {
                                            // Confirming the dialog ends the whole process.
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
                            // The timer is started only for non-adults; adults skip this whole
                            // block.
                            FcmHelper.getHelper().startTimeFcm();
                        }
                        // Phone register and login log their analytics event and enter the game
                        // with mLoginResult, pay opens the payment view with the stored role and
                        // order info, register shows the save-account screen, the ASS type asks
                        // the user to log in again, and any other type just closes.
                        if (PHONE_REGISTER.equals(mType)) {
                            AnalysisHelper.getInstance().onLoginByPhone(_mActivity, mLoginResult.getUid(), mLoginResult.getUsername());
                            AccountHelper.getInstance().entryGame(_mActivity, mLoginResult);
                            // getActivity can be null once the fragment is detached, hence the
                            // check before each finish.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else if (PHONE_LOGIN.equals(mType)) {
                            AnalysisHelper.getInstance().onAccountLogin(_mActivity, mLoginResult.getUid(), mLoginResult.getUsername());
                            AccountHelper.getInstance().entryGame(_mActivity, mLoginResult);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else if (PAY.equals(mType)) {
                            PayHelper.getInstance().showPayView(_mActivity, mGameRoleInfo, mOrderInfo);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else if (REGISTER.equals(mType)) {
                            // Only this branch keeps the activity open, replacing this fragment
                            // with one built from the stored account and password plus the auth
                            // and uid from registration.
                            replaceFragment(SaveAccountFragment.
                                    newInstance(mAccount, mPwd, mLoginResult.getAuth(), mLoginResult.getUid()), false);
                        } else if (ASS.equals(mType)) {
                            showToast("身份证绑定成功，请退出游戏后重新登录~");
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After a failed profile load, only the message is shown and no routing
                        // happens, even though the register or bind call itself succeeded.
                        showToast(message);
                        hideLoading();
                    }
                });

            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Every back press is reported as handled.
        return true;
    }
}
