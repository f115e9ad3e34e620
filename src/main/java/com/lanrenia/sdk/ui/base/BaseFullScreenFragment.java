/*
 * Base swipe-back fragment for full-screen pages. Unlike the close-button variant, onCreateView
 * calls initTitleBar itself, before initView. The title bar hides the close icon, shows the back
 * icon wired to the activity's back press, and sets its text from the subclass's getTitle. The
 * layout must therefore contain the head title, close and back views. Toast, loading-dialog,
 * permission, main-thread and navigation helpers behave as in the other base fragments.
 */
package com.lanrenia.sdk.ui.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation.SupportFragment;
import com.lanrenia.sdk.ui.base.fragment.swipeback.me.yokeyword.fragmentation_swipeback.SwipeBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.widget.dialog.DialogHelper;

public abstract class BaseFullScreenFragment extends SwipeBackFragment {
    protected static final int PERMISSION_REQUEST_CODE = 15;
    private Handler mHandler;
    protected ImageView mIvBack;
    protected View mContentView;
    protected TextView mTitle;
    /**
     * Private and hidden by initTitleBar; subclasses reach it only through setCloseListener.
     */
    private ImageView mIvClose;

    protected abstract int getLayoutId();

    /**
     * Must return a string resource id, since initTitleBar passes it to setText.
     */
    protected abstract int getTitle();

    protected abstract void initView();

    protected <T extends View> T findViewById(int viewId) {
        if (getContentView() != null) {
            return getContentView().findViewById(viewId);
        } else {
            return null;
        }
    }

    protected View getContentView() {
        return mContentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(getLayoutId(), container, false);
        // Runs before initView, so subclasses already find mTitle and mIvBack set up.
        initTitleBar();
        initView();
        return mContentView;
    }

    protected void showToast(final String msg) {
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
               ToastUtil.showShort(_mActivity, msg);
            }
        });
    }

    /**
     * 隐藏关闭按钮，显示返回按钮
     */
    protected void initTitleBar() {
        mTitle = findViewById(RUtil.id("sdk_7477_head_title"));
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.getPaint().setFakeBoldText(true);
        mIvClose = findViewById(RUtil.id("sdk_7477_head_close"));
        // GONE also removes the view from layout, so the title's position is measured without it.
        mIvClose.setVisibility(View.GONE);
        mIvBack = findViewById(RUtil.id("sdk_7477_head_back"));
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
        // Sets the text through setTitle, so a subclass override of setTitle also runs here.
        setTitle(getTitle());
    }

    protected void setTitle(int titleResId){
        // The null check lets setTitle be called safely before initTitleBar has run.
        if(mTitle!=null){
            mTitle.setText(titleResId);
        }
    }

    /**
     * 设置右上角关闭监听，各页面可以移除或重写
     */
    protected void setCloseListener(View.OnClickListener listener){
        // Sets a listener on the close view, which initTitleBar leaves hidden.
        mIvClose.setOnClickListener(listener);
    }

    /**
     * 检测权限
     */
    protected boolean checkPermission(String permission) {
        if (ContextCompat.checkSelfPermission(_mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 申请权限
     */
    protected void requestPermission(String... permission) {
        // Results for code 15 come back to this fragment's permission-result callback.
        requestPermissions(permission, PERMISSION_REQUEST_CODE);
    }

    protected void showLoading() {
        DialogHelper.getInstance().showProgress(_mActivity, "加载中");
    }

    protected void hideLoading() {
        DialogHelper.getInstance().hideProgress();
    }

    protected void runOnUiThread(Runnable runnable) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Reuses a single lazily created Handler for all posts from this fragment.
        mHandler.post(runnable);
    }

    public void startBrotherFragment(SupportFragment targetFragment) {
        start(targetFragment);
    }

}
