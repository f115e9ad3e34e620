/*
 * Holds the process-wide SDK settings in one lazily created instance. The constructor reads a
 * system debug switch, initApplication copies ad-tracking keys from the manifest meta-data into
 * CacheHelper, and init copies the app id, key and partner ids into shared preferences and sets up
 * WeChat sharing. Both init overloads share the isInit flag, so whichever succeeds first fixes
 * appId and appKey, and later calls only replace the stored activity. isActive reports whether
 * that last stored activity can still be used.
 */
package com.lanrenia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanrenia.sdk.api.bean.InitParams;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.TposHelper;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class SDKConfig {

    public boolean isDebug = false;
    /**
     * Created by the first getInternal call and reused for every later call.
     */
    private static SDKConfig _internal;
    /**
     * Set after a fully successful init(Activity) or by the deprecated overload; while it is
     * false, each init call reads the manifest again.
     */
    private boolean isInit = false;
    public String appId;
    public String appKey;
    public boolean isLogin = false; //已经登陆

    /**
     * 初始化参数
     */
    public InitParams initParams;

    /**
     * The debug switch is read only here, so changing the system property later has no effect on
     * the existing instance.
     */
    private SDKConfig() {
        initDebugConfig();
    }

    public static SDKConfig getInternal() {
        if (_internal == null) {
            _internal = new SDKConfig();
        }
        return _internal;
    }

    /**
     * Runs regardless of isInit, so every call rewrites the context and both GDT keys in
     * CacheHelper; if the package lookup fails, the context is still stored but the keys are not.
     */
    public void initApplication(Application application) {
        CacheHelper.getHelper().setApplicationContext(application);
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);

            //广点通
            String gdt_user_action_set_id = String.valueOf(appInfo.metaData.get("gdt_user_action_set_id"));
            String gdt_app_key = String.valueOf(appInfo.metaData.get("gdt_app_key"));
            if (TextUtils.isEmpty(gdt_user_action_set_id))
                Log.e("YXSDK", "gdtUserActionSetId为空");
            if (TextUtils.isEmpty(gdt_app_key))
                Log.e("YXSDK", "gdtAppKey为空");

            // The keys are kept in CacheHelper both one by one and together as an AppInitParams
            // object.
            AppInitParams initParams = new AppInitParams();
            initParams.setGDTUserActionSetID(gdt_user_action_set_id);
            initParams.setGDTAppKey(gdt_app_key);

            CacheHelper.getHelper().setGDTUserActionSetID(initParams.getGDTUserActionSetID());
            CacheHelper.getHelper().setGDTAppKey(initParams.getGDTAppKey());
            CacheHelper.getHelper().setAppInitParams(initParams);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置 AppId AppKey
     *
     * @param activity
     */
    public void init(Activity activity) {
        WeakReference<Activity> mWeakReferenceActivity = new WeakReference<>(activity);
        mActivity = mWeakReferenceActivity.get();

        // Only this block depends on isInit; the activity above is replaced on every call.
        if (!isInit) {
            try {
                ApplicationInfo appInfo = activity.getPackageManager()
                        .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                // String.valueOf turns a missing key into the text "null" instead of null, and
                // turns non-string meta-data such as numbers into text.
                appId = String.valueOf(appInfo.metaData.get("app_id"));
                appKey = String.valueOf(appInfo.metaData.get("app_key"));
                String tgKey = String.valueOf(appInfo.metaData.get("tg_key"));

                String ksAppName = String.valueOf(appInfo.metaData.get("ks_app_name"));
                String ksAppId = String.valueOf(appInfo.metaData.get("ks_app_id"));
                String ttAppId = String.valueOf(appInfo.metaData.get("tt_app_id"));
                String ttAppName = String.valueOf(appInfo.metaData.get("tt_app_name"));
                String platform = String.valueOf(appInfo.metaData.get("platform"));

                if (TextUtils.isEmpty(appId))
                    Log.e("YXSDK", "appId为空");
                if (TextUtils.isEmpty(appKey))
                    Log.e("YXSDK", "appKey");
                if (TextUtils.isEmpty(tgKey))
                    Log.e("YXSDK", "tgKey为空");
                if (TextUtils.isEmpty(ksAppName))
                    Log.e("YXSDK", "ksAppName为空");
                if (TextUtils.isEmpty(ksAppId))
                    Log.e("YXSDK", "ksAppId为空");
                if (TextUtils.isEmpty(ttAppId))
                    Log.e("YXSDK", "ttAppId为空");
                if (TextUtils.isEmpty(ttAppName))
                    Log.e("YXSDK", "ttAppName为空");
                if (TextUtils.isEmpty(platform))
                    Log.e("YXSDK", "platform为空");

                // Stored under fixed keys with the 7477_ prefix, using the raw strings read above.
                SPUtil.save(activity, "7477_appid", appId);
                SPUtil.save(activity, "7477_appkey", appKey);
                SPUtil.save(activity, "7477_platform", platform);
                SPUtil.save(activity, "7477_tgkey", tgKey);

                SPUtil.save(activity, "7477_TTAppName", ttAppName);
                SPUtil.save(activity, "7477_TTAppId", ttAppId);
                SPUtil.save(activity, "7477_KSAppName", ksAppName);
                SPUtil.save(activity, "7477_KSAppId", ksAppId);
                // WeChat sharing (TposHelper) needs the WeChat app id before any share.
                TposHelper.getInstance().init(activity.getApplicationContext(), appInfo.metaData.getString("wx_app_id"));

                // Reached only if every step above succeeded; a NameNotFoundException leaves the
                // flag false so the next call tries again.
                isInit = true;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes appId and appKey from params instead of the manifest and marks the SDK initialised, so
     * a later init(Activity) skips the manifest, preferences and WeChat setup.
     */
    @Deprecated
    public void init(Activity activity, InitParams params) {
        WeakReference<Activity> mWeakReferenceActivity = new WeakReference<>(activity);
        mActivity = mWeakReferenceActivity.get();

        if (!isInit) {
            appId = params.getAppID();
            appKey = params.getAppKey();
            isInit = true;
        }
    }

    /**
     * The last activity passed to either init; volatile so a thread reading it sees the newest
     * one.
     */
    public volatile Activity mActivity;

    private void initDebugConfig() {
        // Example: a property value of "1" sets isDebug to true, while unset, "0" or any other
        // value gives false.
        String logSwitch = getProperty("debug.logswitch.enable", "0");
        Log.i("7477SDK", "logSwitch = " + logSwitch);
        if (logSwitch.equals("1")) {
            isDebug = true;
        } else {
            isDebug = false;
        }
    }

    /**
     * Reads a system property through reflection on the SystemProperties class; on any failure,
     * such as the class or method not being found, it logs the error and returns the default.
     */
    private String getProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // The get method is static, so the receiver passed to invoke is ignored.
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            Log.i("7477SDK", "getProperty exception: " + e.getMessage());
        }
        return value;
    }

    /**
     * 判断当前Activity是否存活，true：存活，false：不存活
     *
     * @return
     */
    public boolean isActive() {
        // False when no activity has been stored yet or the stored one is finishing or destroyed.
        if (mActivity == null) return false;
        if (mActivity.isFinishing()) return false;
        if (mActivity.isDestroyed()) return false;

        return true;
    }
}
