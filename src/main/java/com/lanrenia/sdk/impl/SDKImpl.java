/*
 * Abstract base for a platform SDK adapter: subclasses implement init, login, logout,
 * switchAccount, exit, pay and reconnection, while this class supplies role-level reporting,
 * channel setup at application start, a privacy-policy and device-permission flow, and fan-out of
 * configuration changes to orientation observers. Most state lives in CacheHelper and SPUtil
 * rather than in fields. The policy flow stores a wrapped PolicyListener in mListener. That
 * listener is later fired either by PermissionCallback handlers or by onRequestPermissionsResult.
 * showPolicy does nothing until CacheHelper holds a status bean and reports isInit() as true.
 */
package com.lanrenia.sdk.impl;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.helper.DialogHelper;
import com.lanrenia.sdk.helper.JumpHelper;
import com.lanrenia.sdk.listener.PolicyListener;
import com.lanrenia.sdk.listener.observer.OrientationObserver;
import com.lanrenia.sdk.net.bean.WelfareInfoBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.util.permission.PermissionActivity;
import com.lanrenia.sdk.util.permission.PermissionCallback;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.helper.ThirdSupportUtil;
import com.lanrenia.welfaresdk.oaid.AndroidOAIDAPI;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: SDK实现类
 */
public abstract class SDKImpl implements LifeCycleInterface {

    //申请间隔 24小时
    private static final long NEXT_PERMISSIOM_REQUEST_DELAY_TIME =  86400000L;

    /**
     * SPUtil key holding the epoch-millisecond time of the last denied permission result; reads
     * default to -1L, which the policy flow treats as "no denial recorded yet".
     */
    public static final String POLICY_REQUEST_TIME = "policy_request_time";

    /**
     * 管理屏幕改变观察者列表
     */
    protected List<OrientationObserver> observers = new ArrayList<>();

    /**
     * Request code that onRequestPermissionsResult reacts to; results carrying any other code are
     * ignored by this class.
     */
    public static final int PERMISSION_CODE=35;


    /**
     * 初始化SDK
     *
     * @param activity 上下文
     */
    public abstract void init(Activity activity);

    /**
     * 游戏登录
     *
     * @param activity 上下文
     */
    public abstract void login(Context activity);

    /**
     * 游戏登出
     *
     * @param activity 上下文
     */
    public abstract void logout(Context activity);


    /**
     * 显示浮窗
     *
     * @param activity 上下文
     */
    public void showFloatView(Context activity) {
    }


    /**
     * 隐藏浮窗
     *
     * @param activity 上下文
     */
    public void hideFloatView(Context activity) {
    }


    /**
     * 游戏切换账号，需要应用在游戏中配置切换账号按钮
     *
     * @param activity 上下文
     */
    public abstract void switchAccount(Context activity);

    /**
     * 游戏退出
     *
     * @param activity 上下文
     */
    public abstract void exit(Context activity);


    /**
     * 游戏支付
     *
     * @param activity     上下文
     * @param roleInfo 用户角色信息
     * @param orderInfo     订单信息
     */
    public abstract void pay(Context activity, GameRoleInfo roleInfo, OrderInfo orderInfo);

    /**
     * 重连游戏
     *
     * @param activity 上下文
     */
    public abstract void reconnection(Context activity);

    /**
     * 进入社区
     *
     * @param activity 上下文
     */
    public void enterPlatform(Context activity) {
    }

    /**
     * 上报角色信息
     *
     * @param activity 上下文
     */
    public void reportRoleData(Context activity, GameRoleInfo roleInfo) {
        // Reporting requires a logged-in user; otherwise a toast is shown and nothing is cached or
        // sent. roleInfo must be non-null, since toString is called on it just below.
        if (!SDKConfig.getInternal().isLogin) {
            ToastUtil.showShort(activity, "用户未登录");
            return;
        }

        LogUtils.d("角色信息上报:" + roleInfo.toString());
        // The role is cached and flagged as reported before the welfare query starts.
        // initWelfareInfo only issues a request on its first call, so repeated role reports do not
        // repeat that query.
        CacheHelper.getHelper().setReportGameInfo(true);
        CacheHelper.getHelper().setGameRoleInfo(roleInfo);
        initWelfareInfo(activity);
        if (!SDKConfig.getInternal().isLogin) {
            ToastUtil.showShort(activity, "用户未登录");
            return;
        }


        // With no app info bean or an empty level list, every call is reported, using the current
        // level as a string; for example, level 35 gives report level "35".
        if (CacheHelper.getHelper().getmAppInfoBean() == null || TextUtils.isEmpty(CacheHelper.getHelper().getmAppInfoBean().getLelire())) {
            LogUtils.d("返回上报等级列表为空");
            //为空，直接上报
            roleInfo.setReportLevel("" + roleInfo.getGameRoleLevel());
            // The callback only logs the outcome; a failed report is not retried or cached.
            HttpHelper.getInstance().reportUserRoleInfo(activity, roleInfo, new HttpCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    LogUtils.e("onSuccess() called with: data = [" + data + "]");

                }

                @Override
                public void onFailure(String message) {
                    LogUtils.e("onFailure:" + message);
                }
            });

