/*
 * Fans analytics events out to a set of observers held by one AnalysisSubject, reached through a
 * lazily created singleton. The constructor always subscribes one observer. onApplicationCreate
 * and onLauncherCreate add the GDT, TT, KS and QiLin observers only when the matching CacheHelper
 * flags are set, then forward their own lifecycle call, so they must run before any event those
 * observers should see. Activity and fragment lifecycle calls are forwarded on the caller's
 * thread, while account, payment, role, logout and exit events go to the CPS thread pool and the
 * method returns at once. Payment events can first ask the server which observer types may receive
 * them.
 */
package com.lanrenia.sdk.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.data.bean.ReportJudgeBean;
import com.lanrenia.welfaresdk.helper.ThirdSupportUtil;
import com.lanrenia.welfaresdk.helper.analysis.AnalysisSubject;
import com.lanrenia.welfaresdk.helper.analysis.GDTAnalysisObserver;
import com.lanrenia.welfaresdk.helper.analysis.IAnalysisSubject;
import com.lanrenia.welfaresdk.helper.analysis.IBaseAnalysisObserver;
import com.lanrenia.welfaresdk.helper.analysis.KSAnalysisObserver;
import com.lanrenia.welfaresdk.helper.analysis.QiLinAnalysisObserver;
import com.lanrenia.welfaresdk.helper.analysis.TTAnalysisObserver;
import com.lanrenia.welfaresdk.helper.analysis.YXKJAnalysisObserver;
import com.lanrenia.welfaresdk.net.thread.ThreadPoolProxyFactory;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

public class AnalysisHelper {
    public static final String EVENT_LOGOUT = "logout";
    public static final String EVENT_LOGIN_PHONE = "phone_login";
    public static final String EVENT_GAMEROLE = "game_role_info";
    public static final String EVENT_REGISTER = "account_register";
    public static final String EVENT_EXIT = "exit";
    public static final String EVENT_LOGIN = "account_login";
    /**
     * Every forwarded call goes through this subject, which holds the subscribed observers; it is
     * final and set once in the constructor.
     */
    private final IAnalysisSubject analysisSubject;
    /**
     * The optional observers are created on the first call that finds their flag set, and the same
     * instance is reused on later calls.
     */
    private GDTAnalysisObserver gdtAnalysisObserver;
    private TTAnalysisObserver ttAnalysisObserver;
    private KSAnalysisObserver ksAnalysisObserver;
    private QiLinAnalysisObserver qiLinAnalysisObserver;
    /**
     * volatile makes the double-checked locking in getInstance safe, so no thread sees a partly
     * constructed helper.
     */
    private static volatile AnalysisHelper INSTANCE = null;

    /**
     * The YXKJ observer is subscribed here with no flag check, so it is the one observer present
     * in every configuration.
     */
    private AnalysisHelper() {
        analysisSubject = new AnalysisSubject();
        analysisSubject.subscribeAnalysis(new YXKJAnalysisObserver());
    }

