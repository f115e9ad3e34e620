/*
 * Shows a non-cancelable dialog with a gift redemption code. Tapping the confirm button copies the
 * code to the clipboard and shows a toast without closing; the header close button or Back
 * dismisses the dialog. The code given to the two-argument constructor is read in onCreate, which
 * runs on show.
 */
package com.lanrenia.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.util.ClipboardUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;

public class GetCardSuccessDialog extends Dialog {

    private Context mContext;
    private String mCode;

    public GetCardSuccessDialog(Context context, String code) {
        // Delegates to the theme constructor with the SDK dialog style, then stores the code that
        // onCreate prints later.
        this(context, RUtil.style("SDK7477_Dialog"));
        this.mCode = code;
    }

    public GetCardSuccessDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RUtil.layout("sdk7477_dialog_gift_get_success"));
        // setCancelable(false) stops Back and outside touches from closing the dialog by default,
        // which is why onKeyDown dismisses explicitly when Back is pressed.
        setCancelable(false);

        TextView code = findViewById(RUtil.id("sdk7477_dialog_gift_code"));
        code.setText("礼包兑换码：" + mCode);

        TextView title = findViewById(RUtil.id("sdk_7477_head_title"));
        title.setText(RUtil.string("sdk7477_tip_gift_success"));

        findViewById(RUtil.id("sdk7477_dialog_gift_get_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button copies the code but leaves the dialog open; only the close
                // button or Back closes it.
                ClipboardUtil.put(mContext, mCode);
                ToastUtil.showShort(mContext, "已复制到剪贴板");
            }
        });
        findViewById(RUtil.id("sdk_7477_head_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
}
