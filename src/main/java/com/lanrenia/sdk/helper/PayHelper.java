/*
 * Routes a payment request to one of three screens hosted in SDKActivity: real-name verification,
 * a web payment page, or the native pay fragment. showPayView checks login state in SDKConfig and
 * the user and status flags cached in CacheHelper, then picks the screen. It first stores a
 * main-looper Handler in mMainHandler, and the private open methods post their launches through
 * that handler, so they depend on showPayView having run. Each launch is posted with zero delay,
 * so it runs on the UI thread after the current message finishes. The class is a lazily created
 * singleton.
 */
package com.lanrenia.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.OkHttpUtil;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.WebFragment;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.personal.account.RealNameFragment;
import com.lanrenia.sdk.util.ActivityUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：关于角色支付的辅助类
 */
public class PayHelper {
    /**
     * Replaced on every showPayView call; openWapPayModule and openPayModule post through it and
     * need it set.
     */
    private Handler mMainHandler;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PayHelper INSTANCE;
    private PayHelper() {
    }
    public static PayHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (INSTANCE == null) {
            synchronized (PayHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PayHelper();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * 按照用户服务器状态跳转不同的支付界面
     */
    public void showPayView(final Context context
            , final GameRoleInfo gameRoleInfo
            , final OrderInfo orderInfo) {
        // Bound to the main looper, so the posted launches run on the UI thread whichever thread
        // calls showPayView.
        mMainHandler = new Handler(Looper.getMainLooper());
        // When the user is not logged in, the only effect is a short toast.
        if (SDKConfig.getInternal().isLogin) {
            LogUtils.d("支付");
            LogUtils.d("pay-->" + gameRoleInfo.toString());
            LogUtils.d("pay-->" + orderInfo.toString());
            // An empty ID card marks the user as unverified; the pay_fcm status flag then decides
            // whether verification must come before paying.
            if (TextUtils.isEmpty(CacheHelper.getHelper().getmUserInfo().getId_card())) {
                if (CacheHelper.getHelper().getmStatusBean().getPay_fcm()) {
                    // 支付前需要先实名认证
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The verification screen receives the role and order objects and type
                            // "pay" along with the usual theme, tag and cancelable extras.
                            Intent intent = new Intent(context, SDKActivity.class);
                            intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
                            intent.putExtra("KEY_CANCELABLE", false);
                            intent.putExtra("KEY_FRAGMENT_TAG", RealNameFragment.TAG);
                            intent.putExtra("type", "pay");
                            intent.putExtra("GAME_INFO", gameRoleInfo);
                            intent.putExtra("ORDER_INFO", orderInfo);
                            //是否强制实名认证
                            boolean isforce = CacheHelper.getHelper().getmStatusBean().getDefault_idcard_fcm();
                            // The default_idcard_fcm status flag is passed as isforce.
                            intent.putExtra("isforce", isforce);
                            // NEW_TASK is needed when the context is not an Activity.
                            if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            ActivityUtil.startActivity(context, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
                        }
                    }, 0);

                } else {
                    //   》  使用wap支付
                    if (CacheHelper.getHelper().getmStatusBean().getPay_type()) {
                        // For an unverified user whose verification is not required, the pay_type
                        // flag chooses the channel: true opens the web page, false the native pay
                        // screen.
                        openWapPayModule(context, gameRoleInfo, orderInfo);

                        //  》 使用sdk支付
                    } else {
                        openPayModule(context, gameRoleInfo, orderInfo);
                    }
                }

            } else {
                // A verified user goes straight to the same pay_type choice.
                if (CacheHelper.getHelper().getmStatusBean().getPay_type()) {
                    openWapPayModule(context, gameRoleInfo, orderInfo);
                } else {
                    openPayModule(context, gameRoleInfo, orderInfo);
                }
            }
        } else {
            ToastUtil.showShort(context, "用户未登录");
        }
    }
    /**
     * Builds the query fields for the web payment page, turns them into a GET URL through
     * OkHttpUtil and opens the web fragment full-screen with that URL.
     */
    private void openWapPayModule(final Context context, final GameRoleInfo gameRoleInfo, final OrderInfo orderInfo) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
                intent.putExtra("KEY_CANCELABLE", false);
                intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
                Bundle bundle = new Bundle();
                // order_info_data
                Map<String, Object> data = new HashMap<>();
                // The query carries the current auth, the app id read from preferences under
                // "7477_appid", the server, the amount, the game's order ID, the product name, the
                // role ID and name, and the order's extra params.
                data.put("auth", CacheHelper.getHelper().getCurrentAuth());
                data.put("appid", SPUtil.get(context, "7477_appid"));
                data.put("serverid", gameRoleInfo.getServerID());
                data.put("paymoney", orderInfo.getAmount());
                data.put("out_orderid", orderInfo.getcPOrderID());
                data.put("goods_name", orderInfo.getProductName());
                data.put("role_id", gameRoleInfo.getGameRoleID());
                data.put("role_name", gameRoleInfo.getGameRoleName());
                data.put("param", orderInfo.getExtrasParams());
                // The order and role objects are also put into the bundle as Serializable extras,
                // next to the URL.
                bundle.putSerializable("PAY_ORDER_INFO", orderInfo);
                bundle.putSerializable("PAY_GAME_INFO", gameRoleInfo);
                String url = OkHttpUtil.getInstance().getGetUrl(context, "https://apim.sdk-vendor.example//pay/wap", data);
                bundle.putString("KEY_FRAGMENT_WEB_URL", url);
                bundle.putString("KEY_FRAGMENT_WEB_TITLE", "支付中心");
                intent.putExtras(bundle);
                ActivityUtil.startActivity(context, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
            }
        }, 0);
    }

    /**
     * Opens the native pay screen in the centered theme, passing the order and role objects under
     * the ARG_ keys.
     */
    private void openPayModule(final Context context, final GameRoleInfo gameRoleInfo, final OrderInfo orderInfo) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
                intent.putExtra("KEY_CANCELABLE", false);
                // This fragment tag is a string literal rather than a TAG constant.
                intent.putExtra("KEY_FRAGMENT_TAG", "PayFragment");
                Bundle bundle = new Bundle();
                bundle.putSerializable("ARG_ORDERINFO", orderInfo);
                bundle.putSerializable("ARG_GAMEROLEINFO", gameRoleInfo);
                intent.putExtras(bundle);
                // NEW_TASK is added for non-Activity contexts, as in the other launches.
                if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ActivityUtil.startActivity(context, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
            }
        }, 0);
    }
}
