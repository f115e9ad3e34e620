/*
 * Manages one floating-ball view at a time. When the cached status enables the ball, showFloatView
 * waits 400 ms, discards any earlier view, and shows a new FloatView if the stored
 * "floating_ball_pattern" preference is "1", "2", "3" or "4". hideFloatView, destroyFloatball and
 * configurationChanged act on the current view if there is one. mFloatView is the only state;
 * showFloatView replaces it and destroyFloatball clears it.
 */
package com.lanrenia.sdk.helper;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.widget.FloatView;
import com.lanrenia.welfaresdk.SPUtil;

public class FloatHelper {
    private static volatile FloatHelper INSTANCE;

    private FloatView mFloatView;
    private static final String FLOATBALL_DEFAULT = "1";
    private static final String FLOATBALL_HONGBAO = "2";
    private static final String FLOATBALL_AIQIYI = "3";
    private static final String FLOATBALL_ZHANGYUE = "4";

    private FloatHelper() {

    }

    public static FloatHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (FloatHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FloatHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 展示悬浮球
     */
    public void showFloatView(final Activity activity) {
        if (CacheHelper.getHelper().getmStatusBean().getFloat_ball()) {
            // new Handler() binds to the calling thread's Looper, so showFloatView must be called
            // on a thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The activity may have started finishing during the 400 ms delay; no view is
                    // created then, and any earlier view is kept.
                    if(activity.isFinishing()){
                        return;
                    }
                    if (mFloatView != null) {
                        mFloatView.setVisibility(View.GONE);
                        mFloatView.destroy();
                        mFloatView = null;
                    }

                    String floatBallSwitch = SPUtil.get(activity, "floating_ball_pattern");
                    // Example: a stored "2" shows a new ball; "0" leaves none, since the earlier
                    // view was already destroyed above.
                    if (floatBallSwitch.equals(FLOATBALL_DEFAULT)
                            || floatBallSwitch.equals(FLOATBALL_HONGBAO)
                            || floatBallSwitch.equals(FLOATBALL_AIQIYI)
                            || floatBallSwitch.equals(FLOATBALL_ZHANGYUE)) {
                        mFloatView = new FloatView(activity);
                        mFloatView.show();
                    }
                }
            }, 400);
        }
    }

    /**
     * 隐藏悬浮球
     */
    public void hideFloatView(Activity activity) {
        if (mFloatView != null) {
            // Calls hide() only while the view is attached to a parent.
            if (mFloatView.getParent() != null) {
                mFloatView.hide();
            }
        }
    }

    /**
     * 注销悬浮球
     */
    public void destroyFloatball(Activity activity) {
        // Only the activity that owns the view can destroy it; a call from another activity leaves
        // it in place.
        if (mFloatView != null && activity == mFloatView.getContext()) {
            mFloatView.destroy();
            mFloatView = null;
        }
    }

    //监听activity横竖屏切换，确保悬浮球在正确位置
    public void configurationChanged(Configuration configuration) {
        if (mFloatView != null) {
            mFloatView.onConfigurationChanged(configuration);
        }
    }
}
