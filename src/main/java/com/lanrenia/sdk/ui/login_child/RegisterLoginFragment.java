/*
 * Runs a quick-registration screen: on first use it fills in a generated username and password,
 * checks the form, then registers the account with the server. A tap on register checks the
 * agreement box and both fields, then asks the server whether the name is free. When it is, the
 * flow either hands the credentials to a real-name screen in a new activity, or calls register,
 * loads the user info, sets the minor play-time limit, stores the login in shared preferences and
 * moves to the save-account screen. Network callbacks post their view work back through
 * runOnUiThread.
 */
package com.lanrenia.sdk.ui.login_child;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.cache.AutoLoginUtil;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.helper.DialogHelper;
import com.lanrenia.sdk.helper.FcmHelper;
import com.lanrenia.sdk.helper.JumpHelper;
import com.lanrenia.sdk.helper.antiaddiction.AntiAddictionSubject;
import com.lanrenia.sdk.net.bean.UserInfo;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.net.helper.ZsrException;
import com.lanrenia.sdk.net.helper.ZsrHttpCallback;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.SaveAccountFragment;
import com.lanrenia.sdk.ui.WebFragment;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.base.BaseMainFragment;
import com.lanrenia.sdk.ui.personal.account.RealNameFragment;
import com.lanrenia.sdk.util.ActivityUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.sdk.widget.ClickableColorSpan;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 快速注册
 */
public class RegisterLoginFragment extends BaseMainFragment implements View.OnClickListener {
    public static final String TAG = RegisterLoginFragment.class.getSimpleName();
    //协议文字在字符串中的起始位置
    private static final int USER_PROTOCOL_START_INDEX = 2;


    private EditText account;
    private EditText psd;
    private Button register;
    private ImageView clearAccount;
    private ImageView clearPsd;
    private ImageView mEye;
    private Animation animation;
    private LinearLayout llProtocol;
    private CheckBox cbProtocol;
    private TextView tvUserProtocol;
    private TextView registerErrorTv;
    /**
     * Nothing in this class changes this flag, so getUserInfo keeps the typed password and true is
     * what gets saved under IS_SAVE_PWD on both routes; ifAutoLogin below behaves the same way for
     * IS_AUTO_LOGIN.
     */
    private boolean ifSavePassword = true;
    private boolean ifAutoLogin = true;
    private LinearLayout switchPhoneLogin;
    private LinearLayout switchAccountLogin;

    /**
     * An empty Bundle is attached so that getArguments() returns a Bundle rather than null for a
     * fresh instance.
     */
    public static RegisterLoginFragment newInstance() {
        Bundle bundle = new Bundle();
        RegisterLoginFragment fragment = new RegisterLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // RUtil looks resources up by their name string, so the names here and in initView must
        // match the layout's ids exactly.
        return RUtil.layout("sdk7477_frag_login_register");
    }

    @Override
    protected void initView() {
        account = findViewById(RUtil.id("sdk7477_login_account_account"));
        psd = findViewById(RUtil.id("sdk7477_login_account_psd"));
        register = findViewById(RUtil.id("sdk7477_login_account_register"));
        clearAccount = findViewById(RUtil.id("sdk7477_login_account_clear"));
        mEye = findViewById(RUtil.id("sdk7477_login_account_eye"));
        clearPsd = findViewById(RUtil.id("sdk7477_login_psd_clear"));
        switchPhoneLogin = findViewById(RUtil.id("ll_switch_phone_login"));
        switchAccountLogin = findViewById(RUtil.id("ll_switch_account_login"));
        registerErrorTv = findViewById(RUtil.id("sdk7477_account_exist_tv"));

        clearAccount.setOnClickListener(this);
        register.setOnClickListener(this);
        mEye.setOnClickListener(this);
        clearPsd.setOnClickListener(this);
        switchAccountLogin.setOnClickListener(this);
        switchPhoneLogin.setOnClickListener(this);

        // The text watchers are installed before getAccountAndPassword fills the fields, so the
        // pre-filled values already make the clear buttons and the eye icon visible.
        initClearBtn();
        getAccountAndPassword();
        initUserProtocol();
    }

