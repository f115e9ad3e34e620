/*
 * Runs the account-and-password login screen. initView wires the buttons and fills the account
 * field from the last login; it also fills that account's stored password when the saved
 * IS_SAVE_PWD flag allows. A tap on login, with the agreement box ticked, goes to login. Its
 * success callback caches the username and auth, then calls getUserInfo. getUserInfo stores the
 * user info and activates the account, saves credentials and the two flags, starts the time limit
 * when the user is not adult, and finishes the hosting activity. The two boolean fields are read
 * only in getUserInfo, so their values decide what gets persisted.
 */
package com.lanrenia.sdk.ui.login_child;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.cache.AutoLoginUtil;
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
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.WebFragment;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.base.BaseMainFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.List;

/**
 * 说明：账号登陆页
 */
public class AccountLoginFragment extends BaseMainFragment implements View.OnClickListener {

    public static final String TAG = AccountLoginFragment.class.getSimpleName();

    /**
     * Created on every initView call, but it is given an adapter, an anchor and a click listener
     * on the more view only when the login history is non-empty.
     */
    private ListPopupWindow mListPopupWindow;

    private EditText mAccount;
    private EditText mPassword;
    private ImageView mEye;
    private ImageView accountClear, pwdClear;
    private CheckBox cb;
    private TextView protocol;

    /**
     * In getUserInfo this decides whether the typed password or an empty string is stored with the
     * user info and in the account history. It is also saved as IS_SAVE_PWD, which initView reads
     * to prefill the password next time.
     */
    private boolean ifSavePassword = true;

    /**
     * Saved as IS_AUTO_LOGIN after the user info arrives; this class never reads it back.
     */
    private boolean ifAutoLogin = true;

    /**
     * Attaches an empty argument bundle, so getArguments returns a bundle rather than null for
     * this fragment.
     */
    public static AccountLoginFragment newInstance() {
        Bundle args = new Bundle();
        AccountLoginFragment fragment = new AccountLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_login_account");
    }

    @Override
    protected void initView() {
        findViewById(RUtil.id("sdk7477_login_account_login")).setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_login_account_forget")).setOnClickListener(this);
        findViewById(RUtil.id("ll_switch_register")).setOnClickListener(this);
        findViewById(RUtil.id("ll_switch_phone_login")).setOnClickListener(this);

        mAccount = findViewById(RUtil.id("sdk7477_login_account_account"));
        mPassword = findViewById(RUtil.id("sdk7477_login_account_password"));
        cb = findViewById(RUtil.id("account_login_cb"));
        protocol = findViewById(RUtil.id("account_login_privacy_protocol_tv"));
        protocol.setOnClickListener(this);

        // initEyeBtn runs before initClearBtn because the password watcher toggles mEye. Both
        // watchers exist before the setText calls below, so the prefilled text already shows the
        // clear buttons.
        initRecnetAccountList();
        initEyeBtn();
        initClearBtn();
        mAccount.setText(AutoLoginUtil.getLastLoginUserName(_mActivity));
        // IS_SAVE_PWD defaults to false, so on a first run only the account is prefilled. The
        // password is looked up under that same last user name.
        boolean isSavePW = SPUtil.get(_mActivity, "IS_SAVE_PWD", false);
        if (isSavePW) {
            mPassword.setText(AutoLoginUtil.getLastLoginPwd(_mActivity, AutoLoginUtil.getLastLoginUserName(_mActivity)));
        }
    }

