/*
 * Reports account, payment, role-level and logout events to QiLinTrans as named events with small
 * JSON payloads. The SDK starts lazily: the first login or register call runs startApp. startApp
 * reads the app id from SPUtil, requests a device OAID, calls QiLinTrans.init from that callback
 * and sets isInit. Login and register always report, either at once or after a delay. Payment,
 * role-level and logout events are sent only once isInit is true, so any that arrive before the
 * first login or register are dropped. Resume and destroy are forwarded to QiLinTrans
 * unconditionally, and the other lifecycle hooks do nothing.
 */
package com.lanrenia.welfaresdk.helper.analysis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.qilin.trans.QiLinTrans;
import com.iqiyi.qilin.trans.TransParam;
import com.lanrenia.welfaresdk.utils.LogUtils;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.oaid.AndroidOAIDAPI;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Description: qilin上报
 */
public class QiLinAnalysisObserver implements IBaseAnalysisObserver {

    /**
     * startApp sets this as soon as the OAID request is issued, not when QiLinTrans.init runs, and
     * nothing here resets it. It decides whether an event uploads at once or first starts the SDK,
     * and each instance keeps its own flag.
     */
    private boolean isInit = false;

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onResume(Context context) {
        QiLinTrans.onResume();
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onDestroy(Context context) {
        QiLinTrans.onDestroy();
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Sends "account_login" with uid and uname. Before the SDK is started, this call starts it and
     * schedules the same upload on the main looper instead of sending directly.
     */
    @Override
    public void onAccountLogin(Context context, final String uid, final String uname) {
        if (isInit) {
            JSONObject sender = new JSONObject();
            try {
                sender.put("uid",uid);
                sender.put("uname",uname);
                QiLinTrans.uploadTrans("account_login",sender);
            } catch (JSONException e) {
                // If building the payload throws JSONException, the event is still sent, just
                // without parameters.
                QiLinTrans.uploadTrans("account_login");
            }
        }else{
            // Starts the SDK and delays the upload by 3000 ms so the asynchronous init has time to
            // run first. Nothing waits on init directly. The delayed posts go to the main looper,
            // as the observers run on a pool thread that has none.
            startApp(context);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject sender = new JSONObject();
                    try {
                        sender.put("uid",uid);
                        sender.put("uname",uname);
                        QiLinTrans.uploadTrans("account_login",sender);
                    } catch (JSONException e) {
                        QiLinTrans.uploadTrans("account_login");
                    }
                }
            },3000);
        }
    }

    /**
     * Same flow as onAccountLogin under the "phone_login" event name: the first call before init
     * starts the SDK and delays the upload by 3000 ms.
     */
    @Override
    public void onLoginByPhone(Context context, final String uid, final String uname) {
        if (isInit) {
            JSONObject sender = new JSONObject();
            try {
                sender.put("uid",uid);
                sender.put("uname",uname);
                QiLinTrans.uploadTrans("phone_login",sender);
            } catch (JSONException e) {
                QiLinTrans.uploadTrans("phone_login");
            }
        }else{
            startApp(context);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject sender = new JSONObject();
                    try {
                        sender.put("uid",uid);
                        sender.put("uname",uname);
                        QiLinTrans.uploadTrans("phone_login",sender);
                    } catch (JSONException e) {
                        QiLinTrans.uploadTrans("phone_login");
                    }
                }
            },3000);
        }
    }

    /**
     * Same as the login handlers with the branches in the other order: "register" is uploaded
     * after a 3000 ms delay when the SDK is not yet started, otherwise immediately.
     */
    @Override
    public void onRegister(Context context, final String uid, final String uname) {
        if (!isInit) {
            startApp(context);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject sender = new JSONObject();
                    try {
                        sender.put("uid", uid);
                        sender.put("uname", uname);
                        QiLinTrans.uploadTrans("register", sender);
                    } catch (JSONException e) {
                        QiLinTrans.uploadTrans("register");
                    }
                }
            },3000);
        }else{
            JSONObject sender = new JSONObject();
            try {
                sender.put("uid", uid);
                sender.put("uname", uname);
                QiLinTrans.uploadTrans("register", sender);
            } catch (JSONException e) {
                QiLinTrans.uploadTrans("register");
            }
        }
    }

    /**
     * Reports "purchase" with a single "money" field, only once the SDK has been started; there is
     * no start-and-delay path here.
     */
    @Override
    public void onPaymentSuccess(Context context, String uid, String uname, OrderInfo orderInfo, GameRoleInfo gameRoleInfo, boolean onlyThird) {
        if (isInit) {
            // Prefers the real amount when it is positive and falls back to the order amount
            // otherwise, e.g. realamount 0 and amount 6 reports money 6.
            if (orderInfo.getRealamount() > 0) {
                LogUtils.d("手游币上报真实金额:" + orderInfo.getRealamount());
                JSONObject sender = new JSONObject();
                try {
                    sender.put("money",orderInfo.getRealamount());
                    QiLinTrans.uploadTrans("purchase",sender);
                } catch (JSONException e) {
                    QiLinTrans.uploadTrans("purchase");
                }
            } else {
                LogUtils.d("手游币上报真实金额:" + orderInfo.getRealamount());
                JSONObject sender = new JSONObject();
                try {
                    sender.put("money",orderInfo.getAmount());
                    QiLinTrans.uploadTrans("purchase",sender);
                } catch (JSONException e) {
                    QiLinTrans.uploadTrans("purchase");
                }
            }
        }
    }

    /**
     * Uploads "role_level" with uid and level only; the other role fields and gameRoleInfo are not
     * sent.
     */
    @Override
    public void onPlayerInfoChange(Context context, final String uid, String uname, String sid, String roleId, String roleName, final int level, String score, int vipLevel, GameRoleInfo gameRoleInfo) {
        if (isInit) {
            JSONObject sender = new JSONObject();
            try {
                sender.put("uid",uid);
                sender.put("level",level);
                QiLinTrans.uploadTrans("role_level",sender);
            } catch (JSONException e) {
                QiLinTrans.uploadTrans("role_level");
            }
        }
    }

    /**
     * Uploads "logout" with uid and uname when started; isInit stays true afterwards, so later
     * events keep uploading directly.
     */
    @Override
    public void onLogout(String uid, String uname) {
        if (isInit) {
            JSONObject sender = new JSONObject();
            try {
                sender.put("uid",uid);
                sender.put("uname",uname);
                QiLinTrans.uploadTrans("logout",sender);
            } catch (JSONException e) {
                QiLinTrans.uploadTrans("logout");
            }
        }
    }

    @Override
    public void onExitApp(Context context, String uid, String uname) {
    }

    @Override
    public void onLauncherCreate(Context context) {
    }

    @Override
    public void onApplicationCreate(Application application, AppInitParams params) {
    }

    @Override
    public void onFragmentResume(Context context, String fragmentName) {
    }

    @Override
    public void onFragmentPause(Context context, String fragmentName) {
    }

    /**
     * 启动应用
     */
    private void startApp(final Context context) {
        // Debug logging for QiLinTrans is on only when the system property debug.logswitch.enable
        // reads "1"; an unset property yields the default "0" and leaves it off.
        String DEBUG_LOGSWITCH = getProperty("debug.logswitch.enable","0");
        boolean debug = false;
        if(DEBUG_LOGSWITCH.equals("1")){
            debug = true;
        }
        QiLinTrans.setDebug(TransParam.LogLevel.LOG_DEBUG,debug,"");
        // The app id is read from SPUtil under "7477_QLAppId" and captured here so the OAID
        // callback can pass it to init.
        final String ql_app_id = SPUtil.get(context,"7477_QLAppId");
        // QiLinTrans.init runs only from this callback, so the SDK is initialised whenever the
        // OAID lookup reports back, with the channel resolved at that moment.
        AndroidOAIDAPI.getInstance().getOAID(context, new AndroidOAIDAPI.OAIDCallback() {
            @Override
            public void onResult(final String deviceid) {
                // With no device id, init still runs with the empty value, posted at once, so it
                // comes before the first event's upload 3000 ms after the start.
                if (TextUtils.isEmpty(deviceid)) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QiLinTrans.init(context, ql_app_id, getChannelID(context),deviceid);
                        }
                    }, 0);
                } else {
                    // With a device id, init runs directly on the thread that delivered the
                    // callback.
                    QiLinTrans.init(context, ql_app_id, getChannelID(context),deviceid);
                }
            }
        });
        // The flag is set right after the request, so later calls take the direct-upload path even
        // if the callback has not yet fired.
        isInit = true;
    }

    /**
     * 动态获取系统属性
     */
    private String getProperty(String key, String defultValue) {
        // Starts from the default so any failure in the reflective lookup below returns it
        // unchanged.
        String value = defultValue;
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method get = c.getMethod("get", String.class, String.class);
            // SystemProperties is a hidden platform class, so its static get(key, default) is
            // reached by reflection; the receiver passed to invoke is ignored for a static method.
            value = (String)get.invoke(c, key, defultValue);
        } catch (Exception e) {
            Log.i("7477SDK","getProperty exception: "+e.getMessage());
        }
        return value;
    }

    /**
     * 获取渠道id
     */
    public String getChannelID(Context context) {
        // The channel comes from ChannelUtil alone, with no suffix, and is logged before being
        // returned.
        String channelid = ChannelUtil.getChannel(context);
        Logger.i("ChannelID:" + channelid);
        return channelid;
    }
}