    /**
     * The first check skips the lock once the instance exists, and the second check inside the
     * lock stops two racing threads from each building a helper.
     */
    public static AnalysisHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (AnalysisHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AnalysisHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Subscribes the GDT observer when CacheHelper enables it, then passes the application-create
     * callback to every observer subscribed so far.
     */
    public void onApplicationCreate(Application application, AppInitParams appInitParams) {
        if (CacheHelper.getHelper().isIfGDTSupport()) {
            if (gdtAnalysisObserver == null) {
                gdtAnalysisObserver = new GDTAnalysisObserver();
            }
            analysisSubject.subscribeAnalysis(gdtAnalysisObserver);
        } else {
            // getChannelID runs here only to label the skip log, and its own result is logged as
            // well.
            LogUtils.i("不初始化广点通，当前渠道-->" + getChannelID(application));
        }
        analysisSubject.onApplicationCreate(application, appInitParams);
    }


    /**
     * Checks the TT, KS and QiLin flags independently, so any mix of the three can end up
     * subscribed before the launcher-create callback is forwarded.
     */
    public void onLauncherCreate(Context context) {
        if (CacheHelper.getHelper().isIfTTSupport()) {
            if (ttAnalysisObserver == null) {
                ttAnalysisObserver = new TTAnalysisObserver();
            }
            analysisSubject.subscribeAnalysis(ttAnalysisObserver);
        } else {
            LogUtils.i("不初始化头条，当前渠道-->" + getChannelID(context));
        }

        if (CacheHelper.getHelper().isIfKSSupport()) {
            if (ksAnalysisObserver == null) {
                ksAnalysisObserver = new KSAnalysisObserver();
            }
            analysisSubject.subscribeAnalysis(ksAnalysisObserver);
        } else {
            LogUtils.i("不初始化快手，当前渠道-->" + getChannelID(context));
        }

        if (CacheHelper.getHelper().isIfQLSupport()) {
            if (qiLinAnalysisObserver == null) {
                qiLinAnalysisObserver = new QiLinAnalysisObserver();
            }
            analysisSubject.subscribeAnalysis(qiLinAnalysisObserver);
        } else {
            LogUtils.i("不初始化爱奇艺，当前渠道-->" + getChannelID(context));
        }

        // Forwarding after all three checks means every observer subscribed above, plus earlier
        // ones, receives this callback.
        analysisSubject.onLauncherCreate(context);
    }

    /**
     * Builds the base channel plus one "_"-joined suffix per enabled reader with a non-empty
     * channel, in the fixed order base, vasdolly, hume, kwai. For example, base "a", vasdolly
     * "b", an empty hume channel and kwai "c" give "a_b_c".
     */
    public String getChannelID(Context context) {
        String channelId = ChannelUtil.getChannel(context);
        // The vasdolly channel is gated by the GDT flag, not by a flag of its own, and the reader
        // is called twice: once for the emptiness check and once for the value.
        if (CacheHelper.getHelper().isIfGDTSupport() && !TextUtils.isEmpty(ChannelReaderUtil.getChannel(context))) {
            channelId += "_" + ChannelReaderUtil.getChannel(context);
        }

        // The Hume channel is gated by the TT support flag, so with TT disabled no Hume suffix is
        // added even if a channel is present.
        if (CacheHelper.getHelper().isIfTTSupport() && !TextUtils.isEmpty(HumeSDK.getChannel(context))) {
            channelId += "_" + HumeSDK.getChannel(context);
        }
        // The kwai suffix depends on ThirdSupportUtil.ifKSReport rather than the cached
        // isIfKSSupport flag that onLauncherCreate uses, so the two checks can disagree.
        if (ThirdSupportUtil.ifKSReport() && !TextUtils.isEmpty(TurboHelper.getChannel(context))) {
            channelId += "_" + TurboHelper.getChannel(context);
        }


        LogUtils.i("ChannelID:" + channelId);
        return channelId;
    }

    /**
     * Lifecycle forwards like this one run synchronously on the caller's thread, unlike the event
     * methods below.
     */
    public void onCreate(Context context) {
        analysisSubject.onCreate(context);
    }

    public void onResume(Context context) {
        analysisSubject.onResume(context);
    }

    public void onPause(Context context) {
        analysisSubject.onPause(context);
    }

    public void onFragmentResume(Context context, String pageName) {
        analysisSubject.onFragmentResume(context, pageName);
    }

    public void onFragmentPause(Context context, String pageName) {
        analysisSubject.onFragmentPause(context, pageName);
    }

    public void onDestroy(Context context) {
        analysisSubject.onDestroy(context);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        analysisSubject.onActivityResult(context, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        analysisSubject.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onAccountLogin(Context context, String uid, String uname) {
        LogUtils.i("onAccountLogin-->uid--" + uid);
        LogUtils.i("onAccountLogin-->uname--" + uname);
        // The event is queued on the CPS pool, so observers run later on a worker thread; the
        // Runnable captures the parameters, which must stay valid until it runs.
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                analysisSubject.onAccountLogin(context, uid, uname);
            }
        });

    }