    private void initEyeBtn() {
        mEye = findViewById(RUtil.id("sdk7477_login_account_eye"));
        mEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the input type equals exactly the bare password variation, the field becomes
                // class text plus password variation and shows the closed eye. Any other value,
                // including the combined one from the first branch, is replaced by the bare
                // variation with the open eye.
                if (mPassword.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    mEye.setImageResource(RUtil.drawable("sdk7477_eye_close"));
                    //隐藏密码
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mEye.setImageResource(RUtil.drawable("sdk7477_eye_open"));
                    //显示密码
                    mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

    }

    private void initRecnetAccountList() {
        mListPopupWindow = new ListPopupWindow(_mActivity);
        final List<String> list = AutoLoginUtil.getHistoryList(_mActivity);

        // With a null or empty history the method stops here, leaving the popup without an adapter
        // and the more view without a listener.
        if (list == null || list.size() == 0) return;

        ArrayAdapter<String> adapter = new ArrayAdapter<>(_mActivity, RUtil.layout("sdk7477_item_text"), list);

        mListPopupWindow.setAdapter(adapter);
        mListPopupWindow.setAnchorView(mAccount);
        mListPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPopupWindow.setHorizontalOffset(0);
        mListPopupWindow.setVerticalOffset(0);
        mListPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(_mActivity, RUtil.color("sdk7477_bg_color"))));
        // Modal, so the popup takes input focus while it is shown.
        mListPopupWindow.setModal(true);
        // A pick fills the account, asks AutoLoginUtil for the password stored under that same
        // name, puts the cursor at the end of the account, and closes the list.
        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAccount.setText(list.get(position));
                mPassword.setText(AutoLoginUtil.getLastLoginPwd(_mActivity, list.get(position)));
                mAccount.setSelection(mAccount.length());
                mListPopupWindow.dismiss();
            }
        });

        View more = findViewById(RUtil.id("sdk7477_login_account_more"));

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        mListPopupWindow.show();
                    }
                });

            }
        });

    }

    private void initClearBtn() {
        accountClear = findViewById(RUtil.id("sdk7477_login_account_clear"));
        pwdClear = findViewById(RUtil.id("sdk7477_login_pwd_clear"));
        accountClear.setOnClickListener(this);
        pwdClear.setOnClickListener(this);

        mAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the trimmed text, so an account made only of spaces keeps the clear
                // button hidden.
                if (TextUtils.isEmpty(getAccount())) {
                    accountClear.setVisibility(View.GONE);
                } else {
                    accountClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //nothing

            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same trimmed check: a whitespace-only password hides both the clear button and
                // the eye.
                if (TextUtils.isEmpty(getPsd())) {
                    pwdClear.setVisibility(View.GONE);
                    mEye.setVisibility(View.GONE);
                } else {
                    pwdClear.setVisibility(View.VISIBLE);
                    mEye.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //nothing
            }
        });
    }

    /**
     * 获取账号
     *
     * @return
     */
    private String getAccount() {
        return mAccount.getText().toString().trim();
    }

    /**
     * 获取密码
     *
     * @return
     */
    private String getPsd() {
        return mPassword.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {

        // The login button first needs the agreement box ticked, else a toast asks for it. Then
        // Util.acceptClick must return true. Then the trimmed account and password must each be
        // non-empty; each missing value gets its own toast and stops before login.
        if (v.getId() == RUtil.id("sdk7477_login_account_login")) {
            if (cb.isChecked()) {
                if (Util.acceptClick()) {
                    String strAccount = mAccount.getText().toString().trim();
                    String strPassword = mPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(strAccount)) {
                        ToastUtil.showShort(_mActivity, "请输入账号");
                        return;
                    }
                    if (TextUtils.isEmpty(strPassword)) {
                        ToastUtil.showShort(_mActivity, "请输入密码");
                        return;
                    }
                    login(strAccount, strPassword);
                }
            } else {
                ToastUtil.showShort(getActivity(), "请先同意《服务与隐私协议》");
            }
        } else if (v.getId() == RUtil.id("sdk7477_login_account_forget")) {
            // Opens the password page in a new SDKActivity that hosts WebFragment with the full
            // theme and cannot be cancelled. The page address and title travel in the extras
            // bundle.
            Intent intent = new Intent(_mActivity, SDKActivity.class);
            intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
            intent.putExtra("KEY_CANCELABLE", false);
            intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);

            Bundle bundle = new Bundle();
            bundle.putString("KEY_FRAGMENT_WEB_URL", "https://api.sdk.example/Openapi/ModifyPwd/index");
            bundle.putString("KEY_FRAGMENT_WEB_TITLE", getString(RUtil.string("sdk7477_forget_password")));

            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == RUtil.id("sdk7477_login_account_clear")) {
            // Setting empty text fires the account watcher, which hides this clear button again;
            // the password clear below does the same for its button and the eye.
            mAccount.setText("");
        } else if (v.getId() == RUtil.id("sdk7477_login_pwd_clear")) {
            mPassword.setText("");
        } else if (v.getId() == RUtil.id("ll_switch_register")) {
            // Both switch rows replace this screen with a sibling fragment through
            // startBrotherFragment.
            startBrotherFragment(RegisterLoginFragment.newInstance());
        } else if (v.getId() == RUtil.id("ll_switch_phone_login")) {
            startBrotherFragment(PhoneLoginFragment.newInstance());
        } else if (v.getId() == protocol.getId()) {
            JumpHelper.startUserProtocolPage(getActivity());
        }
    }

    /**
     * 发起登陆请求
     *
     * @param strAccount
     * @param strPassword
     */
    private void login(final String strAccount, final String strPassword) {
        // 展示加载对话框
        showLoading();
        // showLoading comes before the request. Success hides the loader directly, while failure
        // hides it inside runOnUiThread. The LoginResult takes its uid from getTcpuid, but UID in
        // SPUtil is saved from getUid, so the two values come from different fields.
        HttpHelper.getInstance().accountLogin(_mActivity, strAccount, strPassword, new ZsrHttpCallback<LoginNetResult>() {
            @Override
            public void onSuccess(LoginNetResult loginNetResult) {
                LogUtils.i(loginNetResult.toString());
                LoginResult loginResult = new LoginResult();
                loginResult.setAuth(loginNetResult.getAuth());
                loginResult.setUid(loginNetResult.getTcpuid());
                loginResult.setUsername(loginNetResult.getUsername());

                hideLoading();
                //缓存 用户名 auth
                CacheHelper.getHelper().setCurrentLoginAccount(loginNetResult.getUsername());
                CacheHelper.getHelper().setCurrentAuth(loginNetResult.getAuth());
                // 重置防沉迷时间
                AntiAddictionSubject.getInstance().resetTime(getContext());
                // getUserInfo gets the trimmed password read again from the field when this
                // callback runs. User status polling starts right after that request is issued,
                // without waiting for its reply.
                getUserInfo(loginResult, mPassword.getText().toString().trim());
                // 开启用户状态轮询
                UserHelper.getInstance().startUserStatusTask();

                SPUtil.save(_mActivity, "UID", loginNetResult.getUid());
                SPUtil.save(_mActivity, "USER_NAME", loginNetResult.getUsername());
            }

            @Override
            public void onFailure(ZsrException e) {
                // 判断是否需要重置防沉迷时间
                AntiAddictionSubject.getInstance().checkAndResetTime(getContext(), e.getCode());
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
    private void getUserInfo(final LoginResult loginResult, final String password) {

        // With ifSavePassword true, a typed password such as abc is stored. With it false, an
        // empty string is stored, and that empty value also reaches the history through
        // saveAccountInfo below.
        HttpHelper.getInstance().user_info(_mActivity, loginResult.getUid(), new HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                // 判断是否保存密码
                if (ifSavePassword) {
                    data.setPassword(password);
                } else {
                    data.setPassword("");
                }
                data.setAuth(loginResult.getAuth());

                CacheHelper.getHelper().setmUserInfo(data);

                // success, which sends analytics and enters the game, runs only when active
                // returns true. The saving, the time-limit setup and the finish below run either
                // way.
                if (AccountHelper.getInstance().active(_mActivity, loginResult, AccountHelper.LoginStatus.LOGIN)) {
                    success(loginResult);
                }

                AutoLoginUtil.saveAccountInfo(_mActivity, loginResult.getUsername(), data.getPassword());

                SPUtil.save(_mActivity, "IS_AUTO_LOGIN", ifAutoLogin);
                SPUtil.save(_mActivity, "IS_SAVE_PWD", ifSavePassword);

                // 开启防沉迷
                if (!data.isAdult()) {
                    // The remaining time is multiplied by 1000 before setDelayTime: 300 becomes
                    // 300000. Zero or a negative value gives a delay of 0.
                    if (data.getRemain_time() > 0) {
                        FcmHelper.getHelper().setDelayTime(data.getRemain_time() * 1000);
                    } else {
                        FcmHelper.getHelper().setDelayTime(0L);
                    }
                    FcmHelper.getHelper().registerRule(new FcmHelper.TimeLimitRule() {
                        // is_first makes timeOver return false on its first call and true on every
                        // later call.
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
                            // Shows a confirm dialog on the activity held by SDKConfig's internal
                            // config. Confirming ends the whole process with exit code 0.
                            DialogHelper.getHelper().showConfirmDialog(new DialogHelper.ConfirmDialog(SDKConfig.getInternal().mActivity) {
                                @Override
                                protected String getText() {
                                    return "不在未成年可登录时间范围内，请下线休息。";
                                }

                                @Override
                                public void onConfirm() {
                                    Runtime.getRuntime().exit(0);
                                }
                            });
                        }

                        @Override
                        public boolean isOpen() {
                            // Always true, so the registered rule is never switched off from here.
                            return true;
                        }
                    });
                    FcmHelper.getHelper().startTimeFcm();
                }

                // getActivity can be null if the fragment was detached while the request ran. When
                // it is present, the hosting activity closes only after all saving and time-limit
                // setup is done.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the message is logged and shown as a toast. The loader was already
                // hidden in login's success path, the activity stays open, and nothing is cached
                // or saved.
                LogUtils.d("获取用户信息失败-->" + errorMsg);
                showToast(errorMsg);
            }
        });

    }

    /**
     * Posts both calls through runOnUiThread, recording the account login for analytics before
     * entryGame.
     */
    private void success(final LoginResult loginResult) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnalysisHelper.getInstance().onAccountLogin(_mActivity, loginResult.getUid(), loginResult.getUsername());
                AccountHelper.getInstance().entryGame(_mActivity, loginResult);
            }
        });
    }
}
