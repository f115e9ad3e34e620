/*
 * Forwards each account, payment, role and session event to AnalyAgent one to one, passing uid and
 * uname through unchanged. Payment and role-change events also build a RoleInfoBean from the
 * GameRoleInfo, converting numeric fields to strings. The class keeps no state, and among the
 * lifecycle hooks only resume and pause do any work.
 */
package com.lanrenia.welfaresdk.helper.analysis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanrenia.sdk.analy.api.AnalyAgent;
import com.lanrenia.sdk.analy.api.data.RoleInfoBean;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;

/**
 * Description: 数据统计上报
 */

public class YXKJAnalysisObserver implements IBaseAnalysisObserver {
    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onResume(Context context) {
        AnalyAgent.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        AnalyAgent.onPause(context);
    }

    @Override
    public void onDestroy(Context context) {
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onAccountLogin(Context context, String uid, String uname) {
        AnalyAgent.onLogin(uid, uname);
    }

    @Override
    public void onLoginByPhone(Context context, String uid, String uname) {
        AnalyAgent.onLoginWithPhone(uid, uname);
    }

    @Override
    public void onRegister(Context context, String uid, String uname) {
        AnalyAgent.onRegister(uid, uname);
    }

    @Override
    public void onPaymentSuccess(Context context, String uid, String uname, OrderInfo orderInfo, GameRoleInfo gameRoleInfo, boolean onlyThird) {
        // Payments flagged onlyThird are not reported to AnalyAgent at all.
        if (onlyThird) {
            return;
        }
        // The bean is filled from gameRoleInfo rather than from the method's own arguments, and
        // the level becomes text, e.g. level 12 gives "12".
        RoleInfoBean roleInfoBean = new RoleInfoBean();
        roleInfoBean.setCreateRoleTime(gameRoleInfo.getCreateRoleTime());
        roleInfoBean.setRoleId(gameRoleInfo.getGameRoleID());
        roleInfoBean.setRoleLevel(gameRoleInfo.getGameRoleLevel() + "");
        roleInfoBean.setRoleName(gameRoleInfo.getGameRoleName());
        roleInfoBean.setSid(gameRoleInfo.getServerID());
        roleInfoBean.setsName(gameRoleInfo.getServerName());
        roleInfoBean.setsStartTime(gameRoleInfo.getServerStartTime());
        roleInfoBean.setUid(uid);
        roleInfoBean.setUsername(uname);
        // The amount is sent as text, and a null role id is replaced by an empty string for this
        // argument only; the server id goes through unchanged.
        AnalyAgent.onPayment(uid, uname, orderInfo.getsPOrderID(), orderInfo.getProductID(),
                orderInfo.getAmount() + "", orderInfo.getCurrencyCode(), gameRoleInfo.getGameRoleID() == null ? "" : gameRoleInfo.getGameRoleID(),
                gameRoleInfo.getServerID(), roleInfoBean);

    }

    @Override
    public void onPlayerInfoChange(Context context, String uid, String uname, String sid, String roleId, String roleName, int level, String score, int vipLevel, GameRoleInfo gameRoleInfo) {
        // Builds the same bean as onPaymentSuccess plus the VIP level, while the separate sid,
        // roleId, roleName, level and vipLevel arguments are passed alongside it. Both the
        // explicit values and the GameRoleInfo copy therefore reach AnalyAgent, with numbers as
        // text, e.g. vipLevel 3 becomes "3".
        RoleInfoBean roleInfoBean = new RoleInfoBean();
        roleInfoBean.setCreateRoleTime(gameRoleInfo.getCreateRoleTime());
        roleInfoBean.setRoleId(gameRoleInfo.getGameRoleID());
        roleInfoBean.setRoleLevel(gameRoleInfo.getGameRoleLevel() + "");
        roleInfoBean.setRoleName(gameRoleInfo.getGameRoleName());
        roleInfoBean.setSid(gameRoleInfo.getServerID());
        roleInfoBean.setsName(gameRoleInfo.getServerName());
        roleInfoBean.setsStartTime(gameRoleInfo.getServerStartTime());
        roleInfoBean.setUid(uid);
        roleInfoBean.setUsername(uname);
        roleInfoBean.setVipLevel(vipLevel + "");
        AnalyAgent.setGameRoleInfo(uid, uname, sid, roleId, roleName, level + "", "" + vipLevel,roleInfoBean);
    }

    @Override
    public void onLogout(String uid, String uname) {
        // Logout and exit are passed straight to AnalyAgent with uid and uname and no payload.
        AnalyAgent.onLogout(uid, uname);
    }

    @Override
    public void onExitApp(Context context, String uid, String uname) {
        AnalyAgent.onExitApp(uid, uname);
    }

    @Override
    public void onFragmentResume(Context context, String fragmentName) {
    }

    @Override
    public void onFragmentPause(Context context, String fragmentName) {
    }

    @Override
    public void onApplicationCreate(Application application, AppInitParams params) {
    }

    @Override
    public void onLauncherCreate(Context context) {
    }
}
