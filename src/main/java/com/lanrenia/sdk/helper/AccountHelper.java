/*
 * Manages the SDK's login session and what follows a successful login. showLoginView chooses what
 * to do: replay a cached result if already logged in, refuse while a login screen is pending, or
 * open the auto-login or login/register screen as an SDKActivity selected by a fragment-tag extra.
 * entryGame records the login, notifies the game, starts requests for switches, app info and
 * bulletins, registers the anti-addiction observer, and starts a timer that re-sends stored
 * payment orders every minute. active decides whether a teenager or real-name screen must open
 * first. mMainHandler is created only in showLoginView, so that call must come before logout,
 * showBulletin or getTeenager use it.
 */
package com.lanrenia.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.SDKYXException;
import com.lanrenia.sdk.api.SDKYX;
import com.lanrenia.sdk.api.SDKYXNotifier;
import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.cache.CacheDiskStaticUtils;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.db.DBUtils;
import com.lanrenia.sdk.helper.antiaddiction.AntiAddictionObserver;
import com.lanrenia.sdk.helper.antiaddiction.AntiAddictionStatus;
import com.lanrenia.sdk.helper.antiaddiction.AntiAddictionSubject;
import com.lanrenia.sdk.net.HttpUtil;
import com.lanrenia.sdk.net.bean.AppInfoBean;
import com.lanrenia.sdk.net.bean.BulletinBean;
import com.lanrenia.sdk.net.bean.PayH5OrderBean;
import com.lanrenia.sdk.net.bean.StatusBean;
import com.lanrenia.sdk.net.bean.UserInfo;
import com.lanrenia.sdk.net.helper.BulletinHttpCallback;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.AASFragment;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.TeenagerFragmet;
import com.lanrenia.sdk.ui.WebFragment;
import com.lanrenia.sdk.ui.announcement.ImageDialog;
import com.lanrenia.sdk.ui.announcement.RichTextNoticeDialog;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.login_child.AccountLoginFragment;
import com.lanrenia.sdk.ui.login_child.RegisterLoginFragment;
import com.lanrenia.sdk.ui.personal.account.RealNameFragment;
import com.lanrenia.sdk.ui.personal.account.SetPwdFragment;
import com.lanrenia.sdk.util.ActivityUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.security.CryptAES;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lazy singleton whose fields are shared login state, written from the caller's thread, from
 * runnables posted to the main looper and from the order timer's thread.
 */
public class AccountHelper {

    private static final String TAG = "AccountHelper";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile AccountHelper INSTANCE;
    /**
     * Main-looper handler created in showLoginView; it stays null until that method has run once
     * past its early returns.
     */
    private Handler mMainHandler;
    private boolean isShowTeenager;
    private int time = 0;
    /**
     * True from the moment a login screen is scheduled until its runnable has started the
     * activity; a showLoginView call in that window only logs LOGIN_ING. clearLoginStatus resets
     * it.
     */
    private boolean loginIng = false;
    /**
     * Value passed to the last showLoginView call; when true, the auto-login screen is skipped in
     * favour of the manual one.
     */
    private boolean isFromAutoLoginErr = false;
    /**
     * Bulletin type codes that openNotice compares with the type string delivered to the bulletin
     * callback.
     */
    public static final String LANDING_ANNOUNCEMENT = "1"; /* 落地页公告 */
    public static final String RICH_TEXT_ANNOUNCEMENT = "2"; /* 富文本公告 */
    public static final String IMAGE_URL_ANNOUNCEMENT = "3"; /* 图片链接公告 */
    /**
     * Built once in the constructor, so every entryGame registers the same observer object with
     * AntiAddictionSubject.
     */
    private AntiAddictionObserver antiAddictionObserver;
    /**
     * The timer that re-sends stored orders. Each login replaces it and cancels the one before.
     */
    private volatile Timer orderTimer;

