/*
 * Routes the public SDK calls to helper singletons: init, login, account switch, reconnection,
 * logout, pay, exit, role reporting and host lifecycle events. Login state lives in
 * SDKConfig.getInternal().isLogin and session data in CacheHelper. logout clears both and stops
 * the FcmHelper anti-addiction work. The float ball is shown on resume only while logged in,
 * hidden on every pause, and destroyed with the Activity. Several methods cast the Context to
 * Activity, so callers must pass an Activity there or get a ClassCastException.
 */
package com.lanrenia.sdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.api.SDKYXNotifier;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AccountHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.helper.FcmHelper;
import com.lanrenia.sdk.helper.FloatHelper;
import com.lanrenia.sdk.helper.InitHelper;
import com.lanrenia.sdk.helper.PayHelper;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.sdk.widget.dialog.DialogHelper;
import com.lanrenia.sdk.widget.dialog.MessageDialog;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.LogUtils;

public class SDK extends SDKImpl {
    @Override
    public void init(Activity activity) {
        // The application context is stored before InitHelper runs, so that helpers reading it
        // from CacheHelper find it set; a null activity is left to InitHelper to report.
        if (activity != null) CacheHelper.getHelper().setApplicationContext(activity.getApplicationContext());
        InitHelper.getInstance().init(activity);
    }

    @Override
    public void login(Context context) {
        AccountHelper.getInstance().showLoginView((Activity) context);

    }

    @Override
    public void switchAccount(Context context) {
        // The logout listener fires before AccountHelper.logout. Unlike logout(), isLogin is not
        // checked and no cached session data is cleared here.
        SDKYXNotifier.getInstance().getLogoutNotifier().onSuccess();
        AccountHelper.getInstance().logout((Activity) context);
    }

    @Override
    public void reconnection(Context context) {
        // Clears the login flag first, so onResume will not show the float ball while the login
        // view is up.
        SDKConfig.getInternal().isLogin=false;
        AccountHelper.getInstance().showLoginView((Activity) context);
    }

    @Override
    public void logout(Context context) {
        // When not logged in, nothing is cleared and no logout listener fires; only a toast is
        // shown.
        if (!SDKConfig.getInternal().isLogin){
            ToastUtil.showShort(context,"用户未登录");
            return;
        }
        // Cached session data is cleared before the logout listener runs, so a listener that reads
        // CacheHelper sees the cleared values.
        CacheHelper.getHelper().setLoginResult(null);

        //清空当前的认证Token码
        CacheHelper.getHelper().setCurrentAuth("");

        //--------账号登出的时候，游戏信息的上传状态也要重置为false。
        CacheHelper.getHelper().setReportGameInfo(false);
        CacheHelper.getHelper().setGameRoleInfo(null);
        SDKYXNotifier.getInstance().getLogoutNotifier().onSuccess();
        AccountHelper.getInstance().logout((Activity) context);

        //关闭 防沉迷功能
        FcmHelper.getHelper().stop();
    }

    @Override
    public void pay(Context context, GameRoleInfo gameRoleInfo, OrderInfo orderInfo) {
        PayHelper.getInstance().showPayView(context,gameRoleInfo,orderInfo);
    }

    @Override
    public void exit(final Context context) {
        // A null context is rejected before any dialog is built.
        if (context == null) throw new IllegalArgumentException("exit context is null");

        DialogHelper.getInstance().showMessageDialog(context,"退出游戏","您确定要退出？",
                true,true,"确定退出","返回游戏", "sdk7477_dialog_message", new MessageDialog.OnDialogClickListener() {
                    @Override
                    public void onNavClick() {
                        // Catching NullPointerException lets the click go on when no exit notifier
                        // was set.
                        try {
                            SDKYXNotifier.getInstance().getExitNotifier().onCancel();
                        }catch (NullPointerException e){
                            LogUtils.e(e.getMessage());
                        }
                    }

                    @Override
                    public void onPosClick() {
                        try {
                            SDKYXNotifier.getInstance().getExitNotifier().onSuccess();
                        }catch (NullPointerException e){
                            LogUtils.e(e.getMessage());
                        }
                        // Exit analytics are sent before Util.exitApp is called. This reads the
                        // uid and username from the cached user info.
                        AnalysisHelper.getInstance().onExitApp(context
                                ,CacheHelper.getHelper().getmUserInfo().getUid()
                                ,CacheHelper.getHelper().getmUserInfo().getUsername());

                        Util.exitApp(context);
                    }
                });
    }

    @Override
    public void reportRoleData(Context context, GameRoleInfo gameRoleInfo) {
        // The base class reports the role first; the analytics call follows.
        super.reportRoleData(context, gameRoleInfo);

        AnalysisHelper.getInstance().onPlayerInfoChange(
                context, CacheHelper.getHelper().getmUserInfo().getUid(),
                CacheHelper.getHelper().getmUserInfo().getUsername(),
                gameRoleInfo.getServerID(),
                gameRoleInfo.getGameRoleID(),
                gameRoleInfo.getGameRoleName(),
                gameRoleInfo.getGameRoleLevel(),
                "",//职业名称
                gameRoleInfo.getVipLevel(),
                gameRoleInfo
        );
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        //统计
        AnalysisHelper.getInstance().onResume(context);

        // The float ball is shown only while logged in.
        if (SDKConfig.getInternal().isLogin)
            showFloatView(context);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        //统计
        AnalysisHelper.getInstance().onPause(context);
        // Hidden on every pause, whatever the login state; this pairs with the conditional show in
        // onResume.
        hideFloatView(context);
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        // After the float ball is destroyed the login flag is cleared, so the next Activity shows
        // no float ball on resume until a login sets the flag again.
        FloatHelper.getInstance().destroyFloatball((Activity) context);
        SDKConfig.getInternal().isLogin=false;
    }

    @Override
    public void showFloatView(Context context) {
        FloatHelper.getInstance().showFloatView((Activity) context);
    }

    @Override
    public void hideFloatView(Context context) {
        FloatHelper.getInstance().hideFloatView((Activity) context);
    }

    @Override
    public void onApplicationCreate(Application application) {
        // Only delegates to the base class.
        super.onApplicationCreate(application);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class handles the result first, then analytics receives the same arguments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //统计
        AnalysisHelper.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
