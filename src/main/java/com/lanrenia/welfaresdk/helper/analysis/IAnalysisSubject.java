/*
 * Contract for a hub that keeps subscribed IBaseAnalysisObserver instances and receives app
 * events. These cover application start with AppInitParams, launcher and Activity lifecycle,
 * fragment pages named by pageId, activity and permission results, and account, payment, role and
 * exit events. What reaches each observer is left to the implementation.
 */
package com.lanrenia.welfaresdk.helper.analysis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;

/**
 * 统计事件的被观察者：把每个事件分发给订阅的 IBaseAnalysisObserver
 */
public interface IAnalysisSubject {

    void subscribeAnalysis(IBaseAnalysisObserver observer);

    void unsubscribeAnalysis(IBaseAnalysisObserver observer);

    /**
     * Receives the Application itself, which serves as the Context here, plus the settings read
     * into AppInitParams.
     */
    void onApplicationCreate(Application application, AppInitParams params);

    void onLauncherCreate(Context context);

    void onCreate(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onFragmentResume(Context context, String pageId);

    void onFragmentPause(Context context, String pageId);

    void onDestroy(Context context);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    /**
     * Of the event methods, only this one and onLogout carry no Context, so their handlers must
     * work without one.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onAccountLogin(Context context, String userId, String extension);

    void onLoginByPhone(Context context, String userId, String extension);

    void onRegister(Context context, String userId, String extension);

    void onPaymentSuccess(Context context, String userId, String order, OrderInfo orderInfo, GameRoleInfo roleInfo, boolean isSinglePayInApp);

    /**
     * Takes the role details both as separate values and as a GameRoleInfo.
     */
    void onPlayerInfoChange(Context context, String userId, String serverId, String serverName, String roleId, String roleName, int roleLevel, String partyName, int vipLevel, GameRoleInfo roleInfo);

    void onLogout(String userId, String userName);

    void onExitApp(Context context, String userId, String extension);
}
