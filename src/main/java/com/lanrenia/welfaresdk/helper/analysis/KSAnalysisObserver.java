/*
 * Sends app activation, page resume and pause, registration, payment and role-level events to the
 * Kuaishou TurboAgent SDK. onLauncherCreate initializes it with the app name and ID read from
 * SPUtil, and enables debug logging only when a system property read by reflection equals "1".
 * After that, isInit opens up the resume, pause, register, payment and level callbacks; before it,
 * they return without doing anything. Init also registers an OAID listener, which removes itself
 * once an OAID arrives. onDestroy removes it too. Resume and pause cast the context to Activity,
 * so callers must pass one.
 */
package com.lanrenia.welfaresdk.helper.analysis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.kwai.monitor.log.OAIDListener;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.Logger;

import java.lang.reflect.Method;

public class KSAnalysisObserver implements IBaseAnalysisObserver {

    /**
     * Set right after TurboAgent.init; it is never reset, even by onDestroy.
     */
    private boolean isInit = false;

    @Override
    public void onApplicationCreate(Application application, AppInitParams initParams) {

    }

    @Override
    public void onLauncherCreate(Context context) {
        // The app name and ID are read from SPUtil under the keys "7477_KSAppName" and
        // "7477_KSAppId", so they must be stored before the launcher is created.
        initKSSDK(context, SPUtil.get(context, "7477_KSAppName"), SPUtil.get(context, "7477_KSAppId"));
    }


    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy(Context context) {
        if (!isInit) {
            return;
        }
        // Removes the OAID listener in case no OAID ever arrived to remove it.
        TurboAgent.unRegisterOAIDListener();
    }

    @Override
    public void onResume(Context context) {
        if (!isInit) {
            return;
        }
        // The cast means a non-Activity context would throw a ClassCastException here.
        TurboAgent.onPageResume((Activity) context);
    }

    @Override
    public void onPause(Context context) {
        if (!isInit) {
            return;
        }
        TurboAgent.onPagePause((Activity) context);
    }

    @Override
    public void onFragmentResume(Context context, String pageId) {

    }

    @Override
    public void onFragmentPause(Context context, String pageId) {

    }


    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onAccountLogin(Context context, String userId, String extension) {

    }

    @Override
    public void onLoginByPhone(Context context, String userId, String extension) {

    }

    @Override
    public void onRegister(Context context, String userId, String extension) {
        if (!isInit) {
            return;
        }
        TurboAgent.onRegister();

    }

    @Override
    public void onPaymentSuccess(Context context, String userId, String order, OrderInfo orderInfo, GameRoleInfo roleInfo,
                                 boolean isSinglePayInApp) {
        if (!isInit) {
            return;
        }
        // Reports the real amount when it is positive and otherwise the listed amount, both passed
        // through in the order's own unit with no conversion.
        if (orderInfo.getRealamount() > 0) {
            LogUtils.d("手游币上报真实金额:" + orderInfo.getRealamount());
            TurboAgent.onPay(orderInfo.getRealamount());
        } else {
            TurboAgent.onPay(orderInfo.getAmount());
        }
    }

    @Override
    public void onPlayerInfoChange(Context context, String userId, String serverId, String serverName, String roleId, String roleName, int roleLevel, String partyName, int vipLevel, GameRoleInfo roleInfo) {
        if (!isInit) {
            return;
        }
        // Only the role level is reported.
        TurboAgent.onGameUpgradeRole(roleLevel);
    }

    @Override
    public void onLogout(String userId, String userName) {

    }

    @Override
    public void onExitApp(Context context, String userId, String extension) {

    }


    private void initKSSDK(Context context, String ksAppName, String ksAppId) {
        Logger.i("快手SDK ksAppId->" + ksAppId);
        Logger.i("快手SDK ksAppName->" + ksAppName);
        String key = "debug.logswitch.enable";
        boolean ksSDKDebug = false;
        // A missing property comes back as the default "0", and a failed reflection call also
        // returns "0", so debug stays off in both cases.
        String value = getProperty(key, "0");
        if (value.equals("1")) {
            ksSDKDebug = true;
        }

        TurboConfig.TurboConfigBuilder builder = TurboConfig.TurboConfigBuilder.create(context)
                .setEnableDebug(ksSDKDebug)
                .setAppChannel(getChannelID(context))
                .setAppName(ksAppName)
                .setAppId(ksAppId);
        TurboConfig turboConfig = builder.build();

        TurboAgent.init(turboConfig);
        // Set before the listener is registered and before activation is reported, so events that
        // arrive during those calls are already forwarded.
        isInit = true;
        TurboAgent.registerOAIDListener(context, new OAIDListener() {
            @Override
            public void OnOAIDValid(String oaid) {
                Logger.i("快手SDK oaid->" + oaid);
                // The listener removes itself after the first valid OAID, so it logs just once.
                TurboAgent.unRegisterOAIDListener();
            }
        });
        // App activation is reported each time initialization runs.
        TurboAgent.onAppActive();

    }

    // 通过反射读取系统属性,失败时返回默认值
    private String getProperty(String key, String defaultVal) {
        String ret = defaultVal;
        try {
            // android.os.SystemProperties is a hidden platform class, so it can only be reached
            // through reflection.
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", new Class[]{String.class, String.class});
            // get is a static method, so the receiver passed to invoke is ignored.
            ret = (String) get.invoke(SystemProperties, new Object[]{key, defaultVal});
        } catch (Exception exception) {
            // Any failure, such as a missing class or method, is logged, and the default value is
            // kept.
            Log.i("7477SDK", "getProperty exception: " + exception.getMessage());
        }
        return ret;
    }

    /**
     * Logs the channel from ChannelUtil and returns it as the app channel in TurboConfig.
     */
    public String getChannelID(Context context) {
        String channel = ChannelUtil.getChannel(context);
        Logger.i("ChannelID:" + channel);
        return channel;
    }

}
