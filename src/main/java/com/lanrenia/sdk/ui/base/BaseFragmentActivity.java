/*
 * Base activity configured from Intent extras, with the public key constants naming those extras.
 * In onCreate, theme and requested orientation are applied before super.onCreate, and then the
 * outside-touch cancel flag and the target fragment tag are read. The remaining methods handle the
 * soft keyboard, size the window as a fraction of the display, and check or request runtime
 * permissions.
 */
package com.lanrenia.sdk.ui.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation.SupportActivity;
import com.lanrenia.sdk.util.RUtil;

public abstract class BaseFragmentActivity extends SupportActivity {

    /** Fragment Tag. */
    public static final String FRAGMENT_TAG = "KEY_FRAGMENT_TAG";
    /**  是否可以被手指在窗体外关闭. */
    public static final String CANCELABLE = "KEY_CANCELABLE";
    /** 主题. */
    public static final String THEME = "KEY_THEME";
    /** 主题 居中. */
    public static final int THEME_CENTER = 0x00747701;
    /** 主题 全屏. */
    public static final int THEME_FULL = 0x00747702;
    /** 屏幕方向 */
    public static final String ORIENTATION = "KEY_ORIENTATION";
    /** 数据. */
    public static final String DATAS = "DATAS";
    /** 权限请求码. */
    public static final int PERMISSION_REQUEST_CODE = 17;
    /** 是否可以被手指在窗体外关闭. */
    protected boolean isCancelable;
    /** 主题. */
    protected int mTheme;
    /** Fragment Tag. */
    protected String mTargetFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fallback of -1 matches neither theme constant, so a missing extra, THEME_FULL or any
        // other value all lead to the fullscreen style.
        mTheme = getIntent().getIntExtra(THEME, -1);
        if(mTheme == THEME_CENTER) {
            this.setTheme(RUtil.style("SDK7477Theme.Activity.Center"));
        } else {
            this.setTheme(RUtil.style("SDK7477Theme.Activity.Fullscreen"));
        }
        // -2 is the "not given" sentinel; any larger value, including -1, is passed to
        // setRequestedOrientation.
        int orientation = getIntent().getIntExtra(ORIENTATION,-2);
        if(orientation > -2) {
            this.setRequestedOrientation(orientation);
        }
        // The theme and orientation are set before super.onCreate so they apply before the
        // framework builds any window content.
        super.onCreate(savedInstanceState);
        // Defaults to true, so a touch outside finishes the activity unless the caller passes
        // false.
        isCancelable = getIntent().getBooleanExtra(CANCELABLE,true);
        this.setFinishOnTouchOutside(isCancelable);
        // Null when the extra is absent; it is only stored here for subclasses to read.
        mTargetFragmentTag = getIntent().getStringExtra(FRAGMENT_TAG);

    }
    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // The keyboard is hidden through the focused view's window token; with no focused view,
        // only the soft-input-mode step below runs.
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (getCurrentFocus() != null)
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        // Also marks the window's soft input state as hidden.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput(int editViewId) {
        // 显示软键盘
        InputMethodManager inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // The view is looked up in the activity's content by id.
        inputMethodManager.showSoftInput(findViewById(editViewId), InputMethodManager.HIDE_NOT_ALWAYS);

    }
    /**
     * 切换软键盘开关
     */
    public void toggleSoftInput() {
        InputMethodManager inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // Toggles with show flags 0 and hide flags HIDE_NOT_ALWAYS.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Each argument is a fraction of the display size. For example, on a 1080x1920 display,
     * widthPortrait 0.9 and heightPortrait 0.5 give a 972x960 window.
     */
    protected void setWindowSize(double widthPortrait,double heightPortrait,double widthLandscape,double heightLandscape){
        if(getWindow() == null){
            return;
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Only a strictly taller display counts as portrait; a square display takes the landscape
        // fractions.
        if(metrics.heightPixels > metrics.widthPixels){//portrait
            layoutParams.width = (int) (metrics.widthPixels * widthPortrait);
            layoutParams.height = (int) (metrics.heightPixels * heightPortrait);
        }else{
            layoutParams.width = (int) (metrics.widthPixels * widthLandscape);
            layoutParams.height = (int) (metrics.heightPixels * heightLandscape);
        }
        getWindow().setAttributes(layoutParams);
        // Gravity is set after the size has been applied: the window stays in the middle.
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 检测权限是否已经授权
     */
    public boolean checkPermission(String permission) {
       // Checks against this activity's context, which is separate from the fragments' checks.
       return  ContextCompat.checkSelfPermission(this,permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 动态申请权限
     */
    public void requestPermission(String... permission) {
        // Request code 17 sets these results apart from the fragment request codes when they reach
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,permission,PERMISSION_REQUEST_CODE);
    }
}
