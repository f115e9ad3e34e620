/*
 * Sets the events every analytics integration must handle, so AnalysisSubject can forward each one
 * to all of them the same way. It covers app and launcher startup, activity and fragment
 * lifecycle, activity and permission results, account login and registration, payments, role
 * changes, logout and exit. GDTAnalysisObserver and KSAnalysisObserver both leave the callbacks
 * they don't need empty.
 */
package com.lanrenia.welfaresdk.helper.analysis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;

public interface IBaseAnalysisObserver {
    /**
     * Runs with the Application before any activity callback, which suits reading the init
     * parameters.
     */
    void onApplicationCreate(Application application, AppInitParams initParams);

    void onLauncherCreate(Context context);

    void onCreate(Context context);

    void onDestroy(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onFragmentResume(Context context, String pageId);

    void onFragmentPause(Context context, String pageId);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    /**
     * Carries no context, unlike the other activity callbacks.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onAccountLogin(Context context, String userId, String extension);

    void onLoginByPhone(Context context, String userId, String extension);

    void onRegister(Context context, String userId, String extension);

    /**
     * isSinglePayInApp is passed through with no meaning given at this level; implementations
     * decide what to do with it.
     */
    void onPaymentSuccess(Context context, String userId, String order, OrderInfo orderInfo, GameRoleInfo roleInfo, boolean isSinglePayInApp);

    /**
     * The role details come as separate arguments and also as roleInfo.
     */
    void onPlayerInfoChange(Context context, String userId, String serverId, String serverName, String roleId, String roleName, int roleLevel, String partyName, int vipLevel, GameRoleInfo roleInfo);

    void onLogout(String userId,String userName);

    void onExitApp(Context context, String userId, String extension);
}
