/*
 * Opens the personal center screen in SDKActivity when the user is logged in or game info has been
 * reported, and otherwise shows a "not logged in" toast. showPersonalCenter stores a main-looper
 * Handler in mMainHandler before any launch, and the private open methods post through it with
 * zero delay, so the launch runs on the UI thread. A red-packet publish launcher is built the same
 * way, with its own fragment tag. The class is a lazily created singleton.
 */
package com.lanrenia.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.ui.PersonalCenterFragment;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.personal.account.RedPacketPublishFrag;
import com.lanrenia.sdk.util.ActivityUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;

/**
 * 功能：红包发布页和个人中心跳转控制
 */
public class PersonalCenterHelper {
    /**
     * Set by showPersonalCenter; both open methods post through it, so it must exist before they
     * run.
     */
    private Handler mMainHandler;
    /**
     * volatile pairs with the double-checked locking in getInstance so other threads see a fully
     * built instance.
     */
    private static volatile PersonalCenterHelper INSTANCE;
    private PersonalCenterHelper() {
    }
    public static PersonalCenterHelper getInstance() {
        // The second check inside the lock stops two racing threads from each creating an
        // instance.
        if (INSTANCE == null) {
            synchronized (PersonalCenterHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PersonalCenterHelper();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * 按照用户服务器状态和登录状态跳转不同的界面
     */
    public void showPersonalCenter(final Context context) {
        // Recreated on each call and bound to the main looper, so launches run on the UI thread.
        mMainHandler = new Handler(Looper.getMainLooper());
        // Either a login or a game-info report is enough to open the personal center.
        if (SDKConfig.getInternal().isLogin || CacheHelper.getHelper().isReportGameInfo()) {
            openPersonalCenterModule(context);
        } else if (SDKConfig.getInternal().isLogin || CacheHelper.getHelper().isReportGameInfo()) {
            //   打开红包发布页
            openRedPacketPublishPage(context);
        } else {
            ToastUtil.showShort(context, "用户未登录");
        }
    }
    /**
     * Posts a centered, non-cancelable launch of the red-packet publish fragment.
     */
    private void openRedPacketPublishPage(final Context context) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The intent has the same shape as the personal-center launch and differs only in
                // the fragment tag.
                Intent intent = new Intent(context, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
                intent.putExtra("KEY_CANCELABLE", false);
                intent.putExtra("KEY_FRAGMENT_TAG", RedPacketPublishFrag.TAG);
                // Non-Activity contexts need NEW_TASK to start an activity.
                if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ActivityUtil.startActivity(context, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
            }
        }, 0);
    }
    /**
     * Posts a centered, non-cancelable launch of the personal center fragment, with fade
     * animations.
     */
    private void openPersonalCenterModule(final Context context) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
                intent.putExtra("KEY_CANCELABLE", false);
                // The fragment to host is chosen by this tag inside SDKActivity.
                intent.putExtra("KEY_FRAGMENT_TAG", PersonalCenterFragment.TAG);
                if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ActivityUtil.startActivity(context, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
            }
        }, 0);
    }
}
