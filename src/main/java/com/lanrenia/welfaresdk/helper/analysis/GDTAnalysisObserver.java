/*
 * Sends app start, login, register, payment and level events to the GDT action SDK.
 * onApplicationCreate only stores the action set ID and app key. The SDK is initialized on the
 * first resume after the stored "is_agree_policy" flag is true, and isDoInit keeps that to one
 * initialization. From then on, every resume tries to log START_APP, and the account, payment and
 * level callbacks forward to ActionUtils and set the user's unique ID. Any event that arrives
 * before initialization is dropped, not queued. onApplicationCreate must run before the first
 * resume, or init gets null IDs.
 */
package com.lanrenia.welfaresdk.helper.analysis;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class GDTAnalysisObserver implements IBaseAnalysisObserver {

    private String gdtUserActionSetID;
    private String gdtAppKey;
    /**
     * Set only after GDTAction.init returns; every reporting method checks it first.
     */
    private boolean isDoInit = false;
    /**
     * Makes sure the phone-state permission is asked at most once per observer instance.
     */
    private boolean isPermissionRequested = false;


    @Override
    public void onApplicationCreate(Application application, AppInitParams params) {
        gdtUserActionSetID = params.getGDTUserActionSetID();
        gdtAppKey = params.getGDTAppKey();
    }

    @Override
    public void onResume(Context context) {
        // 用户同意隐私政策后才初始化广点通
        if (SPUtil.get(context, "is_agree_policy", false) && !isDoInit) {
            Log.d("GDTAnalysisObserver", "GDTAction.init");
            // The channel string from ChannelUtil is passed to init as the channel ID.
            GDTAction.init(context, gdtUserActionSetID, gdtAppKey, getChannelID(context));
            // If init throws, this stays false and init is tried again on the next resume.
            isDoInit = true;
        }
        if (isDoInit) {
            // Runs on the same resume that did the initialization, so START_APP can be logged
            // right away.
            reportAppStart(context);
        }

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onLauncherCreate(Context context) {

    }


    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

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
        if (isDoInit) {
            // The label marks the login source, and true reports it as successful.
            ActionUtils.onLogin("account_login", true);
            // The user ID is set after each event rather than once, so the latest user seen is the
            // one attached.
            GDTAction.setUserUniqueId(userId);
        }
    }

    @Override
    public void onLoginByPhone(Context context, String userId, String extension) {
        if (isDoInit) {
            ActionUtils.onLogin("phone_login", true);
            GDTAction.setUserUniqueId(userId);
        }
    }

    @Override
    public void onRegister(Context context, String userId, String extension) {
        if (isDoInit) {
            ActionUtils.onRegister("account_register", true);
            GDTAction.setUserUniqueId(userId);
        }

    }

    @Override
    public void onPaymentSuccess(Context context, String userId, String order, OrderInfo orderInfo, GameRoleInfo roleInfo, boolean isSinglePayInApp) {
        if (isDoInit) {
            // 金额以分为单位上报
            if (orderInfo.getRealamount() > 0) {
                LogUtils.d("手游币上报真实金额:" + orderInfo.getRealamount());
                // Math.round(x * 100) turns yuan into fen, so a real amount of 6.5 is reported as
                // 650. The purchase count is always 1, and the pay channel is turned into a string
                // by concatenation.
                ActionUtils.onPurchase("金币", "金币", "", 1, orderInfo.getPayChannel() + "", "CNY", (int) Math.round(orderInfo.getRealamount() * 100), true);
                GDTAction.setUserUniqueId(userId);
            } else {
                // This branch uses the order's listed amount when the real amount is zero or
                // negative, with the same conversion to fen.
                ActionUtils.onPurchase("金币", "金币", "", 1, orderInfo.getPayChannel() + "", "CNY", (int) Math.round(orderInfo.getAmount() * 100), true);
                GDTAction.setUserUniqueId(userId);
            }

        }
    }

    @Override
    public void onPlayerInfoChange(Context context, String userId, String serverId, String serverName, String roleId, String roleName, int roleLevel, String partyName, int vipLevel, GameRoleInfo roleInfo) {
        if (isDoInit) {
            // Only the level is reported; server, role and VIP details are not sent.
            ActionUtils.onUpdateLevel(roleLevel);
            GDTAction.setUserUniqueId(userId);
        }

    }


    @Override
    public void onLogout(String userId, String userName) {

    }

    @Override
    public void onExitApp(Context context, String userId, String extension) {

    }


    private void reportAppStart(Context context) {
        // Runtime permissions began with Android M (API 23); on older devices START_APP is logged
        // without any permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(context);
        } else {
            if (isDoInit) {
                GDTAction.logAction("START_APP");
            }
        }
    }

    /**
     * START_APP is logged only once READ_PHONE_STATE is granted. Otherwise it is requested once,
     * and nothing is logged on this resume. The next resume after a grant logs it; after a denial
     * it is not asked again, as the resume that follows the dialog would ask endlessly. context
     * must be an Activity.
     */
    private void checkAndRequestPermission(Context context) {
        List<String> lackedPermission = new ArrayList<>();
        // checkSelfPermission exists only from API 23 on, and the caller's version check ensures
        // that.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (lackedPermission.size() == 0) {
            if (isDoInit) {
                GDTAction.logAction("START_APP");
            }
        } else if (!isPermissionRequested) {
            isPermissionRequested = true;
            // toArray copies the missing permissions into an array of exactly the right size.
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            ((Activity) context).requestPermissions(requestPermissions, 111);
        }
    }

    /**
     * Logs the channel and returns it; both init and nothing else here use it as the GDT channel
     * ID.
     */
    public String getChannelID(Context context) {
        String channel = ChannelUtil.getChannel(context);
        Logger.i("ChannelID:" + channel);
        return channel;
    }

}
