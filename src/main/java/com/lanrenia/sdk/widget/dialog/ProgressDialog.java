/*
 * Loading dialog with a spinner and a message, defaulting to 正在加载 when built through the
 * theme-only constructor. DialogHelper shows it and dismisses it.
 */
package com.lanrenia.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrenia.sdk.util.RUtil;

public class ProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView message;
    private String mMessage = "正在加载";

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public ProgressDialog(Context context, String msg) {
        this(context, RUtil.style("SDK7477_Dialog"));
        // mMessage is read in onCreate, so it must be set before show.
        this.mMessage = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RUtil.layout("sdk7477_dialog_tip"));
        // The window type is set in onCreate, before show adds the window, so the change applies
        // to this dialog.
        getWindow().setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
        // 加载进度条
        progressBar = findViewById(RUtil.id("sdk7477_tip_progress"));
        progressBar.setVisibility(View.VISIBLE);
        // 加载提示
        message = findViewById(RUtil.id("sdk7477_tip_msg"));
        message.setText(mMessage);
    }

}
