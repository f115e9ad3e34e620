/*
 * Facade that game code calls for init, login, payment, logout, exit and activity lifecycle
 * events. Each call forwards to one static SDKImpl, an SDK created together with the singleton in
 * getInstance. Login first passes a repeat-click guard, starts the OAID device id lookup if that
 * API is not yet initialized, then checks for updates when the download module exists. An update
 * result is cached and an installer view is shown, while a failed check or a missing module goes
 * straight to sdk.login. onApplicationCreate registers lifecycle callbacks that record the last
 * resumed activity, which closeAllFragment later uses to finish SDKActivity screens.
 */
package com.lanrenia.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.DownloaderHelper;
import com.lanrenia.sdk.helper.InitHelper;
import com.lanrenia.sdk.impl.SDK;
import com.lanrenia.sdk.impl.SDKImpl;
import com.lanrenia.sdk.listener.PolicyListener;
import com.lanrenia.sdk.net.bean.UpdateBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.installer.InstallerView;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.oaid.AndroidOAIDAPI;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @describe SDK
 */
public class SDKYX {

    /**
     * Private so that instances come only from getInstance.
     */
    private SDKYX() {
    }

    public static final String TAG = "YXSDK";

    /**
     * Set once by getInstance and never cleared.
     */
    private static SDKYX INSTANCE;
    /**
     * Static and shared by every SDKYX call; all delegating methods assume getInstance has already
     * created it.
     */
    private static SDKImpl sdk;
    /**
     * Null until the first activity resumes after onApplicationCreate has registered its
     * callbacks.
     */
    private Activity currentActivity;
    //当前版本号1.0.xx
    public static final int VERSION_CODE = 1012;
    /**
     * Returned by getSDKVersion; kept alongside VERSION_CODE (1.0.12 pairs with 1012).
     */
    public static final String VERSION_NAME = "1.0.12";

