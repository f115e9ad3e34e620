/*
 * Runs the SDK's payment flows from one shared instance. alipay calls the Alipay SDK on a worker
 * thread and reports back on the UI thread, while yeepay and wechatH5 open payment pages inside
 * SDKActivity. A WapPayBroadcastReceiver passes web payment results, sent as broadcasts, to a
 * callback. The receiver is registered in onCreate or onResume and unregistered in onPause or
 * onDestroy, so the host activity must forward those lifecycle calls. alipay and yeepay both store
 * their callback in mResultListener, which the latest call overwrites and which a rebuilt receiver
 * takes over.
 */
package com.lanrenia.sdk.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lanrenia.sdk.net.bean.PayBean;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.WebFragment;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 支付业务类
 */
public class PayWrapper {

    public static boolean DEBUG = false;

    public static final String TAG = "PayWrapper";
    /**
     * Static and shared by every activity that forwards lifecycle calls; null means no receiver is
     * registered now, and only then do onCreate and onResume build one.
     */
    private static WapPayBroadcastReceiver mWapPayBroadcastReceiver = null;
    /**
     * Callback of the most recent alipay or yeepay call; a newer call replaces it, so a payment
     * still under way reports to the newer caller.
     */
    private ResultCallback mResultListener;
    /**
     * 判断是否注册了广播
     */
    private boolean receiverFlag;

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile PayWrapper mInstance;

    public static PayWrapper getInstance() {
        if (null == mInstance) {
            synchronized (PayWrapper.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering the block.
                if (null == mInstance) {
                    mInstance = new PayWrapper();
                }
            }
        }
        return mInstance;
    }

    private PayWrapper() {

    }

    public void onApplicationCreate(Application application) {

    }

    public void onCreate(Activity activity) {
        // Unlike onResume, the receiver built here gets no callback until yeepay sets one, and it
        // drops broadcasts that arrive before that.
        if (null == mWapPayBroadcastReceiver) {
            mWapPayBroadcastReceiver = new WapPayBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // The same action string as WapPayBroadcastReceiver.WAP_PAY_ACTION, which the receiver
            // checks again in onReceive.
            intentFilter.addAction("com.lanrenia.pay.action");
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            registerPayReceiver(activity, intentFilter);
            receiverFlag = true;
            LogUtils.i("注册网页支付广播");
        }
    }


    /**
     * Registers a fresh receiver after onPause has cleared it, so web payment results arrive while
     * the activity is in front. It takes over the callback of the payment under way.
     */
    public void onResume(Activity activity) {
        if (null == mWapPayBroadcastReceiver) {
            mWapPayBroadcastReceiver = new WapPayBroadcastReceiver();
            mWapPayBroadcastReceiver.setResultCallback(mResultListener);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.lanrenia.pay.action");
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            registerPayReceiver(activity, intentFilter);
            receiverFlag = true;
            LogUtils.i("registerReceiver");
        }

    }

