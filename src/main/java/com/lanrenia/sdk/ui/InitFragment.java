/*
 * Runs the SDK start-up sequence behind an empty layout. The switch request and the app-info
 * request are sent together, and a background thread waits on a latch until both succeed before it
 * shows the policy prompt. Once the user agrees, emulators go through a whitelist check and other
 * devices go straight to the abnormal-device check. A blocked device gets a non-cancelable
 * InterceptView and login is turned off in CacheHelper. A device that passes refreshes app info,
 * loads the bulletin and starts analytics. The bulletin step reports init success and closes the
 * host activity, either directly or from a notice's finish callback, and all steps share state
 * through CacheHelper.
 */
package com.lanrenia.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.google.gson.Gson;
import com.lanrenia.sdk.SDKYXException;
import com.lanrenia.sdk.analy.api.AnalyAgent;
import com.lanrenia.sdk.analy.api.ConfigNotifier;
import com.lanrenia.sdk.api.SDKYX;
import com.lanrenia.sdk.api.SDKYXNotifier;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.helper.InitHelper;
import com.lanrenia.sdk.listener.PolicyListener;
import com.lanrenia.sdk.net.bean.AppInfoBean;
import com.lanrenia.sdk.net.bean.BulletinBean;
import com.lanrenia.sdk.net.bean.PublicBean;
import com.lanrenia.sdk.net.bean.RedPacketPublishBean;
import com.lanrenia.sdk.net.bean.StatusBean;
import com.lanrenia.sdk.net.helper.BulletinHttpCallback;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.announcement.ImageDialog;
import com.lanrenia.sdk.ui.announcement.RichTextNoticeDialog;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.base.BaseMainFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.sdk.util.security.CryptAES;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 进入SDK的首界面
 */
public class InitFragment extends BaseMainFragment {
    public static final String TAG = "InitFragment";
    /**
     * These values are matched in openNotice against the type string the bulletin request returns,
     * and against each BulletinBean's own type.
     */
    public static final String LANDING_ANNOUNCEMENT = "1";// 链接公告
    public static final String RICH_TEXT_ANNOUNCEMENT = "2";// 富文本公告
    public static final String IMAGE_URL_ANNOUNCEMENT = "3";// 图片公告
    public static final int CPS = 7;
    // 等待开关信息和应用信息都加载完成 (each init its own)
    private final CountDownLatch initLock = new CountDownLatch(2);
    // Init fails once, whichever of the two requests fails first.
    private final AtomicBoolean initFailed = new AtomicBoolean();