            return;
        }

        // Otherwise the bean's comma-separated level list acts as a whitelist. With "10,20,30",
        // level 20 sends one report with "20", while level 25 sends nothing. A duplicated entry
        // such as "20,20" sends two reports. Entries with spaces or non-digits make
        // Integer.parseInt throw NumberFormatException.
        String[] levels = CacheHelper.getHelper().getmAppInfoBean().getLelire().split(",");
        for (String level : levels) {
            if (Integer.parseInt(level) == roleInfo.getGameRoleLevel()) {
                roleInfo.setReportLevel(level);
                HttpHelper.getInstance().reportUserRoleInfo(activity, roleInfo, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.e("onSuccess() called with: data = [" + data + "]");

                    }

                    @Override
                    public void onFailure(String message) {
                        LogUtils.e("onFailure:" + message);
                    }
                });
            }

        }
    }


    /**
     * Issues the welfare query at most once while isFirstQueryTask stays false. The flag is
     * cleared before the request, so a failed request is not attempted again here. On success the
     * returned bean is discarded; only failures are logged.
     */
    private void initWelfareInfo(Context context) {

        //防止重复初始化
        if (!CacheHelper.getHelper().isFirstQueryTask || !SDKConfig.getInternal().isLogin)
            return;

        CacheHelper.getHelper().isFirstQueryTask = false;

        HttpHelper.getInstance().getWelfareInfo(context, new HttpCallback<WelfareInfoBean>() {
            @Override
            public void onSuccess(WelfareInfoBean data) {

            }

            @Override
            public void onFailure(String message) {
                LogUtils.e(message);
            }
        });
    }


    /**
     * 判断是否是横屏
     */
    public boolean getOrientation(Context activity) {
        // Returns true only for ORIENTATION_LANDSCAPE; portrait or an undefined orientation gives
        // false.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The application is stored and OAID setup started first. Then each third-party flag is set
     * when the channel string contains the matching marker. Either the gdt or the gdt_new marker
     * enables GDT. A channel containing several markers sets several flags. AnalysisHelper runs
     * last and receives the app init params from CacheHelper.
     */
    @Override
    public void onApplicationCreate(Application application) {
        //保存application全局上下文对象
        SDKConfig.getInternal().initApplication(application);

        // 去获取OAID
        AndroidOAIDAPI.getInstance().initApplication(application);

        if (ChannelUtil.getChannel(application).contains(ThirdSupportUtil.ks)) {
            CacheHelper.getHelper().setIfKSSupport(true);
        }
        if (ChannelUtil.getChannel(application).contains(ThirdSupportUtil.jrtt)) {
            CacheHelper.getHelper().setIfTTSupport(true);
        }
        if (ChannelUtil.getChannel(application).contains(ThirdSupportUtil.gdt) || ChannelUtil.getChannel(application).contains(ThirdSupportUtil.gdt_new)) {
            CacheHelper.getHelper().setIfGDTSupport(true);
        }
        if (ChannelUtil.getChannel(application).contains(ThirdSupportUtil.ql)) {
            CacheHelper.getHelper().setIfQLSupport(true);
        }

        AnalysisHelper.getInstance().onApplicationCreate(application, CacheHelper.getHelper().getAppInitParams());
    }


    /**
     * Wrapper around the caller's PolicyListener. showPolicy replaces it only when a non-null
     * listener is passed; otherwise the wrapper from an earlier call, or null, stays and is what
     * the permission callbacks fire.
     */
    private PolicyListener mListener;

    /**
     * Decides between calling onAgree at once, requesting device permissions first, or showing the
     * policy dialog first. The wrapper is assigned before the status and init checks, so it is
     * updated even when those checks return early.
     */
    public void showPolicy(final Activity activity, PolicyListener listener) {
        if (listener == null) {
            Log.d("YXSDK","showPolicy listener is null.");
        } else {
            mListener = new PolicyListener() {
                @Override
                public void onAgree() {
                    // The red-packet dialog appears only when "is_show_redpacket" is not yet saved
                    // as true and the status bean enables the welfare red alert. In that case the
                    // caller's onAgree waits for a click in that dialog. The status bean is read
                    // when onAgree fires, not when showPolicy runs.
                    if (!SPUtil.get(activity, "is_show_redpacket", false) && CacheHelper.getHelper().getmStatusBean().getWelfare_red_alert()) {
                        DialogHelper.getHelper().showRedPacketDialog(activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onAgree();
                            }
                        });
                    } else {
                        listener.onAgree();
                    }

                }
            };
        }

        // Without a status bean there is no privacy switch to read, so the method returns without
        // a dialog or callback.
        if (CacheHelper.getHelper().getmStatusBean() == null){
            Log.d("YXSDK","showPolicy() called with: activity = [" + activity + "], listener = [" + listener + "]");
            return;
        }
        if (!CacheHelper.getHelper().isInit()) {
            Log.d("YXSDK","showPolicy must be used before sdk init finish.");
            return;
        }
        // The dialog is skipped when the user already agreed, or when the privacy alert switch is
        // off; either way the permission step below decides how onAgree is reached.
        if (SPUtil.get(activity, "is_agree_policy", false) || !CacheHelper.getHelper().getmStatusBean().getPrivacy_alert_switch()) {
            // -1 means no denial time was saved, so permissions are requested directly.
            if (SPUtil.get(activity, POLICY_REQUEST_TIME, -1L) == -1){
                // The request is only made above API 21. On API 21 or lower onAgree follows at once.
                if (Build.VERSION.SDK_INT  > Build.VERSION_CODES.LOLLIPOP) {
                    // Phone-state and Wi-Fi-state permissions are requested through the
                    // application context with an explanatory title and message. All three
                    // callback outcomes (granted, rationale, rejected) lead to onAgree, so the
                    // game proceeds whatever the user chooses.
                    String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE};
                    //申请权限
                    PermissionActivity.request(activity.getApplicationContext(), permissions, "设备权限使用说明", "识别设备，用于用户识别和安全保障等功能", new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            if (SDKImpl.this.mListener != null) {
                                SDKImpl.this.mListener.onAgree();
                            }

                        }

                        @Override
                        public void shouldShowRational(String[] permissionsDenied, boolean finishActivity) {
                            if (SDKImpl.this.mListener != null) {
                                SDKImpl.this.mListener.onAgree();
                            }
                        }

                        @Override
                        public void onPermissonReject(String[] permissionName) {
                            if (SDKImpl.this.mListener != null) {
                                SDKImpl.this.mListener.onAgree();
                            }
                        }

                    }, false);
                } else if (mListener != null) {
                    mListener.onAgree();
                }
            }else {
                // A recorded denial blocks re-requesting for 24 hours (86,400,000 ms). With a
                // denial saved at T, a call at T+90,000,000 asks again, while a call at
                // T+3,600,000 goes straight to onAgree. When the delay has passed on API 21 or
                // lower, this branch calls nothing.
                if (System.currentTimeMillis()-SPUtil.get(activity, POLICY_REQUEST_TIME, -1L) > NEXT_PERMISSIOM_REQUEST_DELAY_TIME){
                    if (Build.VERSION.SDK_INT  > Build.VERSION_CODES.LOLLIPOP){
                        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE};
                        //申请权限
                        PermissionActivity.request(activity.getApplicationContext(), permissions ,"设备权限使用说明","识别设备，用于用户识别和安全保障等功能", new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                if (SDKImpl.this.mListener!=null)
                                    SDKImpl.this.mListener.onAgree();

                            }

                            @Override
                            public void shouldShowRational(String[] permissionsDenied, boolean finishActivity) {
                                if (SDKImpl.this.mListener!=null)
                                    SDKImpl.this.mListener.onAgree();
                            }

                            @Override
                            public void onPermissonReject(String[] permissionName) {
                                if (SDKImpl.this.mListener!=null)
                                    SDKImpl.this.mListener.onAgree();
                            }

                        },false);
                    }
                }else {
                    if (mListener != null) {
                        mListener.onAgree();
                    }
                }
            }
        } else {
            // The dialog receives the observer list and the policy URL from the app info bean. The
            // confirm button repeats the same first-request, 24-hour and API-level decisions as
            // the branch above. Cancel does nothing, so no onAgree follows. The link action opens
            // the user protocol page whatever URL is passed.
            DialogHelper.getHelper().showPolicyDiaglog(activity, observers, CacheHelper.getHelper().getmAppInfoBean().getPolicy_url(), new DialogHelper.DialogButtonClickListener() {
                @Override
                public void sureButtonClick() {

                    //申请权限


                    if (SPUtil.get(activity, POLICY_REQUEST_TIME, -1L) == -1){

                        //首次
                        if (Build.VERSION.SDK_INT  > Build.VERSION_CODES.LOLLIPOP) {

                            String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE};
                            //申请权限
                            PermissionActivity.request(activity.getApplicationContext(), permissions, "设备权限使用说明", "识别设备，用于用户识别和安全保障等功能", new PermissionCallback() {
                                @Override
                                public void onPermissionGranted() {
                                    if (SDKImpl.this.mListener != null) {
                                        SDKImpl.this.mListener.onAgree();
                                    }

                                }

                                @Override
                                public void shouldShowRational(String[] permissionsDenied, boolean finishActivity) {
                                    if (SDKImpl.this.mListener != null) {
                                        SDKImpl.this.mListener.onAgree();
                                    }
                                }

                                @Override
                                public void onPermissonReject(String[] permissionName) {
                                    if (SDKImpl.this.mListener != null) {
                                        SDKImpl.this.mListener.onAgree();
                                    }
                                }

                            }, false);
                        } else if (SDKImpl.this.mListener != null) {
                            SDKImpl.this.mListener.onAgree();
                        }

                    }else {


                        // Same 24-hour gate as above: more than 86,400,000 ms since the saved
                        // denial allows a new request on API levels above 21.
                        if (System.currentTimeMillis()-SPUtil.get(activity, POLICY_REQUEST_TIME, -1L) > NEXT_PERMISSIOM_REQUEST_DELAY_TIME){

                            if (Build.VERSION.SDK_INT  > Build.VERSION_CODES.LOLLIPOP){
                                String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE};
                                //申请权限
                                PermissionActivity.request(activity.getApplicationContext(), permissions ,"设备权限使用说明","识别设备，用于用户识别和安全保障等功能", new PermissionCallback() {
                                    @Override
                                    public void onPermissionGranted() {
                                        if (SDKImpl.this.mListener!=null)
                                            SDKImpl.this.mListener.onAgree();
                                    }

                                    @Override
                                    public void shouldShowRational(String[] permissionsDenied, boolean finishActivity) {
                                        if (SDKImpl.this.mListener!=null)
                                            SDKImpl.this.mListener.onAgree();
                                    }

                                    @Override
                                    public void onPermissonReject(String[] permissionName) {
                                        if (SDKImpl.this.mListener!=null)
                                            SDKImpl.this.mListener.onAgree();
                                    }

                                },false);
                            }



                        }else {
                            if (SDKImpl.this.mListener != null) {
                                SDKImpl.this.mListener.onAgree();
                            }
                        }



                    }
                }

                @Override
                public void cancelButtonClick() {
                }

                @Override
                public void webAction(String url) {
                    JumpHelper.startUserProtocolPage(activity);
                }
            });
        }
    }

    /**
     * Fires onAgree for any non-empty result under PERMISSION_CODE, whether permissions were
     * granted or not, and then records the denial time used by showPolicy's 24-hour gate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if (requestCode == PERMISSION_CODE && permissions.length > 0){
            if (mListener != null) {
                mListener.onAgree();
            }
        }

        //主动取消，24小时内不再申请
        if (requestCode == PERMISSION_CODE){
            // For results [GRANTED, DENIED] the current time is saved. When every result is
            // granted, the key is left as it was, so an older denial time keeps governing the next
            // showPolicy call.
            for (int grantResult : grantResults) {
                // Each denied entry rewrites the same key with the current time, so the last write
                // wins.
                if (grantResult==PackageManager.PERMISSION_DENIED){

                    SPUtil.save(CacheHelper.getHelper().getApplicationContext(),POLICY_REQUEST_TIME,System.currentTimeMillis());
                }

            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Observers are notified in list order. The same list is handed to the policy dialog, and
        // subclasses can also add to it because the field is protected.
        for (OrientationObserver observer : observers) {
            observer.onOrientationChanged(newConfig);
        }
    }

    /**
     * The activity lifecycle hooks from here to the end of the class do nothing by default;
     * subclasses override the ones their platform needs.
     */
    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onRestart(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onNewIntent(Context context, Intent intent) {

    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }
}
