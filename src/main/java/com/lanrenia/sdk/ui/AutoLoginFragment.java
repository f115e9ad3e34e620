/*
 * Waits three seconds on an auto-login screen, then logs in again with the LoginResult cached on
 * disk, unless change account was pressed or the fragment was destroyed first. autoLoginCancelled
 * is the state that those paths share with the delayed task. A successful login records the
 * account, restarts anti-addiction timing, starts the user status task and calls getUserInfo. That
 * method caches the user, enters the game when activation allows, and arms a play-time limit for
 * non-adults. A missing cache entry or a failed request reopens the login view and pops this
 * screen.
 */
package com.lanrenia.sdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.cache.CacheDiskStaticUtils;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AccountHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.helper.DialogHelper;
import com.lanrenia.sdk.helper.FcmHelper;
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
import com.lanrenia.welfaresdk.utils.LogUtils;

/**
 * 自动登录Layout
 */
public class AutoLoginFragment extends BaseMainFragment {
    public static final String TAG = "AutoLoginFragment";

    public static AutoLoginFragment newInstance() {
        Bundle bundle = new Bundle();
        AutoLoginFragment fragment = new AutoLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_login_auto");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set by the change account button, or when the screen goes. It stops the delayed auto login
     * from running afterwards.
     */
    private boolean autoLoginCancelled = false;

    @Override
    protected void initView() {

        // Sets the flag first so the pending delayed task skips its login, then shows the login
        // view and pops this screen.
        findViewById(RUtil.id("sdk7477_auto_login_change_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoLoginCancelled = true;
                AccountHelper.getInstance().showLoginView(_mActivity, true);
                _mActivity.onBackPressed();
            }
        });
        // The delayed task runs on the main looper and is not removed when the fragment goes, so
        // the flag checked inside is the only thing that stops a late login.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!autoLoginCancelled) autoLogin();
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        // Leaving the screen within the grace period stops the delayed auto login, as change
        // account does.
        autoLoginCancelled = true;
        super.onDestroy();
    }

    private void autoLogin() {
        // Returns null when nothing was saved under this key, which sends the else branch straight
        // back to the login view.
        LoginResult loginResult = (LoginResult) CacheDiskStaticUtils.getSerializable("AUTO_LOGIN_INFO");
        if (loginResult != null) {

            LogUtils.i("auto_auth");
            HttpHelper.getInstance().auto_login(_mActivity, loginResult.getUid(), loginResult.getUsername(), loginResult.getAuth(), new ZsrHttpCallback<LoginNetResult>() {
                @Override
                public void onSuccess(LoginNetResult result) {
                    CacheHelper.getHelper().setCurrentLoginAccount(result.getUsername());

                    // The new LoginResult takes its uid from the response's tcpuid and its auth
                    // from the response, not from the cached copy. It is what getUserInfo and the
                    // game entry receive.
                    LoginResult lr = new LoginResult();
                    lr.setAuth(result.getAuth());
                    lr.setUid(result.getTcpuid());
                    lr.setUsername(result.getUsername());

                    // Timing is reset before user info is fetched, so the limit set up in
                    // getUserInfo counts from this login.
                    AntiAddictionSubject.getInstance().resetTime(_mActivity);//重置防沉迷信息 重新计时

                    getUserInfo(lr);

                    UserHelper.getInstance().startUserStatusTask();
                }

                @Override
                public void onFailure(ZsrException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The error code goes to checkAndResetTime before the message is shown
                            // and the login view returns.
                            AntiAddictionSubject.getInstance().checkAndResetTime(_mActivity, e.getCode());
                            showToast(e.getMessage());
                            AccountHelper.getInstance().showLoginView(_mActivity, true);
                            _mActivity.onBackPressed();
                        }
                    });
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AccountHelper.getInstance().showLoginView(_mActivity, true);
                    _mActivity.onBackPressed();
                }
            });
        }
    }

    private void getUserInfo(final LoginResult loginResult) {
        HttpHelper.getInstance().user_info(_mActivity, loginResult.getUid(), new HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The user info is cached with the login's auth token attached, so later readers
                // of the cached user see both.
                userInfo.setAuth(loginResult.getAuth());
                CacheHelper.getHelper().setmUserInfo(userInfo);
                // Game entry happens only when active returns true, while the minor checks below
                // run either way.
                if (AccountHelper.getInstance().active(_mActivity, loginResult, AccountHelper.LoginStatus.LOGIN)) {
                    success(loginResult);
                }
                //获取防沉迷信息
                if (!userInfo.isAdult()) {//未成年
                    //设置游戏时长
                    if (userInfo.getRemain_time() > 0) {
                        // Remaining time is multiplied by 1000 before it is passed on, so 1800
                        // becomes 1800000; a zero or negative value sets a delay of 0.
                        FcmHelper.getHelper().setDelayTime(userInfo.getRemain_time() * 1000);
                    } else {
                        FcmHelper.getHelper().setDelayTime(0L);
                    }
                    FcmHelper.getHelper().registerRule(new FcmHelper.TimeLimitRule() {
                        private boolean is_first = true;

                        // For each rule instance, the first call returns false and every later
                        // call returns true.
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
                            // The dialog is built on the activity held by SDKConfig's internal
                            // config rather than on _mActivity.
                            DialogHelper.getHelper().showConfirmDialog(new DialogHelper.
                                    ConfirmDialog(SDKConfig.getInternal().mActivity) {
                                @Override
                                public void onConfirm() {
                                    // Confirming ends the whole process.
                                    Runtime.getRuntime().exit(0);
                                }

                                @Override
                                protected String getText() {
                                    return "不在未成年可登录时间范围内，请下线休息。";
                                }
                            });
                        }

                        // Always open, because this rule is registered only for users whose
                        // isAdult() is false.
                        @Override
                        public boolean isOpen() {
                            //非成年人
                            return true;
                        }
                    });
                    // Starts the timer only after the delay and the rule have been set just above.
                    FcmHelper.getHelper().startTimeFcm();//开始计时
                }

                //关闭自动登录界面。

                if (getActivity() != null)
                    getActivity().finish();
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.d("获取用户信息失败-->" + msg);
                // As when the auto login itself fails: the message, then the login view again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(msg);
                        AccountHelper.getInstance().showLoginView(_mActivity, true);
                        _mActivity.onBackPressed();
                    }
                });
            }
        });
    }


    private void active(UserInfo userInfo, final LoginResult loginResult) {
        if (CacheHelper.getHelper().getmStatusBean().getLogin_fcm()) {//状态设置开启防沉迷系统if
            if (userInfo.isRealName()) {//实名过
                if (CacheHelper.getHelper().getmStatusBean().getDefault_idcard_fcm()) {//使用默认身份证信息
                    _mActivity.start(RealNameFragment.newInstance("login", true, loginResult, null, null, "", ""));
                } else {
                    _mActivity.start(RealNameFragment.newInstance("login", false, loginResult, null, null, "", ""));
                }
            } else {
                success(loginResult);
            }
        } else {
            success(loginResult);
        }
    }

    /**
     * Posts analytics and game entry to the UI thread, so this can be called from a network
     * callback. The login is counted before entryGame runs.
     */
    private void success(final LoginResult loginResult) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnalysisHelper.getInstance().onAccountLogin(_mActivity, loginResult.getUid(), loginResult.getUsername());//统计登录
                AccountHelper.getInstance().entryGame(_mActivity, loginResult);

            }
        });
    }
}