    private void registerPayReceiver(Activity activity, IntentFilter intentFilter) {
        // Android 13 added the exported flags; RECEIVER_NOT_EXPORTED lets only this app's own
        // broadcasts reach the receiver, and older releases use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(mWapPayBroadcastReceiver, intentFilter,
                                      Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mWapPayBroadcastReceiver, intentFilter);
        }
    }

    public void onStop(Activity activity) {
    }

    /**
     * Unregisters and drops the receiver, so the next onResume builds a new one, which gets the
     * callback set by yeepay again.
     */
    public void onPause(Activity activity) {

        // Setting the field to null also stops onDestroy, which runs after onPause, from
        // unregistering the same receiver a second time.
        if (null != mWapPayBroadcastReceiver&&receiverFlag) {
            activity.unregisterReceiver(mWapPayBroadcastReceiver);
            mWapPayBroadcastReceiver = null;
            LogUtils.d("unregisterReceiver");
        }
    }

    public void onDestroy(Activity activity) {
        // unregisterReceiver throws IllegalArgumentException for a receiver not registered with
        // this activity; the catch only logs it, so teardown carries on.
        try {
            if (null != mWapPayBroadcastReceiver&&receiverFlag) {
                activity.unregisterReceiver(mWapPayBroadcastReceiver);
                mWapPayBroadcastReceiver = null;
                LogUtils.d("unregisterReceiver");
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the returned intent; no payment result is read from it here.
        if (data == null) {
            return;
        }
        LogUtils.d(data.toString());
    }

    /**
     * @Description: 微信H5支付
     */
    public void wechatH5(Activity activity, PayBean mPayBean,
                         OrderInfo mOrderInfo, GameRoleInfo mGameRoleInfo) {
        // WeChat must be installed. The calling activity is finished in both branches, and when
        // WeChat is present SDKActivity is started first with the H5 payment fragment.
        if (PayWrapper.isWeixinAvilible(activity)) {
            Intent intent = new Intent(activity, SDKActivity.class);
            intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
            intent.putExtra("KEY_CANCELABLE", false);
            intent.putExtra("KEY_FRAGMENT_TAG",
                          "WechatH5PayFragment");


            Bundle bundle = new Bundle();
            String orderinfo = mPayBean.getOrderinfo();

            try {
                // orderinfo must be a JSON object with pay_referer and pay_url; if parsing fails
                // or a key is missing, a toast is shown and the code after the try still starts
                // the intent with the extras put before the failure.
                JSONObject json = new JSONObject(orderinfo);
                bundle.putString("PAY_REFERRER", json.getString("pay_referer"));
                bundle.putString("KEY_PAY_URL", json.getString("pay_url"));
                bundle.putString("PAY_H5_ORDERID", mPayBean.getOrder_id());
                // The amount travels as text made from OrderInfo.getAmount, and the order and role
                // objects travel as Serializable extras.
                bundle.putString("PAY_H5_AMOUNT",
                                 String.valueOf(mOrderInfo.getAmount()));
                bundle.putSerializable("PAY_ORDER_INFO", mOrderInfo);
                bundle.putSerializable("PAY_GAME_INFO", mGameRoleInfo);

            } catch (JSONException e) {
                ToastUtil.showShort(activity.getApplication()
                                                    .getApplicationContext(),
                                    "订单信息错误");

            }
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // 用户未安装微信
            ToastUtil.showShort(activity.getApplication()
                                                .getApplicationContext(),
                                "用户未安装微信");
            activity.finish();

        }
    }

    /**
     * 检查是否安装微信
     *
     * @return 是否安装微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans the installed packages in order and returns true at the first exact name match; a
        // null list returns false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @Description: 支付宝支付
     */
    public void alipay(final Activity activity, final String orderInfo,
                       final ResultCallback resultCallback) {
        // Stored in the field rather than captured, so the UI-thread runnables below call
        // whichever callback is current when the result arrives.
        mResultListener = resultCallback;
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                /**
                 * 网络请求比较耗时 所以我们在子线程里去发起请求
                 */
                final Map<String, String> mapResult = alipay.payV2(orderInfo,
                                                                   true);
                AlipayResult resultInfo = new AlipayResult(mapResult);

                LogUtils.d("resultInfo-->" + resultInfo.toString());
                LogUtils.d("resultInfo-->" + resultInfo.getResult());
                // 6001 goes to onCancel; any status other than 9000 and 6001, null included, goes
                // to onFailed with the raw code, so a status of 4000 arrives as onFailed("4000").
                String resultStatus = resultInfo
                                                .getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // runOnUiThread makes every callback run on the main thread even though payV2
                    // ran on the worker thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mResultListener != null) {
                                mResultListener.onSuccess("支付成功");
                            }

                        }
                    });
                } else if ("6001".equals(resultStatus)) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mResultListener != null) {
                                mResultListener.onCancel("用户取消");
                            }

                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mResultListener != null) {
                                mResultListener.onFailed(resultStatus);
                            }

                        }
                    });
                }

            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // The thread is neither kept nor joined; the result comes only through the callback.
        payThread.start();
    }

    /**
     * @Description: 易宝支付
     */
    public void yeepay(Activity activity, String url,
                       ResultCallback resultCallback) {
        // This method only opens the page; the result reaches resultCallback later through the
        // broadcast receiver.
        mResultListener = resultCallback;
        // The receiver exists only between onCreate or onResume and onPause. Without it, the
        // receiver that the next onResume builds takes the callback.
        if (null != mWapPayBroadcastReceiver) {
            mWapPayBroadcastReceiver.setResultCallback(resultCallback);
        }
        // Opens WebFragment full screen and not cancelable. Unlike wechatH5, the calling activity
        // is not finished, so it resumes when the page closes and its onResume registers the
        // receiver again.
        Intent intent = new Intent(activity, SDKActivity.class);
        intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
        intent.putExtra("KEY_CANCELABLE", false);
        intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_FRAGMENT_WEB_URL", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 支付结果回调
     */
    public interface ResultCallback {
        /**
         * alipay passes readable text to onSuccess and onCancel and the raw status to onFailed,
         * while WapPayBroadcastReceiver passes an empty string to all three.
         */
        void onSuccess(String message);

        void onFailed(String message);

        void onCancel(String message);
    }
}
