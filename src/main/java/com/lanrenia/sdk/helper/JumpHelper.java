/*
 * Opens SDK screens by launching SDKActivity with extras that pick the hosted fragment by a tag
 * string, a theme and a non-cancelable flag. Both startPage overloads build the same intent and
 * differ only in the theme, which is fixed to the centered theme in one and supplied by the caller
 * in the other. They fall back to the cached application context when given null, add
 * FLAG_ACTIVITY_NEW_TASK for non-Activity contexts, and launch through ActivityUtil with fade
 * animations. startUserProtocolPage opens the web fragment on the cached policy URL, or on a fixed
 * URL when that one is blank.
 */
package com.lanrenia.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.WebFragment;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation.SupportFragment;
import com.lanrenia.sdk.util.ActivityUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

/**
 * 功能：场景需求，链接跳转
 */
public class JumpHelper {
    /**
     * startPage公用方法
     */
    public static void startPage(Context context, Class<? extends SupportFragment> targetPage) {
        // A null target would fail at getSimpleName below, so the call is logged and dropped
        // instead.
        if (targetPage == null) {
            LogUtils.d("目标页面为空，忽略此次跳转");
            return;
        }
        // The application-context fallback is never an Activity, so this path always gets the
        // NEW_TASK flag set below.
        context = (context != null) ? context : CacheHelper.getInstance().getApplicationContext();
        Intent intent = new Intent(context, SDKActivity.class);
        intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_CENTER);
        intent.putExtra("KEY_CANCELABLE", false);
        // The tag is the simple class name, so a fragment class named Foo is requested as "Foo",
        // not by its fully qualified name.
        intent.putExtra("KEY_FRAGMENT_TAG", targetPage.getSimpleName());
        // Android needs NEW_TASK to start an activity from a non-Activity context; setFlags
        // replaces any flags set earlier on this intent.
        if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityUtil.startActivity(context, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
    }
    /**
     * 目标页面
     */
    public static void startPage(Context context, Class<? extends SupportFragment> targetPage, int theme) {
        // Same steps as the overload above; only the theme extra comes from the caller.
        if (targetPage == null) {
            LogUtils.d("目标页面为空，忽略此次跳转");
            return;
        }
        context = (context != null) ? context : CacheHelper.getInstance().getApplicationContext();
        Intent intent = new Intent(context, SDKActivity.class);
        // The theme value is passed through unchecked.
        intent.putExtra("KEY_THEME", theme);
        intent.putExtra("KEY_CANCELABLE", false);
        intent.putExtra("KEY_FRAGMENT_TAG", targetPage.getSimpleName());
        if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityUtil.startActivity(context, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
    }
    /**
     * 跳转到用户协议
     */
    public static void startUserProtocolPage(Context context) {
        // Because the URL is trimmed before the empty check, a whitespace-only policy URL also
        // falls back to the fixed address.
        String ruleUrl = CacheHelper.getHelper().getmAppInfoBean().getPolicy_url();
        if (TextUtils.isEmpty(ruleUrl.trim())) {
            ruleUrl = "https://www.sdk-vendor.example/Usersafe/user_yhxy";
        }
        // This launch has no null-context fallback, sets no NEW_TASK flag and calls
        // context.startActivity directly, so no fade animations are applied.
        Intent intent = new Intent(context, SDKActivity.class);
        intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
        intent.putExtra("KEY_CANCELABLE", false);
        intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
        // URL and title travel in a Bundle that is merged into the intent extras for the web
        // fragment.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_FRAGMENT_WEB_URL", ruleUrl);
        bundle.putString("KEY_FRAGMENT_WEB_TITLE", "用户协议及隐私政策");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
