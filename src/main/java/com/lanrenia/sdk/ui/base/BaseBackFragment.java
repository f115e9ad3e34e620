/*
 * Base class for swipe-back fragments: a subclass supplies a layout id and an initView body, and
 * onCreateView inflates the layout and then calls initView. findViewById searches only the
 * inflated content view, so it works from initView onward and returns null before that. The title
 * bar is not wired automatically: a subclass calls initTitleBar itself, and it must do so before
 * setTitle or setCloseListener, which use the fields it fills. The other helpers post work to the
 * main looper or pass straight through to permission, dialog and navigation calls.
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

public abstract class BaseBackFragment extends SwipeBackFragment {

    /**
     * Passed to the fragment's requestPermissions, so a subclass's permission-result callback can
     * match on 15.
     */
    protected static final int PERMISSION_REQUEST_CODE = 15;
    /**
     * Created lazily on the first runOnUiThread call and then reused for later posts.
     */
    private Handler mHandler;

    public TextView mTitle;
    public ImageView mIvClose;
    public View mContentView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * The unchecked generic return means a wrong target type fails with ClassCastException at the
     * caller's assignment, not here.
     */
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
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        mContentView = inflater.inflate(getLayoutId(), container, false);
        // mContentView is assigned before initView runs, so a findViewById call inside initView
        // already finds views.
        initView();
        return mContentView;
    }

    protected void showToast(final String msg) {
        // A new main-looper Handler is built for each call, so the toast always appears on a later
        // loop pass, even when the call comes from the main thread.
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
               ToastUtil.showShort(_mActivity, msg);
            }
        });
    }

    /**
     * 初始化标题栏，关闭按钮执行返回
     */
    protected void initTitleBar() {
        // Needs the inflated content view, so call it from initView or later, never before
        // onCreateView.
        mTitle = findViewById(RUtil.id("sdk_7477_head_title"));
        mTitle.getPaint().setFakeBoldText(true);
        mIvClose = findViewById(RUtil.id("sdk_7477_head_close"));
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the activity's back handling, so the fragment stack pops
                // the same way as with the hardware back key.
                _mActivity.onBackPressed();
            }
        });
    }

    /**
     * mTitle is set only by initTitleBar, so that must run first.
     */
    protected void setTitle(int titleResId){
        mTitle.setText(titleResId);
    }

    /**
     * 设置右上角关闭监听，各页面可以移除或重写
     */
    protected void setCloseListener(View.OnClickListener listener){
        // Replaces the back-press listener that initTitleBar installed.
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
        // Uses the fragment's own requestPermissions, so the result comes back to this fragment
        // and not only to the activity.
        requestPermissions(permission, PERMISSION_REQUEST_CODE);
    }

    protected void showLoading() {
        // DialogHelper is a singleton, so hideLoading closes this progress dialog no matter which
        // fragment opened it.
        DialogHelper.getInstance().showProgress(_mActivity, "加载中");
    }

    protected void hideLoading() {
        DialogHelper.getInstance().hideProgress();
    }

    protected void runOnUiThread(Runnable runnable) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(runnable);
    }

    /**
     * The target goes onto the same fragment stack through start, as a sibling of this fragment.
     */
    public void startBrotherFragment(SupportFragment targetFragment) {
        start(targetFragment);
    }

}
