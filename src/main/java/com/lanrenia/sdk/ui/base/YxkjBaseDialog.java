/*
 * Abstract Dialog base that builds its content from a layout resolved by name. onCreate inflates
 * that layout, sets it as content, enables cancel on an outside touch, and then calls initView, so
 * views can be bound by id name from initView on. Main-thread posting and toasts share one lazily
 * created Handler.
 */
package com.lanrenia.sdk.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.lanrenia.sdk.util.RUtil;

public abstract class  YxkjBaseDialog extends Dialog {

    View rootView;
    private Handler mHandler;

    public YxkjBaseDialog(Context context) {
        // The default style is resolved by name through RUtil; the other constructors take an
        // explicit theme or the platform default.
        super(context, RUtil.style("sdk7477_normalDialog"));
    }

    public YxkjBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected YxkjBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 绑定包含Dialog中所有内容的layout布局名
     */
    protected abstract String bindLayout();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout name from bindLayout is resolved to an id at creation time, not at
        // construction.
        rootView = View.inflate(getContext(), RUtil.layout(bindLayout()), null);
        setContentView(rootView);
        // Runs on every onCreate, so a setCanceledOnTouchOutside(false) made before show is
        // overwritten; to change it, call it in initView or later.
        setCanceledOnTouchOutside(true);
        initView();
    }

    protected <T extends View> T bindViewId(String idName) {
        // Searches the dialog window's content after resolving the id name through RUtil.
        return findViewById(RUtil.id(idName));
    }

    protected boolean isThisView(View source, View target) {
        // Compares only ids, so two different views sharing an id, or both having no id, count as
        // the same view; a null argument gives false.
        return source != null && target != null && source.getId() == target.getId();
    }



    protected void runOnUiThread(Runnable runnable) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(runnable);
    }

    protected void showToast(final String msg) {
        // Reuses the dialog's shared Handler, so the toast is always posted to the main looper.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
