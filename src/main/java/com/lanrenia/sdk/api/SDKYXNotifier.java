/*
 * Holds one game-supplied callback for each SDK outcome: init, login, logout, exit and payment.
 * Until a setter replaces it, each field holds a default whose methods only log the event name
 * through LogUtils, so a getter never returns null unless null was set. Setters store the given
 * value as is and return the singleton, so calls can be chained, for example
 * getInstance().setLoginNotifier(a).setPayNotifier(b). The fields are plain, so a replacement made
 * on one thread has no visibility guarantee for another.
 */
package com.lanrenia.sdk.api;

import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.api.listener.ExitNotifier;
import com.lanrenia.sdk.api.listener.InitNotifier;
import com.lanrenia.sdk.api.listener.LoginNotifier;
import com.lanrenia.sdk.api.listener.LogoutNotifier;
import com.lanrenia.sdk.api.listener.PayNotifier;
import com.lanrenia.welfaresdk.utils.LogUtils;

/**
 * @describe 事件回调通知(业务要接的接口)
 */
public class SDKYXNotifier {
    private SDKYXNotifier() {
    }

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private static volatile SDKYXNotifier INSTANCE;
    /**
     * The default callbacks ignore their arguments, including the SDKException, and record only
     * which event fired.
     */
    private InitNotifier initNotifier = new InitNotifier() {
        @Override
        public void onSuccess() {
            LogUtils.i("InitNotifier.onSuccess");
        }

        @Override
        public void onFailed(SDKException e) {
            LogUtils.i("InitNotifier.onFailed");
        }
    };
    private LoginNotifier loginNotifier = new LoginNotifier() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            LogUtils.i("LoginNotifier.onSuccess");
        }

        @Override
        public void onCancel() {
            LogUtils.i("LoginNotifier.onCancel");
        }

        @Override
        public void onFailed(SDKException e) {
            LogUtils.i("LoginNotifier.onFailed");
        }
    };
    private LogoutNotifier logoutNotifier = new LogoutNotifier() {
        @Override
        public void onSuccess() {
            LogUtils.i("LogoutNotifier.onSuccess");
        }

        @Override
        public void onFailed(SDKException e) {
            LogUtils.i("LogoutNotifier.onFailed");
        }
    };
    private ExitNotifier exitNotifier = new ExitNotifier() {
        @Override
        public void onSuccess() {
            LogUtils.i("ExitNotifier.onSuccess");
        }

        @Override
        public void onCancel() {
            LogUtils.i("ExitNotifier.onCancel");
        }

        @Override
        public void onFailed(SDKException e) {
            LogUtils.i("ExitNotifier.onFailed");
        }
    };
    /**
     * The payment default discards msg, channel, tradeNo, status and error; only the event name is
     * logged.
     */
    private PayNotifier payNotifier = new PayNotifier() {

        @Override
        public void onSuccess(String msg, String channel, String tradeNo) {
            LogUtils.i("PayNotifier.onSuccess");
        }

        @Override
        public void onCancel(String msg) {
            LogUtils.i("PayNotifier.onCancel");
        }

        @Override
        public void onFailed(String msg, String status, String error) {
            LogUtils.i("PayNotifier.onFailed");
        }
    };

    /**
     * The second null check inside the lock keeps two racing threads from each creating an
     * instance.
     */
    public static SDKYXNotifier getInstance() {
        if (INSTANCE == null) {
            synchronized (SDKYXNotifier.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKYXNotifier();
                }
            }
        }
        return INSTANCE;
    }

    public final static String TAG = "SDKYXNotifier";

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    /**
     * Returns INSTANCE rather than this; these are the same object, because the private
     * constructor runs only from getInstance.
     */
    public SDKYXNotifier setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
        return INSTANCE;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public SDKYXNotifier setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
        return INSTANCE;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public SDKYXNotifier setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
        return INSTANCE;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public SDKYXNotifier setExitNotifier(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
        return INSTANCE;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public SDKYXNotifier setPayNotifier(PayNotifier payNotifier) {
        this.payNotifier = payNotifier;
        return INSTANCE;
    }
}
