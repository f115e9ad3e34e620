/*
 * Base fragment without swipe-back whose back handling finishes the hosting activity instead of
 * popping fragments. Like the other bases, it inflates getLayoutId in onCreateView and then calls
 * initView. It adds id lookup by resource name, an all-granted check across several permissions,
 * and starting fragments for a result. onDestroyView detaches the kept content view from its
 * parent after the framework has torn down the view.
 */
package com.lanrenia.sdk.ui.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation.SupportFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.widget.dialog.DialogHelper;

public abstract class BaseMainFragment extends SupportFragment {

    /**
     * 0x0025 is 37, the code tied to this fragment's permission requests.
     */
    protected static final int PERMISSION_REQUEST_CODE = 0x0025;

    /**
     * 0x001b is 27; it is public so callers can pass it to startBrotherFragmentForResult and match
     * it in onFragmentResult.
     */
    public static final int START_FRAGMENT_REQUEST_CODE = 0x001b;

    private Handler mHandler;

    protected TextView title;
    protected ImageView close;

    private View mContentView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected <T extends View> T findViewById(int viewId) {
        return getContentView() == null ? null : getContentView().findViewById(viewId);
    }

    /**
     * A null or empty name returns null without a resource lookup; any other name goes through
     * RUtil.id to the int overload.
     */
    protected <T extends View> T findViewById(String idName) {
        if(TextUtils.isEmpty(idName)) {
            return null;
        }
        return findViewById(RUtil.id(idName));
    }

    /**
     * Returning true marks back as handled, so the fragment stack is not popped and the whole
     * activity closes, even when other fragments are stacked.
     */
    @Override
    public boolean onBackPressedSupport() {

        _mActivity.finish();

        return true;
    }

    protected View getContentView() {
        return mContentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return mContentView;
    }

    protected void showToast(final String msg) {
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // mContentView is still held after super.onDestroyView, so it is removed from its parent
        // view here.
        super.onDestroyView();
        ((ViewGroup) mContentView.getParent()).removeView(mContentView);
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
     * &= evaluates every permission without stopping at the first denial; an empty argument list
     * returns true.
     */
    protected boolean checkPermissions(String... permission) {
        boolean flag = true;
        for (String s : permission) {
            flag &= checkPermission(s);
        }
        return flag;
    }

    /**
     * 申请权限
     */
    protected void requestPermission(String... permission) {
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
        mHandler.post(runnable);
    }

    public void startBrotherFragment(SupportFragment targetFragment) {
        start(targetFragment);
    }

    public void startBrotherFragmentForResult(SupportFragment targetFragment, int requestCode) {
        // The target's result is delivered to this fragment's onFragmentResult along with
        // requestCode.
        startForResult(targetFragment, requestCode);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }
}