    private void initClearBtn() {
        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text is tested, so a field holding only spaces counts as empty and
                // hides its clear button.
                if (TextUtils.isEmpty(getAccount())) {
                    clearAccount.setVisibility(View.GONE);
                } else {
                    clearAccount.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button and the eye icon share one visibility, so neither shows while
                // the password is empty or only spaces.
                if (TextUtils.isEmpty(getPsd())) {
                    clearPsd.setVisibility(View.GONE);
                    mEye.setVisibility(View.GONE);
                } else {
                    clearPsd.setVisibility(View.VISIBLE);
                    mEye.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initUserProtocol() {
        llProtocol = findViewById(RUtil.id("sdk7477_login_register_ll_xieyi"));
        // When the agreement switch is off, the method returns before cbProtocol is looked up, so
        // that field stays null; onClick reads cbProtocol only after testing this same switch, and
        // the && stops the read when the switch is off.
        if (!CacheHelper.getHelper().getmStatusBean().getUser_agreement_switch()) {
            llProtocol.setVisibility(View.GONE);
            return;
        } else {
            llProtocol.setVisibility(View.VISIBLE);
        }
        cbProtocol = findViewById(RUtil.id("cb_protocol"));
        cbProtocol.setOnClickListener(this);
        boolean userTicked = CacheHelper.getInstance().getmStatusBean().getUser_ticked_switch();
        // The box starts ticked when the server's ticked switch is false and unticked when it is
        // true, so with the switch on the user must tick it before registering.
        cbProtocol.setChecked(!userTicked);

        tvUserProtocol = findViewById("tv_register_user_protocol");
        tvUserProtocol.setOnClickListener(this);
        //设置高亮背景色透明
        tvUserProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Both spans run from index 2 to the end, so for an 8-character string characters 2 to 7
        // get the theme colour and the click, and the first two stay plain.
        SpannableString spannableString = new SpannableString(_mActivity.getResources()
                .getString(RUtil.string("sdk7477_user_service_agreement")));
        //设置颜色
        spannableString.setSpan(new ForegroundColorSpan(_mActivity.getResources()
                        .getColor(RUtil.color("sdk7477_theme_text_color"))),
                USER_PROTOCOL_START_INDEX,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableColorSpan protocolSpan = new ClickableColorSpan() {
            @Override
            public void onClick(View widget) {
                if (Util.acceptClick()) {
                    // The protocol page opens only when Util.acceptClick() returns true.
                    JumpHelper.startUserProtocolPage(_mActivity);
                }
            }
        };
        //协议点击
        spannableString.setSpan(protocolSpan, USER_PROTOCOL_START_INDEX, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUserProtocol.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the span's onClick; the
        // transparent highlight set above hides the press background this method would draw.
        tvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private String getAccount() {
        // The account and password are trimmed the same way in onClick, so the checks and the
        // request see the same value the watchers test.
        return account.getText().toString().trim();
    }

    private String getPsd() {
        return psd.getText().toString().trim();
    }

    /**
     * 获取账号密码
     */
    public void getAccountAndPassword() {
        // The fields are pre-filled only while the IS_ALREADY_REGISTER preference is false, the
        // default when the key is missing; nothing in this class writes that key.
        if (!SPUtil.get(_mActivity, "IS_ALREADY_REGISTER", false)) {
            showLoading();
            account.setText(getRandomUsername());
            // The cursor is moved to the end of the generated name so that typing continues after
            // it.
            account.setSelection(account.length());
            psd.setText(getRandomPassword());
            hideLoading();
        }
    }

    // 生成账号
    private String getRandomUsername() {
        // The name is four random letters followed by five random digits, for example "kqze30517",
        // which is nine characters and passes the 6 to 32 check in onClick.
        Random random = new Random();
        StringBuffer sBuffer = new StringBuffer();
        String base_chars = "abcdefghigklmnopqrstuvwxyz";
        int range = base_chars.length();
        for (int i = 0; i < 4; i++)
            sBuffer.append(base_chars.charAt(random.nextInt(range)));
        String base_nums = "0123456789";
        int nums_range = base_nums.length();
        for (int i = 0; i < 5; i++)
            sBuffer.append(base_nums.charAt(random.nextInt(nums_range)));
        return sBuffer.toString();
    }

    // 生成密码
    private String getRandomPassword() {
        // The result is two letters followed by nextInt(9000) + 1000, a number from 1000 to 9999
        // that always has four digits, for example "xt4821", six characters, the shortest length
        // onClick accepts.
        Random random = new SecureRandom();
        StringBuffer sBuffer = new StringBuffer();
        String base_chars = "abcdefghigklmnopqrstuvwxyz";
        int range = base_chars.length();
        for (int i = 0; i < 2; i++)
            sBuffer.append(base_chars.charAt(random.nextInt(range)));

        return sBuffer.toString() + (random.nextInt(9000) + 1000);
    }

    @Override
    public void onClick(View v) {
        // The checks run in a fixed order: agreement box, then account, then password, then the
        // server check; each failure returns early, so only the first problem is reported.
        if (v.getId() == RUtil.id("sdk7477_login_account_register")) {
            if (Util.acceptClick()) {
                // The old error text is cleared first so a message from an earlier attempt does
                // not stay on screen after a passing check.
                registerErrorTv.setText("");
                final String accountName = account.getText().toString().trim();
                final String passWord = psd.getText().toString().trim();
                if (CacheHelper.getHelper().getmStatusBean().getUser_agreement_switch() && !cbProtocol.isChecked()) {
                    ToastUtil.showLong(_mActivity, "请先勾选用户协议！");
                    return;
                }
                // Only 6 to 32 ASCII letters and digits match; "abc12" has five characters and
                // fails, and "abc_123" fails because of the underscore.
                if (!Pattern.matches("^[0-9a-zA-Z]{6,32}$", accountName)) {
                    registerErrorTv.setText("账号格式错误，请输入6-32位的数字和字母组合");
                    return;
                }
                if (!Pattern.matches("^[0-9a-zA-Z]{6,32}$", passWord)) {
                    registerErrorTv.setText("密码格式错误，请输入6-32位的数字和字母组合");
                    return;
                }
                checkAccount(accountName, passWord);

            }
        } else if (v.getId() == RUtil.id("sdk7477_login_account_clear")) {
            account.setText("");
        } else if (v.getId() == RUtil.id("sdk7477_login_psd_clear")) {
            psd.setText("");
        } else if (v.getId() == RUtil.id("sdk7477_login_account_eye")) {
            // Only an input type of exactly TYPE_TEXT_VARIATION_PASSWORD counts as "shown", so
            // whatever type the layout sets, the first tap takes the else branch, sets it and shows
            // the open-eye icon.
            if (psd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                mEye.setImageResource(RUtil.drawable("sdk7477_eye_close"));
                psd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                mEye.setImageResource(RUtil.drawable("sdk7477_eye_open"));
                psd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (v.getId() == RUtil.id("sdk7477_login_account_register_forget_pwd")) {
            // The intent carries the full-screen theme, a not-cancelable flag, the tag of the
            // fragment to host and a bundle with the web page address and title.
            Intent intent = new Intent(_mActivity, SDKActivity.class);
            intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
            intent.putExtra("KEY_CANCELABLE", false);
            intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_FRAGMENT_WEB_URL", "https://api.example/Openapi/ModifyPwd/index");
            bundle.putString("KEY_FRAGMENT_WEB_TITLE", getString(RUtil.string("sdk7477_forget_password")));
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == RUtil.id("ll_switch_phone_login")) {
            // Both switch rows replace this screen with a sibling login fragment through
            // startBrotherFragment.
            startBrotherFragment(PhoneLoginFragment.newInstance());
        } else if (v.getId() == RUtil.id("ll_switch_account_login")) {
            startBrotherFragment(AccountLoginFragment.newInstance());
        }
    }

    //判断账号是否存在
    private void checkAccount(final String accountName, final String passWord) {
        // onSuccess is taken to mean the name is free. Every failure shows the account-exists
        // message, posted through the activity's UI thread.
        HttpHelper.getInstance().checkAccount(getActivity(), accountName, new ZsrHttpCallback<String>() {
            @Override
            public void onSuccess(String data) {

                // The server's register real-name switch picks the route: handing off to the
                // real-name screen, or registering right away here.
                boolean realNameFcmSwitch = CacheHelper.getHelper().getmStatusBean().getRegster_fcm();
                if (realNameFcmSwitch) {
                    RealName(accountName, passWord);
                } else {
                    Register(accountName, passWord);
                }
            }

            @Override
            public void onFailure(ZsrException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        registerErrorTv.setText("账户已存在，请输入其他账号信息");
                    }
                });
            }
        });
    }

    private void RealName(final String accountName, final String passWord) {
        // No account is created here; the name and password travel in the extras to
        // RealNameFragment, with empty game, order and login-result entries. The isforce value
        // comes from the server's default id-card switch.
        Intent intent = new Intent(_mActivity, SDKActivity.class);
        intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
        intent.putExtra("KEY_CANCELABLE", false);
        intent.putExtra("KEY_FRAGMENT_TAG", RealNameFragment.TAG);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isforce", CacheHelper.getHelper().getmStatusBean().getDefault_idcard_fcm());
        mBundle.putString("type", "register");
        mBundle.putSerializable("GAME_INFO", null);
        mBundle.putSerializable("ORDER_INFO", null);
        mBundle.putSerializable("LOGIN_RESULT", null);
        mBundle.putString("ACCOUNT", accountName);
        mBundle.putString("PASSWORD", passWord);
        intent.putExtras(mBundle);
        ActivityUtil.startActivity(_mActivity, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
        // The auto-login and save-password flags are stored before the activity finishes, because
        // on this route getUserInfo never runs to store them.
        SPUtil.save(_mActivity, "IS_AUTO_LOGIN", ifAutoLogin);
        SPUtil.save(_mActivity, "IS_SAVE_PWD", ifSavePassword);
        // The real-name screen finishes the registration, so this screen closes as the login one does.
        _mActivity.finish();
    }

    private void Register(final String accountName, final String passWord) {

        // UID and USER_NAME are written in this onSuccess, not in getUserInfo's callback, so they
        // stay saved even when the later user-info request fails.
        HttpHelper.getInstance().register(_mActivity, accountName, passWord, "", "", new ZsrHttpCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AnalysisHelper.getInstance().onRegister(_mActivity, loginResult.getUid(), loginResult.getUsername());
                CacheHelper.getHelper().setCurrentLoginAccount(loginResult.getUsername());
                CacheHelper.getHelper().setCurrentAuth(loginResult.getAuth());
                getUserInfo(loginResult, passWord);
                SPUtil.save(_mActivity, "UID", loginResult.getUid());
                SPUtil.save(_mActivity, "USER_NAME", loginResult.getUsername());
            }

            @Override
            public void onFailure(ZsrException e) {
                // The error code goes to the anti-addiction subject first, and then the server
                // message is shown as a toast on the UI thread.
                AntiAddictionSubject.getInstance().checkAndResetTime(getContext(), e.getCode());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(e.getMessage());
                    }
                });
            }
        });
    }

    private void getUserInfo(final LoginResult loginResult, final String passWord) {
        HttpHelper.getInstance().user_info(_mActivity, loginResult.getUid(), new HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The auth token from the register result is copied onto the user info before the
                // object is cached, so the cached copy carries it.
                userInfo.setAuth(loginResult.getAuth());
                if (ifSavePassword) {
                    userInfo.setPassword(passWord);
                } else {
                    userInfo.setPassword("");
                }

                CacheHelper.getHelper().setmUserInfo(userInfo);
                //注册时就要防沉迷
                if (!userInfo.isAdult()) {

                    // Remaining time is in seconds and the delay in milliseconds: 120 gives
                    // 120000, and zero or a negative value gives a delay of 0.
                    if (userInfo.getRemain_time() > 0) {
                        FcmHelper.getHelper().setDelayTime(userInfo.getRemain_time() * 1000);
                    } else {
                        FcmHelper.getHelper().setDelayTime(0L);
                    }
                    // timeOver returns false on its first call and true on every later call, so
                    // the first check lets play go on and any later check fires limitAction.
                    // isOpen always returns true, so the rule stays active.
                    FcmHelper.getHelper().registerRule(new FcmHelper.TimeLimitRule() {
                        private boolean is_first = true;

                        @Override
                        public boolean timeOver() {
                            if (is_first) {
                                is_first = false;
                                return false;
                            }
                            return true;
                        }

                        @Override
                        public void limitAction() {
                            // The dialog's confirm action ends the whole process with exit code 0,
                            // taking the host app down with the SDK.
                            DialogHelper.getHelper().showConfirmDialog(new DialogHelper.ConfirmDialog(SDKConfig
                                    .getInternal().mActivity) {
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
                    FcmHelper.getHelper().startTimeFcm();
                }
                // The saved password is whatever getPassword now returns: the typed password while
                // ifSavePassword is true, otherwise the empty string set above.
                AutoLoginUtil.saveAccountInfo(_mActivity, loginResult.getUsername(), userInfo.getPassword());
                SPUtil.save(_mActivity, "IS_AUTO_LOGIN", ifAutoLogin);
                SPUtil.save(_mActivity, "IS_SAVE_PWD", ifSavePassword);
                // success() runs only after user info loads. If loading fails, the message shows
                // and the screen stays where it is.
                success(loginResult);
            }

            @Override
            public void onFailure(String errorInfo) {
                // On failure the error is only logged and shown as a toast; success is not called,
                // so no save-account screen opens.
                LogUtils.d("获取用户信息失败-->" + errorInfo);
                showToast(errorInfo);
            }
        });

    }

    /**
     * With the server's login anti-addiction switch on, a user whose isRealName() is true goes to
     * RealNameFragment, forced or not according to the default id-card switch. Every other case
     * goes straight to success.
     */
    private void active(UserInfo userInfo, LoginResult loginResult, final String userName) {
        if (CacheHelper.getHelper().getmStatusBean().getLogin_fcm()) {//是否开启防沉迷
            if (userInfo.isRealName()) {
                if (CacheHelper.getHelper().getmStatusBean().getDefault_idcard_fcm()) {
                    _mActivity.start(RealNameFragment.newInstance("register", true, loginResult, null, null,
                            account.getText().toString().trim(), userName));
                } else {
                    _mActivity.start(RealNameFragment.newInstance("register", false, loginResult, null, null,
                            account.getText().toString().trim(), userName));
                }
            } else {
                success(loginResult);
            }
        } else {
            success(loginResult);
        }
    }

    private void success(final LoginResult result) {
        // The work is posted to the UI thread because success is called from a network callback.
        // The fields are read when the Runnable runs, so the save-account screen gets whatever
        // they hold at that moment, trimmed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startBrotherFragment(SaveAccountFragment.newInstance(account.getText().toString().trim(), psd
                        .getText().toString().trim(), result.getAuth(), result.getUid()));
            }
        });
    }
}
