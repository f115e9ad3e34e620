/*
 * Feeds account, payment, role and session events to the AppLog analytics SDK, mostly through
 * GameReportHelper's game event helpers, and ties each event to the user with setUserUniqueID.
 * onLauncherCreate sets the SDK up: it reads the stored app id and name from SPUtil and calls
 * initToutiaoAd. initToutiaoAd builds an InitConfig with a channel made from ChannelUtil plus an
 * optional HumeSDK channel, then starts AppLog. Resume and pause are forwarded to AppLog, while
 * logout and exit send a custom event and clear the user id. The event handlers call AppLog
 * whether or not initialisation ran.
 */
package com.lanrenia.welfaresdk.helper.analysis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.lanrenia.sdk.analy.api.PayChannels;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.LogUtils;
import com.lanrenia.welfaresdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class TTAnalysisObserver implements IBaseAnalysisObserver {
    private static final String TAG = "TTAnalysisObserver";

    @Override
    public void onCreate(Context context) {
    }

    /**
     * The app name is only logged during initialisation; the app id decides whether the SDK is set
     * up at all.
     */
    @Override
    public void onLauncherCreate(Context context) {
        LogUtils.d(TAG + " onLauncherCreate() called");
        final String appName = SPUtil.get(context, "7477_TTAppName");
        final String aid = SPUtil.get(context, "7477_TTAppId");
        initToutiaoAd(context,appName,aid);
    }

    @Override
    public void onApplicationCreate(Application application, AppInitParams params) {
    }

    @Override
    public void onResume(Context context) {
        AppLog.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        AppLog.onPause(context);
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

    /**
     * Sends a login event tagged "account_login", then binds later events to uid.
     */
    @Override
    public void onAccountLogin(Context context, String uid, String uname) {
        LogUtils.d(TAG + " onAccountLogin() called with: uid = [" + uid + "], uname = [" + uname + "]");
        //统计登录事件
        GameReportHelper.onEventLogin("account_login",true);
        AppLog.setUserUniqueID(uid);

    }

    @Override
    public void onLoginByPhone(Context context, String uid, String uname) {
        LogUtils.d(TAG + " onLoginByPhone() called with: uid = [" + uid + "], uname = [" + uname + "]");
        //统计登录事件
        GameReportHelper.onEventLogin("phone_login",true);
        AppLog.setUserUniqueID(uid);
    }

    /**
     * Reports registration as "account_register" and binds the user id, so events after this are
     * attributed to the new account.
     */
    @Override
    public void onRegister(Context context, String uid, String uname) {
        LogUtils.d(TAG + " onRegister() called with: uid = [" + uid + "], uname = [" + uname + "]");
        //统计注册事件
        GameReportHelper.onEventRegister("account_register",true);
        AppLog.setUserUniqueID(uid);
    }

    /**
     * Both branches report one unit of the product through onEventPurchase and differ only in the
     * amount. They use the real amount when it is positive, else the order amount, cast to int;
     * e.g. realamount 0 and amount 30 reports 30.
     */
    @Override
    public void onPaymentSuccess(Context context, String uid, String uname, OrderInfo orderInfo, GameRoleInfo gameRoleInfo, boolean onlyThird) {
        LogUtils.d(TAG + " onPaymentSuccess() called with: uid = [" + uid + "], uname = [" + uname + "], orderInfo = [" + orderInfo + "], gameRoleInfo = [" + gameRoleInfo + "], onlyThird = [" + onlyThird + "]");
        if (orderInfo.getRealamount() > 0) {
            //统计付费事件
            GameReportHelper.onEventPurchase(null,orderInfo.getProductName(),orderInfo.getProductID(), 1, PayChannels.getPayChannel(orderInfo.getPayChannel()),orderInfo.getCurrencyCode(),true,(int)orderInfo.getRealamount());
            AppLog.setUserUniqueID(uid);
        }else{
            //统计付费事件
            GameReportHelper.onEventPurchase(null,orderInfo.getProductName(),orderInfo.getProductID(), 1, PayChannels.getPayChannel(orderInfo.getPayChannel()),orderInfo.getCurrencyCode(),true,(int)orderInfo.getAmount());
            AppLog.setUserUniqueID(uid);
        }
    }

    /**
     * Sends all the role fields as a "game_role_info" custom event, then maps the role's current
     * flag onto a game event. Flag 1 reports role creation with the role id, 2 reports a level
     * change with the role level, and any other value adds nothing.
     */
    @Override
    public void onPlayerInfoChange(Context context, String uid, String uname, String sid, String roleId, String roleName, int level, String score, int vipLevel, GameRoleInfo gameRoleInfo) {
        LogUtils.d(TAG + " onPlayerInfoChange() called with: uid = [" + uid + "], uname = [" + uname + "], sid = [" + sid + "], roleID = [" + roleId + "], roleName = [" + roleName + "], level = [" + level + "], score = [" + score + "], vipLevel = [" + vipLevel + "], gameRoleInfo = [" + gameRoleInfo + "]");
        try {
            JSONObject properties = new JSONObject();
            properties.put("user_id", uid);
            properties.put("user_name", uname);
            properties.put("game_server_id", sid);
            properties.put("game_role_id", roleId);
            properties.put("game_role_name", roleName);
            properties.put("game_role_level", level);
            properties.put("score", score);
            AppLog.onEventV3("game_role_info", properties);
            if (gameRoleInfo.getCurrentFlag() == 1) {
                GameReportHelper.onEventCreateGameRole(gameRoleInfo.getGameRoleID());
            }else if (gameRoleInfo.getCurrentFlag() == 2) {
                GameReportHelper.onEventUpdateLevel(gameRoleInfo.getGameRoleLevel());
            }
            AppLog.setUserUniqueID(uid);
        } catch (JSONException e) {
            // A JSONException here also skips the role events and the user-id update, because they
            // sit after the put calls inside the same try.
            e.printStackTrace();
        }
    }

    /**
     * Sends a "logout" custom event, then passes null to setUserUniqueID so later events are no
     * longer tied to this user.
     */
    @Override
    public void onLogout(String uid, String uname) {
        LogUtils.d(TAG + " onLogout() called with: uid = [" + uid + "], uname = [" + uname + "]");
        try {
            JSONObject properties = new JSONObject();
            properties.put("user_id", uid);
            properties.put("user_name", uname);
            AppLog.onEventV3("logout", properties);
            AppLog.setUserUniqueID(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as onLogout under the "exit" event name.
     */
    @Override
    public void onExitApp(Context context, String uid, String uname) {
        LogUtils.d(TAG + " onExitApp() called with: uid = [" + uid + "], uname = [" + uname + "]");
        try {
            JSONObject properties = new JSONObject();
            properties.put("user_id", uid);
            properties.put("user_name", uname);
            AppLog.onEventV3("exit", properties);
            AppLog.setUserUniqueID(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentResume(Context context, String fragmentName) {
    }

    @Override
    public void onFragmentPause(Context context, String fragmentName) {
    }

    /**
     * 动态获取系统属性
     */
    private String getProperty(String key, String defultValue) {
        // Reads a system property through the hidden SystemProperties.get(key, default) by
        // reflection, keeping the default if any step throws.
        String value = defultValue;
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method get = c.getMethod("get", String.class, String.class);
            value = (String)get.invoke(c, key, defultValue);
        } catch (Exception e) {
            Log.i("7477SDK","getProperty exception: "+e.getMessage());
        }
        return value;
    }

    /**
     * 头条SDK初始化
     */
    private void initToutiaoAd(final Context context, String appName,String aid) {
        LogUtils.d(TAG + " initToutiaoAd() called with: context = appName = [" + appName + "], aid = [" + aid + "]");
        // A null or empty id ends setup here, leaving AppLog uninitialised, though the event
        // handlers still call it.
        if (TextUtils.isEmpty(aid)) {
            Logger.i("initToutiaoAd: aid 为空，不初始化");
            return;
        }
        try {
            String channelID = getChannelID(context);
            Logger.d("toutiao channel : " + channelID);
            // Logging is enabled only when debug.logswitch.enable is "1"; the default "0" keeps it
            // off and, below, turns encryption and compression on.
            String DEBUG_LOGSWITCH = getProperty("debug.logswitch.enable","0");
            boolean logEnable = false;
            if(DEBUG_LOGSWITCH.equals("1")){
                logEnable = true;
            }

            // The channel passed here is the combined one from getChannelID, for example "abc_12"
            // when both sources return a value.
            final InitConfig config = new InitConfig(aid,channelID);
            config.setUriConfig(0);
            //不读取imei
            config.setImeiEnable(false);
            config.setAutoTrackEnabled(true);
            config.setLogEnable(logEnable);
            //日志关闭时开启加密压缩
            AppLog.setEncryptAndCompress(!logEnable);
            config.setEnablePlay(true);
            // Every setter on config has run by this point; the OAID observer is registered only
            // after init.
            AppLog.init(context, config);

            // Stores the first OAID the SDK reports under "DEVICE_OAID"; an already stored value
            // is kept, so later reports never overwrite it.
            AppLog.setOaidObserver(new IOaidObserver() {
                @Override
                public void onOaidLoaded(Oaid oaid) {
                    Logger.i("initToutiaoAd onOaidLoaded: " + oaid.id);
                    if (TextUtils.isEmpty(SPUtil.get(context,"DEVICE_OAID"))) {
                        SPUtil.save(context,"DEVICE_OAID",oaid.id);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure during setup is printed and logged rather than thrown, so
            // onLauncherCreate returns normally.
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    /**
     * 获取渠道id
     */
    public String getChannelID(Context context) {
        // Joins the base channel and the HumeSDK channel with an underscore when the latter is
        // non-empty, e.g. "abc" and "12" give "abc_12"; otherwise the base channel is returned as
        // is.
        String channelid = ChannelUtil.getChannel(context);
        String hume_channel_id = HumeSDK.getChannel(context);
        if(!TextUtils.isEmpty(hume_channel_id)){
            channelid = channelid + "_" +hume_channel_id;
        }
        Logger.i("ChannelID:" + channelid);
        return channelid;
    }
}