    /**
     * Double-checked locking: the unsynchronized null test avoids locking after the first call,
     * and the second test inside the lock stops two threads from each creating an instance.
     */
    public static AccountHelper getInstance(){
        if(INSTANCE == null){
            synchronized (AccountHelper.class){
                if(INSTANCE == null){
                    INSTANCE = new AccountHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Builds the anti-addiction observer here so it exists before any login registers it.
     */
    private AccountHelper(){
        initAntiAddiction();
    }

    /**
     * Tells active which screen the user came from, choosing between the login and register
     * real-name switches and the bundle values. NONE never opens a page: it matches no case in the
     * first switch and only breaks in the second, so active returns true.
     */
    public enum LoginStatus {
        NONE,
        LOGIN,
        REGISTER
    }

    /**
     * 退出登录
     */
    public void logout(Activity activity) {
        // Login state is cleared first; openLoginModule then goes straight to the login or
        // register screen and never to auto login. It posts through mMainHandler, so showLoginView
        // must have run earlier.
        clearLoginStatus();
        openLoginModule(activity);
    }

    public void clearLoginStatus(){
        loginIng = false;
        // The logout is reported with the cached user's uid and name while they are still cached.
        AnalysisHelper.getInstance().onLogout(CacheHelper.getHelper().getmUserInfo().getUid(),CacheHelper.getHelper().getmUserInfo().getUsername());
        SDKConfig.getInternal().isLogin = false;
        // Overwrites the saved lists of read item ids for cash, notices and strategies, so the
        // next account does not inherit them.
        SPUtil.save(CacheHelper.getInstance().getApplicationContext(), "CASH_READED_IDS", "");
        SPUtil.save(CacheHelper.getInstance().getApplicationContext(), "NOTICE_READED_IDS", "");
        SPUtil.save(CacheHelper.getInstance().getApplicationContext(), "STRATEGY_READED_IDS", "");
        // With IS_AUTO_LOGIN false, the next showLoginView opens the manual login screen instead
        // of the auto-login one.
        SPUtil.save(CacheHelper.getInstance().getApplicationContext(), "IS_AUTO_LOGIN",false);
    }

    /**
     * 显示登陆界面
     * */
    public void showLoginView(Activity activity) {
        showLoginView(activity, false);
    }

    /**
     * 显示登陆界面
     * */
    public void showLoginView(Activity activity, boolean isFromAutoLoginErr) {
        // Stored before the early returns, so the flag is updated even when no screen opens.
        this.isFromAutoLoginErr = isFromAutoLoginErr;
        // Already logged in: the cached result is replayed to the login notifier and no UI opens;
        // with no cached result nothing is reported.
        if(SDKConfig.getInternal().isLogin) {
            if(CacheHelper.getHelper().getLoginResult() != null){
                SDKYXNotifier.getInstance().getLoginNotifier().onSuccess(CacheHelper.getHelper().getLoginResult());
            }
            return;
        }
        if(loginIng){
            final SDKYXException e = new SDKYXException(SDKYXException.ErrorCode.LOGIN_ING);
            LogUtils.e(e.getErrorMsg()+" -- errcode:"+e.getErrorCode());
            return ;
        }
        // Clears the current account before a new login begins.
        CacheHelper.getHelper().setCurrentLoginAccount("");
        // A new main-looper handler is made on each call; openLoginAutoModule, openLoginModule,
        // getTeenager and showBulletin post through it.
        mMainHandler = new Handler(Looper.getMainLooper());
        //判断是否初始化
        if(CacheHelper.getHelper().isInit()){
            // Example: IS_AUTO_LOGIN saved as true and called with false opens AutoLoginFragment;
            // called again with true (after an auto-login error) opens the login or register
            // screen instead.
            if(!isFromAutoLoginErr && SPUtil.get(activity, "IS_AUTO_LOGIN",false)){
                openLoginAutoModule(activity);
            }else {
                openLoginModule(activity);
            }
        }else {
            // Before initialization no screen opens, and the error goes to the init notifier
            // instead of the login notifier.
            final SDKYXException e = new SDKYXException(SDKYXException.ErrorCode.LOGIN_INIT_ERROR);
            LogUtils.e(e.getMessage());
            SDKYXNotifier.getInstance().getInitNotifier().onFailed(e);
        }
    }

    /**
     * 防沉迷通知
     */
    private void initAntiAddiction() {
        // Adults are ignored. Otherwise active is called with a LoginResult rebuilt from the
        // cached user info; if that opened a real-name or teenager page, the status is handed back
        // to the subject through resetAntiAddictionStatus, and if not, the tips page opens for the
        // status. The application context is used, so the pages need FLAG_ACTIVITY_NEW_TASK.
        antiAddictionObserver = new AntiAddictionObserver() {
            @Override
            public void updateLimit(AntiAddictionStatus status) {
                if (CacheHelper.getHelper().isAdult()) {
                    return;
                }
                LoginResult result = new LoginResult();
                UserInfo info = CacheHelper.getHelper().getmUserInfo();
                result.setAuth(info.getAuth());
                result.setUid(info.getUid());
                result.setUsername(info.getUsername());
                boolean active = active(CacheHelper.getHelper().getApplicationContext(), result, LoginStatus.LOGIN);
                if (!active) {
                    //已打开实名或防沉迷界面
                    AntiAddictionSubject.getInstance().resetAntiAddictionStatus(status);
                } else {
                    startAntiAddictionTipsPage(CacheHelper.getHelper().getApplicationContext(), status);
                }
            }
        };
    }

    /**
     * 免登陆
     */
    private void openLoginAutoModule(final Context context) {
        // Set before posting so a second showLoginView call that arrives before the runnable runs
        // is rejected; postDelayed with 0 queues the start behind work already on the main thread.
        loginIng = true;
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
                intent.putExtra("KEY_CANCELABLE", false);
                intent.putExtra("KEY_FRAGMENT_TAG", "AutoLoginFragment");
                // A context that is not an Activity has no task of its own, so starting an
                // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ActivityUtil.startActivity(context, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
                loginIng = false;
            }
        }, 0);
    }

    /**
     * 打开登陆界面
     */
    private void openLoginModule(final Context context) {
        loginIng = true;
        final String registerLoginTag = RegisterLoginFragment.TAG; // 注册
        final String accountLoginTag = AccountLoginFragment.TAG; // 登录
        // IS_ALREADY_REGISTER is saved true by entryGame. Example: on a device where no login has
        // ever succeeded it is false and RegisterLoginFragment opens; after the first successful
        // entry AccountLoginFragment opens.
        boolean isRegister = SPUtil.get(context, "IS_ALREADY_REGISTER",false);
        final String finalLoginMode = (isRegister) ? accountLoginTag : registerLoginTag;

        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
                intent.putExtra("KEY_CANCELABLE", false);
                intent.putExtra("KEY_FRAGMENT_TAG", finalLoginMode);
                if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ActivityUtil.startActivity(context, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
                loginIng = false;
            }
        }, 0);
    }

    /**
     * 跳转到游戏
     */
    public void entryGame(final Context context ,LoginResult loginResult) {
        // The result is cached before the notifier runs; isLogin turns true only after onSuccess
        // returns.
        CacheHelper.getHelper().setLoginResult(loginResult);
        SDKYXNotifier.getInstance().getLoginNotifier().onSuccess(loginResult);
        SDKConfig.getInternal().isLogin = true;
        CacheHelper.getHelper().setCurrentLoginAccount(loginResult.getUsername());
        CacheHelper.getHelper().setCurrentAuth(loginResult.getAuth());

        // Marks the device as registered, so later manual logins open the account screen rather
        // than the register screen.
        SPUtil.save(context, "IS_ALREADY_REGISTER",true);
        // Persists the login result on disk under AUTO_LOGIN_INFO.
        CacheDiskStaticUtils.put("AUTO_LOGIN_INFO",loginResult);
        // The three requests run independently. getUserBulletin reads the status bean as it is
        // cached now, because initSwitch replaces it only when its response arrives.
        initSwitch(context,loginResult.getAuth(),loginResult.getUid());
        initAppInfo(context,loginResult.getAuth());
        getUserBulletin(context);

        // Registers the observer and starts anti-addiction checks with the context passed in.
        AntiAddictionSubject.getInstance().register(antiAddictionObserver);
        AntiAddictionSubject.getInstance().start(context);

        //检测数据库是否有充值失败的订单，如果有，重新提交
        new Thread(new Runnable() {
            @Override
            public void run() {
                Timer timer = new Timer();
                if (orderTimer != null) {
                    orderTimer.cancel();
                }
                orderTimer = timer;
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // On each tick every stored order is read; an order that has reached 14
                        // failures is deleted, and any other order is submitted again. Example: an
                        // order at 13 is submitted, a failure raises it to 14, and the next tick
                        // deletes it.
                        List<PayH5OrderBean> orderBeans = DBUtils.getInstance(context).getData();
                        if(orderBeans.size()>0){
                            for (int i = 0; i < orderBeans.size(); i++) {
                                if(orderBeans.get(i).getTimes()>=14){//失败次数达到14次就删除
                                    DBUtils.getInstance(context).deleteOrder(orderBeans.get(i));
                                }else {
                                    submitOrderData(context,orderBeans.get(i));
                                }
                            }
                        }
                    }
                };
                // First run at once, then every 60000 ms, one minute.
                timer.schedule(task,0,60000);
            }
        }).start();
    }

    /**
     * 提交订单数据
     */
    public void submitOrderData(Context context,final PayH5OrderBean orderBean) {
        // A null order is ignored and no request is sent.
        if(orderBean!=null){
            HttpHelper.getInstance().wxH5Paylog(context, orderBean.getUid(), orderBean.getUsername(), orderBean.getOrderId(), orderBean.getPayMoney(), new HttpCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // On success the row is removed, then the payment is reported to analytics.
                    // The order cached under REPORT_THIRD is used if present; otherwise one is
                    // built from the stored order with currency CNY and the amount parsed from
                    // payMoney, so "6.00" gives 6.0.
                    DBUtils.getInstance(context).deleteOrder(orderBean);
                    OrderInfo orderInfo = (OrderInfo) CacheDiskStaticUtils.getSerializable("REPORT_THIRD");
                    if(orderInfo==null){
                        orderInfo = new OrderInfo();
                        orderInfo.setProductName("");
                        orderInfo.setProductID(orderBean.getOrderId());
                        orderInfo.setCurrencyCode("CNY");
                        orderInfo.setAmount(Double.parseDouble(orderBean.getPayMoney()));
                    }
                    AnalysisHelper.getInstance().onPaymentSuccess(context,CacheHelper.getHelper().getmUserInfo().getUid(),CacheHelper.getHelper().getmUserInfo().getUsername(),orderInfo,new GameRoleInfo(),false);
                }

                @Override
                public void onFailure(String error) {
                    // On failure the count rises by one and the row is updated; a row already at
                    // 14 is deleted instead. Example: times 5 becomes 6.
                    if(orderBean.getTimes()>=14){
                        DBUtils.getInstance(context).deleteOrder(orderBean);
                    }else {
                        orderBean.setTimes(orderBean.getTimes()+1);
                        DBUtils.getInstance(context).updateOrder(orderBean);
                    }
                }
            });
        }
    }

    /**
     * 打开青少年模式界面
     */
    private void getTeenager(final Context context) {
        // The flag is set even when neither condition holds and no page opens.
        isShowTeenager = true;
        // The teenager page opens only when the addiction switch is on and the cached user is
        // real-named.
        if(CacheHelper.getHelper().getmStatusBean().getAddiction_switch() && CacheHelper.getHelper().getmUserInfo().isRealName()){
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, SDKActivity.class);
                    intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
                    intent.putExtra("KEY_CANCELABLE", false);
                    intent.putExtra("KEY_FRAGMENT_TAG", TeenagerFragmet.TAG);
                    if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    ActivityUtil.startActivity(context, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
                }
            });
        }
    }

    /**
     * 未设置密码时打开设置密码界面，并获取公告
     */
    private void getUserBulletin(final Context context) {
        // A user without a password gets the set-password page, started directly and not through
        // the handler.
        if(!CacheHelper.getHelper().getmUserInfo().ifSetPwd()){
            Intent intent = new Intent(context, SDKActivity.class);
            intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
            intent.putExtra("KEY_CANCELABLE", false);
            intent.putExtra("KEY_FRAGMENT_TAG", SetPwdFragment.TAG);
            if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ActivityUtil.startActivity(context, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
        }
        // Bulletins are fetched only when the Nav_publish switch in the cached status bean is on.
        if(CacheHelper.getHelper().getmStatusBean().getNav_publish()){
            showBulletin(context);
        }
    }

    /**
     * 展示公告
     */
    public void showBulletin(Context context) {
        // The result is posted to the main handler because the dialogs and activities opened in
        // openNotice need the UI thread. They open on the activity on screen by then, once the
        // login screen that asked has finished and the one under it has resumed. Failures are ignored.
        HttpHelper.getInstance().operate_bulletin(context, CacheHelper.getHelper().getCurrentAuth(), new BulletinHttpCallback<List<BulletinBean>>() {
            @Override
            public void onSuccess(String type, final List<BulletinBean> list) {
                // The same runnable reposts itself every 100 ms while the top activity is
                // finishing; openNotice then gets that activity, not the context passed in.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity top = SDKYX.getInstance().getCurrentActivity();
                        if (top.isFinishing()) {
                            mMainHandler.postDelayed(this, 100);
                            return;
                        }
                        LogUtils.i("Notice type: " + type);
                        openNotice(top,type,list);
                    }
                });
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * 打开公告页面
     */
    private void openNotice(Context context, String type,List<BulletinBean> list) {
        // The type from the response picks the display; a type matching none of the three
        // constants shows nothing.
        switch (type){
            case LANDING_ANNOUNCEMENT:
                /* 落地页公告 */
                if(null!=list && !list.isEmpty()){
                    for (BulletinBean bean : list) {
                        // Only beans of type "0" open, each as its own landing page, with the
                        // current auth appended as the token parameter to the bean's URL.
                        if(bean.getType().equals("0")){
                            Map<String, String> map = new HashMap<>();
                            map.put("token",CacheHelper.getHelper().getCurrentAuth());
                            String url = HttpUtil.spliceUrl(bean.getUrl(), map);
                            openLandingPage(context,bean.getTitle(),url);
                        }
                    }
                }
                break;
            case RICH_TEXT_ANNOUNCEMENT:
                // The whole list goes to one rich-text dialog.
                new RichTextNoticeDialog(context,list).show();
                break;
            case IMAGE_URL_ANNOUNCEMENT:
                if(null!=list && !list.isEmpty()){
                    for (BulletinBean bean : list) {
                        // One image dialog is shown for each bean of type "3".
                        if(bean.getType().equals("3")){
                            new ImageDialog(context, bean.getImageLinks(), bean.getUrl()).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 打开落地页公告
     */
    private void openLandingPage(Context context,String title , String url) {
        // Uses the full-screen theme and passes BULLETIN_TYPE 1 with the URL and title. No
        // new-task flag is set; the context here is the top activity from showBulletin.
        Intent intent = new Intent(context, SDKActivity.class);
        intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
        intent.putExtra("KEY_CANCELABLE", false);
        intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_FRAGMENT_WEB_URL", url);
        bundle.putString("KEY_FRAGMENT_WEB_TITLE", title);
        bundle.putInt("BULLETIN_TYPE",1);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initSwitch(final Context context, String auth , String uid){
        // The response is AES-decrypted with the app key, parsed into a StatusBean and cached; on
        // failure the error is only logged and the status bean already cached stays.
        HttpHelper.getInstance().init(context, auth, uid, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                StatusBean mStatusBean = gson.fromJson(CryptAES.AES_Decrypt(getAesKey(context), s),StatusBean.class);
                LogUtils.i("用户开关信息-->"+mStatusBean.toString());
                CacheHelper.getHelper().setmStatusBean(mStatusBean);
            }

            @Override
            public void onFailure(String e) {
                LogUtils.e(e);
            }
        });
    }

    private String getAesKey(Context context) {
        // The AES key is the first 16 characters of the app key saved under "7477_appkey"; that
        // saved value must be at least 16 characters long.
        return SPUtil.get(context, "7477_appkey", "").substring(0, 16);
    }

    private void initAppInfo(Context context , String auth){
        // Caches the app info from the response; a failure is only logged.
        HttpHelper.getInstance().get_app_info(context, auth, new HttpCallback<AppInfoBean>() {
            @Override
            public void onSuccess(AppInfoBean appInfoBean) {
                CacheHelper.getHelper().setmAppInfoBean(appInfoBean);
            }

            @Override
            public void onFailure(String e) {
                LogUtils.i("get appinfo-->onFailure: "+e);
            }
        });
    }

    /**
     * 开启实名或者防沉迷
     * @return false-已打开实名或防沉迷界面 true-未打开任何界面
     */
    public boolean active(Context mContex , LoginResult result, LoginStatus loginStatus) {
        // Without a context nothing can be opened, so true is returned, which callers read as no
        // page opened.
        if(mContex==null){
            return true;
        }
        // Anti-addiction on and user not real-named: the teenager page opens with type "login" or
        // "register" and false is returned; NONE falls through to the next check.
        if(CacheHelper.getHelper().isOpenAntiAddiction() && !CacheHelper.getHelper().isRealName()){//如果防沉迷开启并且没有实名
            //不是成年人走防沉迷或者实名
            switch (loginStatus) {
                case LOGIN://登录界面过来的
                    startAntiAddictionPage(mContex,result,"login");
                    return false;
                case REGISTER://注册
                    startAntiAddictionPage(mContex,result,"register");
                    return false;
            }
        }
        // The real-name page is chosen by the switch for the origin. Example: LOGIN,
        // anti-addiction off, not real-named, Login_fcm true opens RealNameFragment and returns
        // false; with Login_fcm false the method returns true.
        if(!CacheHelper.getHelper().isRealName()){                      //非实名用户
            switch (loginStatus) {
                case LOGIN:
                    if(CacheHelper.getHelper().getmStatusBean().getLogin_fcm()){       //开启实名验证模式
                        Intent intent = new Intent(mContex, SDKActivity.class);
                        intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
                        intent.putExtra("KEY_CANCELABLE", false);
                        intent.putExtra("KEY_FRAGMENT_TAG", RealNameFragment.TAG);
                        Bundle bundle = new Bundle();
                        // isforce comes from the Default_idcard_fcm switch; the game and order
                        // entries are explicitly null.
                        bundle.putBoolean("isforce",CacheHelper.getHelper().getmStatusBean().getDefault_idcard_fcm());
                        bundle.putSerializable("LOGIN_RESULT", result);
                        bundle.putString("type", "login");
                        bundle.putSerializable("GAME_INFO", null);
                        bundle.putSerializable("ORDER_INFO", null);
                        // The login path passes an empty account and password, while the register
                        // path passes the username and the cached password.
                        bundle.putString("ACCOUNT", "");
                        bundle.putString("PASSWORD", "");
                        intent.putExtras(bundle);
                        // The anti-addiction observer passes the application context.
                        if (!(mContex instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContex.startActivity(intent);
                        return false;
                    }
                    break;

                case REGISTER://注册界面过来的
                    if(CacheHelper.getHelper().getmStatusBean().getRegster_fcm()){       //开启实名验证模式
                        Intent intent = new Intent(mContex, SDKActivity.class);
                        intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
                        intent.putExtra("KEY_CANCELABLE", false);
                        intent.putExtra("KEY_FRAGMENT_TAG", RealNameFragment.TAG);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isforce",CacheHelper.getHelper().getmStatusBean().getDefault_idcard_fcm());
                        bundle.putSerializable("LOGIN_RESULT", result);
                        bundle.putString("type", "register");
                        bundle.putSerializable("GAME_INFO", null);
                        bundle.putSerializable("ORDER_INFO", null);
                        bundle.putString("ACCOUNT", result.getUsername());
                        bundle.putString("PASSWORD", CacheHelper.getHelper().getmUserInfo().getPassword());
                        intent.putExtras(bundle);
                        mContex.startActivity(intent);
                        return false;
                    }
                    break;
                case NONE:

                    break;
            }
        }
        return true;
    }

    /**
     * 跳转到防沉迷提示界面
     */
    public void startAntiAddictionTipsPage(final Context context, final AntiAddictionStatus antiAddictionStatus) {

        // Each call makes its own main-looper handler, so this works even before showLoginView has
        // created mMainHandler.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
                intent.putExtra("KEY_CANCELABLE", false);
                intent.putExtra("KEY_FRAGMENT_TAG", AASFragment.TAG);
                // ONLINE_NINETY_MIN maps to TYPE_EXIT and NIGHT to TYPE_IMPOSE; any other status
                // starts the page with no ASS_TYPE extra.
                if (antiAddictionStatus == AntiAddictionStatus.ONLINE_NINETY_MIN) {
                    intent.putExtra("ASS_TYPE","TYPE_EXIT");
                } else if (antiAddictionStatus == AntiAddictionStatus.NIGHT) {
                    intent.putExtra("ASS_TYPE","TYPE_IMPOSE");
                }
                if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * 防沉迷验证请求
     */
    public void startAntiAddictionPage(final Context context, final LoginResult loginResult, final String type) {

        // Posts to the main looper through a new handler and opens the teenager page with the
        // login result, type, username and cached password.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
                intent.putExtra("KEY_CANCELABLE", false);
                intent.putExtra("KEY_FRAGMENT_TAG", TeenagerFragmet.TAG);
                Bundle bundle = new Bundle();
                bundle.putSerializable("LOGIN_RESULT", loginResult);
                bundle.putString("type", type);
                bundle.putString("ACCOUNT", loginResult.getUsername());
                bundle.putString("PASSWORD", CacheHelper.getHelper().getmUserInfo().getPassword());
                intent.putExtras(bundle);
                if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

}