    public void onLoginByPhone(Context context, String uid, String uname) {
        LogUtils.i("onLoginByPhone-->uid--" + uid);
        LogUtils.i("onLoginByPhone-->uname--" + uname);
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                analysisSubject.onLoginByPhone(context, uid, uname);
            }
        });
    }

    public void onRegister(Context context, String uid, String uname) {
        LogUtils.i("onRegister-->uid--" + uid);
        LogUtils.i("onRegister-->uname--" + uname);
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                analysisSubject.onRegister(context, uid, uname);
            }
        });

    }

    /**
     * The subscriber set is filtered only when the app info enables pay checking and the server
     * returns a non-null bean. A null bean, a failed request or a disabled check all fall back to
     * notifying every subscriber.
     */
    public void onPaymentSuccess(Context context, String uid, String uname, OrderInfo orderInfo, GameRoleInfo gameRoleInfo, boolean isOnlyRequeset) {
        if (CacheHelper.getHelper().getmAppInfoBean().ifPayCheck()) {
            // Ask the server which channels the payment may be reported to
            HttpHelper.getInstance().reportCheck(context, "pay", new HttpCallback<ReportJudgeBean>() {
                @Override
                public void onSuccess(ReportJudgeBean ifReportBean) {
                    // A successful request with no body is treated like no restriction, and every
                    // observer is notified.
                    if (ifReportBean == null) {
                        reportPayData(context, uid, uname, orderInfo, gameRoleInfo, isOnlyRequeset);
                    } else {
                        reportPayDataWithoutChannel(context, uid, uname, orderInfo, gameRoleInfo, isOnlyRequeset, ifReportBean);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // A failed check does not drop the payment; it reports to all subscribers as
                    // if no check had been made.
                    reportPayData(context, uid, uname, orderInfo, gameRoleInfo, isOnlyRequeset);
                }
            });
        } else {
            // With pay checking off there is no network round trip, and dispatch is queued at
            // once.
            reportPayData(context, uid, uname, orderInfo, gameRoleInfo, isOnlyRequeset);
        }

    }

    /**
     * orderInfo and gameRoleInfo must be non-null, because their toString calls run before
     * dispatch and would throw a NullPointerException on the calling thread.
     */
    private void reportPayDataWithoutChannel(Context context, String uid, String uname, OrderInfo orderInfo, GameRoleInfo gameRoleInfo, boolean isOnlyRequeset, ReportJudgeBean ifReportBean) {
        LogUtils.i("onPaymentSuccess-->uid--" + uid);
        LogUtils.i("onPaymentSuccess-->uname--" + uname);
        LogUtils.i("onPaymentSuccess-->orderInfo--" + orderInfo.toString());
        LogUtils.i("onPaymentSuccess-->gameRoleInfo--" + gameRoleInfo.toString());
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Each subscribed observer gets the event unless the server disallows its channel.
                // The cast holds because the constructor always assigns an AnalysisSubject.
                for (IBaseAnalysisObserver iAnalysisObserver : ((AnalysisSubject) analysisSubject).getList()) {
                    // For example, with a bean where only ifTTReport is false and subscribers
                    // YXKJ, GDT and TT, the YXKJ and GDT observers are notified and TT is logged
                    // and skipped.
                    if (!ifReportBean.ifTTReport() && iAnalysisObserver instanceof TTAnalysisObserver) {
                        LogUtils.i("不上报头条");
                    } else if (!ifReportBean.ifGDTReport() && iAnalysisObserver instanceof GDTAnalysisObserver) {
                        LogUtils.i("不上报广点通");
                    } else if (!ifReportBean.ifKSReport() && iAnalysisObserver instanceof KSAnalysisObserver) {
                        LogUtils.i("不上报快手");
                    } else if (!ifReportBean.ifQLReport() && iAnalysisObserver instanceof QiLinAnalysisObserver) {
                        LogUtils.i("不上报爱奇艺");
                    } else {
                        // Observers of any type other than the four checked above always reach
                        // this branch, whatever the bean says.
                        iAnalysisObserver.onPaymentSuccess(context, uid, uname, orderInfo, gameRoleInfo, isOnlyRequeset);
                    }
                }
            }
        });
    }

    /**
     * The unfiltered path: the subject itself notifies its subscribers on a pool thread.
     */
    private void reportPayData(Context context, String uid, String uname, OrderInfo orderInfo, GameRoleInfo gameRoleInfo, boolean isOnlyRequeset) {
        LogUtils.i("onPaymentSuccess-->uid--" + uid);
        LogUtils.i("onPaymentSuccess-->uname--" + uname);
        LogUtils.i("onPaymentSuccess-->orderInfo--" + orderInfo.toString());
        LogUtils.i("onPaymentSuccess-->gameRoleInfo--" + gameRoleInfo.toString());
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                analysisSubject.onPaymentSuccess(context, uid, uname, orderInfo, gameRoleInfo, isOnlyRequeset);
            }
        });

    }

    /**
     * Logs the role fields on the caller's thread, then hands the full set, including
     * gameRoleInfo, to every subscriber on the CPS pool.
     */
    public void onPlayerInfoChange(Context context, String uid, String uname, String sid, String roleId, String roleName, int level, String serverName, int vipLevel, GameRoleInfo gameRoleInfo) {
        LogUtils.i("onPlayerInfoChange-->uid--" + uid + "\n"
                + "onPlayerInfoChange-->uname--" + uname + "\n"
                + "onPlayerInfoChange-->sid--" + sid + "\n"
                + "onPlayerInfoChange-->roleID--" + roleId + "\n"
                + "onPlayerInfoChange-->roleName--" + roleName + "\n"
                + "onPlayerInfoChange-->level--" + level + "\n"
                + "onPlayerInfoChange-->score--" + serverName);
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {

                analysisSubject.onPlayerInfoChange(context, uid, uname, sid, roleId, roleName, level, serverName, vipLevel, gameRoleInfo);
            }
        });

    }


    /**
     * Takes no Context, unlike the other events, and nothing is logged before queuing.
     */
    public void onLogout(String uid, String username) {
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {

                analysisSubject.onLogout(uid, username);
            }
        });
    }

    /**
     * Because the call is queued, it returns before observers see the exit, so a process that ends
     * right after may never deliver it.
     */
    public void onExitApp(Context context, String uid, String username) {
        ThreadPoolProxyFactory.getCPSThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                analysisSubject.onExitApp(context, uid, username);
            }
        });

    }
}