    public static InitFragment newInstance() {

        Bundle args = new Bundle();

        InitFragment fragment = new InitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout is empty, so the fragment only drives the init flow and shows nothing of its
        // own.
        return RUtil.layout("sdk7477_empty");
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The init flag is set in CacheHelper as soon as the fragment is created, before either
        // request has answered.
        CacheHelper.getHelper().setInit(true);

        // 初始化开关
        initSwitch(_mActivity);
        // This app-info request counts the latch down only on success. A failure reports
        // INIT_PARAMS_INIT_APP_ERROR to the init notifier (unless the switch request failed
        // first) and leaves a count outstanding, so the waiting thread does not proceed.
        initAppInfo(new HttpCallback<AppInfoBean>() {
            @Override
            public void onSuccess(AppInfoBean obj) {
                // The pattern is kept in SPUtil under floating_ball_pattern, and the whole bean is
                // cached before the count-down so the waiting thread sees it.
                SPUtil.save(_mActivity, "floating_ball_pattern", obj.floating_ball_pattern);
                CacheHelper.getHelper().setmAppInfoBean(obj);
                initLock.countDown();
            }

            @Override
            public void onFailure(String msg) {
                failInit();
            }
        });
        // A separate thread is needed because CountDownLatch.await blocks its caller, and onCreate
        // runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This blocks until the latch's count of 2 reaches 0, which means both the
                    // switch and the app-info success callbacks have run.
                    initLock.await();
                    SDKYX.getInstance().showPolicy(_mActivity, new PolicyListener() {

                        @Override
                        public void onAgree() {
                            // The StatusBean read here was stored by initSwitch before its
                            // count-down, so the latch guarantees it is set by the time the user
                            // agrees.
                            if (CacheHelper.getHelper().getmStatusBean().getRed_packet_status()) {  // 开启加载活动信息
                                initRepacketPublishInfo(_mActivity);
                            }
                            if (Util.isEmulator(_mActivity)) {// 模拟器
                                // 判断设备是否在白名单中
                                initWhiteList();
                            } else {
                                // 判断设备是否开启异常设备监控
                                initDeviceInfo();

                            }
                        }
                    });
                } catch (InterruptedException e) {
                    // An interruption is rethrown unchecked, so it goes uncaught on this thread
                    // and the policy is never shown.
                    throw new RuntimeException(e);
                }
            }
        }).start();

    }

    /**
     * Reports INIT_PARAMS_INIT_APP_ERROR to the init notifier, once, whichever of the switch and
     * app-info requests fails first.
     */
    private void failInit() {
        // compareAndSet lets only the first caller through. If both requests fail, the notifier
        // still gets one INIT_PARAMS_INIT_APP_ERROR.
        if (initFailed.compareAndSet(false, true))
            SDKYXNotifier.getInstance().getInitNotifier().onFailed(new SDKYXException(SDKYXException.ErrorCode.INIT_PARAMS_INIT_APP_ERROR));
    }

    /**
     * 判断设备是否在白名单中
     */
    private void initWhiteList() {

        // Only a successful answer with isWhiteList true continues to the device check. A negative
        // answer and a failed request both block the device the same way.
        HttpHelper.getInstance().getWhiteList(_mActivity, new HttpCallback<PublicBean>() {
            @Override
            public void onSuccess(PublicBean obj) {
                if (obj.isWhiteList()) {
                    // 设备添加白名单后，初始化设备信息
                    initDeviceInfo();
                } else {
                    // 拦截
                    showInterceptView();
                    // Login is turned off right after the dialog is posted to the UI thread, so
                    // the flag may be set before the dialog appears.
                    CacheHelper.getHelper().setCanLogin(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                showInterceptView();
                CacheHelper.getHelper().setCanLogin(false);
            }
        });
    }

    /**
     * The default type "1" keeps the emulator wording in InterceptView.
     */
    private void showInterceptView() {
        showInterceptView("1");
    }

    private void showInterceptView(String type) {
        // An empty device id makes InterceptView fall back to the stored UNIQUEID or a computed
        // Android id.
        showInterceptView(type, "");
    }

    private void showInterceptView(String type, String device_id) {
        // Creating and showing the dialog is posted to the UI thread, because callers reach this
        // from request callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterceptView interceptView = new InterceptView(_mActivity, type, device_id);
                interceptView.show();
            }
        });
    }

    /**
     * 判断设备是否开启异常设备监控
     */
    private void initDeviceInfo() {
        // Here a failed request lets the device through with the same steps as a normal device,
        // while the whitelist check blocks on failure.
        HttpHelper.getInstance().getDeviceInfo(_mActivity, new HttpCallback<PublicBean>() {
            @Override
            public void onSuccess(PublicBean obj) {
                if (obj.isNormalDevice()) {
                    // 正常设备
                    // 判断app设置
                    initAppInfo();
                    // 加载公告
                    initBulletin();
                    // 初始化统计
                    initAnalysic(_mActivity);
                } else {
                    // 异常设备
                    LogUtils.i("initDeviceInfo getDevice_id = " + obj.getDevice_id());
                    // Type "2" selects the abnormal-device message, and the device id from the
                    // response is shown as the error code.
                    showInterceptView("2", obj.getDevice_id());
                    CacheHelper.getHelper().setCanLogin(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                // 判断app设置
                initAppInfo();
                // 加载公告
                initBulletin();
                // 初始化统计
                initAnalysic(_mActivity);
            }
        });
    }

    /**
     * 获取应用信息
     */
    private void initAppInfo() {
        // This overload caches the result like the one used in onCreate but never touches the
        // latch. A failure is only logged.
        HttpHelper.getInstance().get_app_info(_mActivity, "", new HttpCallback<AppInfoBean>() {
            @Override
            public void onSuccess(AppInfoBean obj) {
                SPUtil.save(_mActivity, "floating_ball_pattern", obj.floating_ball_pattern);
                CacheHelper.getHelper().setmAppInfoBean(obj);
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.i("get appinfo-->onFailure: " + msg);
            }
        });
    }

    /**
     * The caller supplies the callback, which lets onCreate attach the latch count-down and
     * failInit to this request.
     */
    private void initAppInfo(HttpCallback<AppInfoBean> callback) {
        HttpHelper.getInstance().get_app_info(_mActivity, "", callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 加载公告
     */
    private void initBulletin() {
        // The bulletin is skipped when IS_BULLETIN_SHOW already equals today's date formatted as
        // dd/MM/yyyy. Every branch either reports init success and goes back, or hands off to
        // openNotice.
        if (!SPUtil.get(_mActivity, "IS_BULLETIN_SHOW", "").equals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()))) {
            // The nav_publish switch from the cached StatusBean decides whether the bulletin is
            // fetched at all.
            boolean show = CacheHelper.getHelper().getmStatusBean().getNav_publish();
            if (show) {
                HttpHelper.getInstance().get_bulletin(
                        _mActivity,
                        new BulletinHttpCallback<List<BulletinBean>>() {

                            @Override
                            public void onSuccess(String type, List<BulletinBean> data) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.i("Notice type: " + type);
                                        // A null or empty list is handled like having no bulletin.
                                        // Init is reported successful and the host activity is
                                        // closed at once.
                                        if (data != null && data.size() > 0) {
                                            openNotice(type, data);
                                        } else {
                                            InitHelper.getInstance().initSuccess(_mActivity);
                                            _mActivity.onBackPressedSupport();
                                            _mActivity.finish();
                                        }
                                    }
                                });


                            }

                            @Override
                            public void onFailure(String msg) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        InitHelper.getInstance().initSuccess(_mActivity);
                                        // The failure path and the two skip paths below call
                                        // onBackPressed without finish, unlike the empty-list path
                                        // above.
                                        _mActivity.onBackPressed();
                                    }
                                });
                            }
                        });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InitHelper.getInstance().initSuccess(_mActivity);
                        _mActivity.onBackPressed();
                    }
                });
            }

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitHelper.getInstance().initSuccess(_mActivity);
                    _mActivity.onBackPressed();
                }
            });
        }
    }

    /**
     * 根据type打开各种公告
     */
    private void openNotice(String type, List<BulletinBean> bulletins) {
        // Rich text and image notices report init success from their dialog's finish callback. The
        // landing type starts pages, which report it when left, and unknown types do nothing.
        switch (type) {
            case LANDING_ANNOUNCEMENT:
                // Every bulletin of the landing type starts its own SDKActivity, so two matching
                // entries open two pages.
                for (BulletinBean bean : bulletins) {
                    if (bean.getType().equals(LANDING_ANNOUNCEMENT)) {
                        this.openLandingPage(bean.getTitle(), bean.getUrl());
                    }
                }
                // the landing page reports init success itself; this empty screen must not stay over the game
                _mActivity.finish();
                break;
            case RICH_TEXT_ANNOUNCEMENT:
                new RichTextNoticeDialog(_mActivity, bulletins, new NoticeActionListener() {
                    @Override
                    public void onFinish() {
                        InitHelper.getInstance().initSuccess(_mActivity);
                        _mActivity.onBackPressedSupport();
                        _mActivity.finish();
                    }
                }).show();
                break;
            case IMAGE_URL_ANNOUNCEMENT:
                // 只展示第一条图片公告
                for (BulletinBean bean : bulletins) {
                    if (bean.getType().equals(IMAGE_URL_ANNOUNCEMENT)) {
                        // The dialog gets the bean's image links and its url. Its onFinish reports
                        // init success and closes the host activity.
                        new ImageDialog(_mActivity, bean.getImageLinks(), bean.getUrl(), new NoticeActionListener() {
                            @Override
                            public void onFinish() {
                                InitHelper.getInstance().initSuccess(_mActivity);
                                _mActivity.onBackPressedSupport();
                                _mActivity.finish();
                            }
                        }).show();
                        // This break only leaves the for loop after the first matching bulletin.
                        // The break below then ends the switch.
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void openLandingPage(String title, String url) {
        // The landing page opens SDKActivity with the full theme, not cancelable, and showing
        // WebFragment. The url and title go in as extras.
        Intent intent = new Intent(_mActivity, SDKActivity.class);
        intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
        intent.putExtra("KEY_CANCELABLE", false);
        intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
        Bundle mBundle = new Bundle();
        mBundle.putString("KEY_FRAGMENT_WEB_URL", url);
        mBundle.putString("KEY_FRAGMENT_WEB_TITLE", title);
        mBundle.putInt("BULLETIN_TYPE", 1);// 1表示是公告界面打开
        intent.putExtras(mBundle);
        _mActivity.startActivity(intent);
    }


    /**
     * 初始化统计
     */
    private void initAnalysic(Context context) {

        // The channel id is read through the application context kept in CacheHelper, not through
        // the context passed in.
        String ChannelID = AnalysisHelper.getInstance().getChannelID(CacheHelper.getHelper().getApplicationContext());
        LogUtils.i("initAnalysic ChannelID " + ChannelID);
        // The OAID is read here before initAppLog registers its observer, so it holds only a value
        // that was saved earlier.
        String deviceOaid = SPUtil.get(context, "DEVICE_OAID", "");
        AnalyAgent.setDeubg(false);
        // Verbose analytics logging is turned on only when InitHelper's logSwitch equals "1".
        boolean debug = InitHelper.getInstance().logSwitch.equals("1");
        try {
            // Any exception from the analytics setup is logged and swallowed, so initAppLog below
            // still runs.
            AnalyAgent.onLauncherCreate(context, debug, deviceOaid, "1012", "1.0.12");
            // The context is cast to Activity, so this method needs an Activity. onCreate's flow
            // passes _mActivity.
            AnalyAgent.startWithConfigure(context, new AnalyAgent.AnalyConfig((Activity) context, InitHelper.getInstance().getAppID(_mActivity), InitHelper.getInstance().getTGKey(_mActivity), ChannelID, 101, 7, true), new ConfigNotifier() {
                @Override
                public void onFinish(int status, String info) {
                    LogUtils.i("onFinish: " + info);
                }
            });
            AnalysisHelper.getInstance().onLauncherCreate(context);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        initAppLog(context);
    }

    private void initAppLog(Context context) {
        // The observer stores the loaded OAID only when none is stored yet, so the first value is
        // kept.
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                if (TextUtils.isEmpty(SPUtil.get(context, "DEVICE_OAID", ""))) {
                    SPUtil.save(context, "DEVICE_OAID", oaid.id);
                }
            }
        });
    }

    /**
     * 初始化功能开关
     */
    private void initSwitch(Context context) {

        // The response body is AES-encrypted and is decrypted with getAesKey before being parsed
        // into StatusBean. A failure fails init as the app-info one does, and the latch keeps a
        // count outstanding.
        HttpHelper.getInstance().init(context, CacheHelper.getHelper().getCurrentAuth(), CacheHelper.getHelper().getmUserInfo().getUid(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // The response body is decrypted with the first 16 characters of the stored app
                // key and then parsed with Gson. A bad key or bad body throws inside this
                // callback.
                StatusBean statusBean = new Gson().fromJson(CryptAES.AES_Decrypt(getAesKey(context), json), StatusBean.class);
                LogUtils.i("开关信息-->" + statusBean.toString());
                CacheHelper.getHelper().setmStatusBean(statusBean);
                // The count-down comes after setmStatusBean, so the thread waiting in onCreate
                // always finds the StatusBean set.
                initLock.countDown();
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e("开关错误:" + msg);
                failInit();
            }
        });
    }

    /**
     * 初始化红包数据
     */
    private void initRepacketPublishInfo(Context context) {
        // Red packet activity info is cached on success. A failure is only logged and does not
        // affect init.
        HttpHelper.getInstance().getRedPacketPublishInfo(context, new HttpCallback<RedPacketPublishBean>() {
            @Override
            public void onSuccess(RedPacketPublishBean ob) {
                LogUtils.i("加载活动概况信息成功");
                CacheHelper.getHelper().setmRedPacketPublishBean(ob);
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.i("加载活动概况信息失败：" + msg);
            }
        });
    }

    /**
     * The notice dialogs call onFinish when the user is done with them, and openNotice uses it to
     * report init success and close the host activity.
     */
    public interface NoticeActionListener {
        void onFinish();
    }


    private String getAesKey(Context context) {
        // The stored app key must have at least 16 characters, otherwise substring throws.
        return SPUtil.get(context, "7477_appkey", "").substring(0, 16);
    }
}