    /**
     * Double-checked locking: the inner null check stops a second thread that waited on the lock
     * from building another instance, and the SDK delegate is created in the same locked block.
     */
    public static SDKYX getInstance() {
        if (INSTANCE == null) {
            synchronized (SDKYX.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKYX();
                    if (sdk == null) {
                        sdk = new SDK();
                    }
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Activity activity) {
        Log.i(TAG, "YXSDK init");

        // Initialization of the delegate happens before the publish date is logged.
        sdk.init(activity);

        Log.i("publishTime", UpdateBean.getPublishDate(activity));

    }

    /**
     * 登录
     */
    public void login(Activity activity) {
        Log.i(TAG, "YXSDK login");
        // A false result from Util.acceptClick rejects the call with a toast. Only a true
        // result goes on to the device id and update steps.
        if (!Util.acceptClick()) {
            Toast.makeText(activity, "不能重复登录！", Toast.LENGTH_SHORT).show();
            Log.d(TAG, "不能重复登录！");
            return;
        }
        // The device id lookup is started before the update check, so it is already under way when
        // sdk.login runs on the no-update paths.
        initAfterAgreePrivacy(activity);
        checkUpdate(activity);
    }

    private void initAfterAgreePrivacy(Activity activity) {
        // Skips the lookup when the OAID API reports it is already initialized, so repeated logins
        // do not restart it.
        if (!AndroidOAIDAPI.getInstance().getIsInit()) {
            AndroidOAIDAPI.getInstance().getDeviceId(activity.getApplication());
        }
    }

    private void checkUpdate(Activity activity) {
        // Without the download module there is nothing to install, so login proceeds directly.
        if (DownloaderHelper.isDownloadMoudleExist()) {
            HttpHelper.getInstance().checkUpdateInfo(activity, new HttpCallback<UpdateBean>() {
                @Override
                public void onSuccess(UpdateBean updateBeans) {
                    // The update info is cached before the view is shown, so InstallerView can
                    // read it. On this path sdk.login is not called here.
                    CacheHelper.getHelper().setUpdateBeans(updateBeans);
                    CacheHelper.getHelper().needUpdate();
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posting to the main looper with a zero delay creates the view on the UI
                    // thread, whichever thread delivers the HTTP callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //显示安装更新视图
                            InstallerView updateView = new InstallerView(activity);
                            updateView.show();
                        }
                    }, 0);
                }

                @Override
                public void onFailure(String e) {
                    // A failed update check only logs and falls back to the normal login, so the
                    // game is not blocked.
                    LogUtils.e(e);
                    sdk.login(activity);
                }
            });
        } else {
            sdk.login(activity);
        }


    }

    /**
     * 重连
     */
    public void reconnection(Activity activity) {
        Log.i(TAG, "YXSDK reconnection");
        sdk.reconnection(activity);
    }

    /**
     * 支付
     */
    public void pay(Context context, GameRoleInfo gameRoleInfo, OrderInfo orderInfo) {
        Log.i(TAG, "YXSDK pay");
        sdk.pay(context,gameRoleInfo,orderInfo);
    }

    /**
     * 登出
     */
    public void logout(Context context) {
        Log.i(TAG, "YXSDK logout");
        sdk.logout(context);
    }

    /**
     * 提交角色信息
     */
    public void reportRoleData(Context context, GameRoleInfo gameRoleInfo) {
        Log.i(TAG, "YXSDK reportRoleData");
        sdk.reportRoleData(context,gameRoleInfo);
    }

    /**
     * 显示隐私条款
     */
    public void showPolicy(final Activity context, final PolicyListener listener) {
        // Each failed precondition (not initialized, null listener, null context) only logs and
        // returns without calling the listener, so the caller gets no callback.
        if (!CacheHelper.getHelper().isInit()) {
            Log.d(TAG, "sdk must be init firest.");
        } else {
            if (listener != null) {
                Log.d(TAG, "showPolicy() called with listener");
                if (null != context) {
                    // The policy UI is shown on the activity's UI thread because showPolicy may be
                    // called from any thread.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sdk.showPolicy(context, listener);
                        }
                    });
                } else {
                    Log.e(TAG, "showPolicy context is null.");
                }
            } else {
                Log.e(TAG, "showPolicy listener is null.");
            }
        }
    }

    /**
     * 退出
     */
    public void exit(Context context) {
        Log.i(TAG, "YXSDK exit");
        sdk.exit(context);
    }

    /**
     * 方向改变
     */
    public void onConfigurationChanged(Configuration newConfig) {
        sdk.onConfigurationChanged(newConfig);
    }

    /**
     * Static, so it can be read without getInstance having created the SDK.
     */
    public static String getSDKVersion() {
        return VERSION_NAME;
    }

    /**
     * 在Application的onCreate()中调用，只会执行一次
     */
    public void onApplicationCreate(Application application) {
        Log.i(TAG, "YXSDK onApplicationCreate");
        // The delegate's application setup runs before InitHelper's, and the lifecycle callbacks
        // are registered last.
        sdk.onApplicationCreate(application);
        InitHelper.getInstance().initApplication(application);
        // Only this callback sets currentActivity, to the last resumed activity.
        // closeFragmentActivity and the after-login announcement depend on it.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Overwritten on every resume, so it holds the foreground activity. No callback
                // clears it on destroy.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 关闭activity
     */
    private boolean closeFragmentActivity() {
        // Finishes only SDK screens; any other foreground activity is left open and reported with
        // false.
        if (currentActivity instanceof SDKActivity) {
            currentActivity.finish();
            return true;
        }
        return false;
    }

    public void closeAllFragment() {
        // Every 100 ms, from a background Timer thread, the current activity is finished while it
        // is an SDKActivity. For example, with two SDKActivity screens stacked over the game, the
        // first tick finishes the top one. Once the lower one resumes and becomes currentActivity,
        // a later tick finishes it too. When the game activity resumes, a tick gets false and
        // cancels the timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!SDKYX.getInstance().closeFragmentActivity()) {
                    timer.cancel();
                }
            }
        }, 0, 100);
    }

    /**
     * 在Activity#onCreate方法中调用
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
        Log.i(TAG, "YXSDK onCreate");
        sdk.onCreate(context, savedInstanceState);
    }

    /**
     * 在Activity#onResume方法中调用
     */
    public void onResume(Activity activity) {
        Log.i(TAG, "YXSDK onResume");
        sdk.onResume(activity);
        // If appId or appKey is still empty when an activity resumes, init is run again with this
        // activity, so an earlier missing or failed init is retried.
        if (TextUtils.isEmpty(SDKConfig.getInternal().appId) || TextUtils.isEmpty(SDKConfig.getInternal().appKey)) {
            sdk.init(activity);
        }
    }

    /**
     * 在Activity#onPause方法中调用
     */
    public void onPause(Context context) {
        Log.i(TAG, "YXSDK onPause");
        sdk.onPause(context);
    }

    /**
     * 在Activity#onRequestPermissionsResult方法中调用
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        Log.i(TAG, "YXSDK onRequestPermissionsResult");
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 在Activity#onDestroy方法中调用
     */
    public void onDestroy(Context context) {
        Log.i(TAG, "YXSDK onDestroy");
        sdk.onDestroy(context);
    }
}
