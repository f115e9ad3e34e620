/*
 * Drives SDK start-up. initApplication sets up process-wide utilities from the Application: the
 * log tag, the preference file name "7477SDK", resource lookup, the HTTP client and the storage
 * root. init takes the host activity, configures SDKConfig and opens SDKActivity showing
 * "InitFragment", after 3 s when the Cocos2d-x activity class is present and 1 ms otherwise. The
 * app id, app key, platform and TG key are read from preferences, and getChannelID uses a fixed
 * channel when analytics reports "unknown".
 */
package com.lanrenia.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.SDKYXException;
import com.lanrenia.sdk.analy.api.AnalyAgent;
import com.lanrenia.sdk.api.SDKYXNotifier;
import com.lanrenia.sdk.cache.Utils;
import com.lanrenia.sdk.net.OkHttpUtil;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.util.ActivityUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.StorageUtil;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;
import com.lanrenia.welfaresdk.utils.Logger;

import java.io.File;

public class InitHelper {

    private int time = 0;
    private Handler mMainHandler;
    private Context mContext;

    private static volatile InitHelper INSTANCE;
    /**
     * Value of the system property debug.logswitch.enable, or "0" when it is unset or cannot be
     * read.
     */
    public String logSwitch;

    private InitHelper() {
        logSwitch = getProperty("debug.logswitch.enable","0");
        LogUtils.i("LogUtils logSwitch = " + logSwitch);
    }

    public static InitHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (InitHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InitHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void initApplication(Application application) {
        initOther(application);
    }

    /**
     * A null activity is reported to the init notifier before the exception is thrown, so
     * listeners learn of the failure even if the caller catches it.
     */
    public void init(Activity context) {
        if (context == null) {
            SDKYXException sdkyxException = new SDKYXException(SDKYXException.ErrorCode.INIT_CONTEXT_BE_NULL);
            SDKYXNotifier.getInstance().getInitNotifier().onFailed(sdkyxException);
            throw sdkyxException;
        }

        // Kept so getContext can return the activity init was called with.
        mContext = context;

        SDKConfig.getInternal().init(context);

        openInitModule(context);
    }

    private void openInitModule(final Context context) {
        mMainHandler = new Handler(Looper.getMainLooper());
        // Example: with org.cocos2dx.lib.Cocos2dxActivity on the classpath the init screen opens
        // after 3000 ms; otherwise after 1 ms.
        long delay = isCocos2d() ? 3000L : 1L;
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
                intent.putExtra("KEY_CANCELABLE", false);
                intent.putExtra("KEY_FRAGMENT_TAG", "InitFragment");
                if (!(context instanceof Activity)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                ActivityUtil.startActivity(context, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
            }
        }, delay);
    }

    /**
     * Calls the hidden static SystemProperties.get(key, default) by reflection. Any failure, such
     * as the class or method not being found, returns defaultValue; the receiver passed to invoke
     * is ignored for a static method.
     */
    public String getProperty(String key,String defaultValue) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            return  (String)clazz.getMethod("get", String.class, String.class).invoke(clazz,key,defaultValue);
        } catch (Exception e) {
            LogUtils.i("getProperty exception: " + e.getMessage());
            return defaultValue;
        }
    }

    /**
     * Detects Cocos2d-x only by whether its activity class can be loaded; the exception object is
     * built only to supply the log message.
     */
    private boolean isCocos2d() {
        try {
            Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
            return true;
        } catch (Exception e) {
            SDKYXException exception = new SDKYXException(SDKYXException.ErrorCode.NOT_COCOS_CLASS);
            LogUtils.i(exception.getMessage() + "->" + e.getMessage());
            return false;
        }
    }

    /**
     * Reports success to the init notifier; the context argument is not used.
     */
    public void initSuccess(Context context) {
        SDKYXNotifier.getInstance().getInitNotifier().onSuccess();
    }

    private void initOther(Application application) {
        // False only when application is null, in which case Utils.init is skipped.
        if (application instanceof Application) {
            Utils.init(application);
        }
        LogUtils.initLog(false, application, "7477SDK");
        Logger.setSwitch(SDKConfig.getInternal().isDebug);
        SPUtil.mPrefsName = "7477SDK";
        RUtil.init(application);
        OkHttpUtil.getOkHttpClient(application);
        /***********************存储初始化信息如下***********************************/
        StorageUtil.setAppRootPath(application, "7477SDK" + File.separator + application.getPackageName());
    }

    /**
     * Returns "" only when SPUtil.get throws; whatever it returns, including null, is passed on
     * unchanged. The three getters below work the same way.
     */
    public String getAppID(Context context){
        try {
            return SPUtil.get(context, "7477_appid");
        } catch (Exception e){
            LogUtils.e(e.getMessage());
        }
        return "";
    }
    public String getAppKey(Context context){
        try {
            return SPUtil.get(context, "7477_appkey");
        } catch (Exception e){
            LogUtils.e(e.getMessage());
        }
        return "";
    }
    public String getPlatform(Context context){
        try {
            return SPUtil.get(context, "7477_platform");
        } catch (Exception e){
            LogUtils.e(e.getMessage());
        }
        return "";
    }
    public String getTGKey(Context context){
        try {
            return SPUtil.get(context, "7477_tgkey");
        } catch (Exception e){
            LogUtils.e(e.getMessage());
        }
        return "";
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Example: AnalyAgent returns "unknown", so "youxi7477" is used; any other value, such as an
     * empty string, is returned as is.
     */
    public String getChannelID(Context context) {
        String channelID = AnalyAgent.getChannelID(context);
        if ("unknown".equals(channelID)) {
            channelID = "youxi7477";
        }
        LogUtils.i("channelID:" + channelID);
        return channelID;
    }
}
