/*
 * Generic two-button message box whose layout is chosen by name at construction. onCreate looks up
 * the title, message, close and again views by fixed ids, so any layout passed in must contain
 * them. The message text, and the close button with its divider view, are shown only when the
 * flags ask for them. Either button reports to the listener and then dismisses.
 */
package com.lanrenia.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.util.RUtil;

/***
 * Des: 消息通用提示框
 */
public class MessageDialog extends Dialog {

    private Context mContext;
    private String mTitle;
    private String mMessage;
    private boolean mIsHaveMessage;
    private boolean mIsHaveCancel;
    private String mPosTxt;
    private String mNavTxt;
    private TextView TvTitle, TvMessage, TvClose, TvAgain;
    /**
     * Must be non-null, because both button handlers call it without a check.
     */
    public OnDialogClickListener mClickListener;
    private String layoutName;

    public MessageDialog(Context context, String title, String message, boolean isHaveMessage, boolean isHaveCancel, String posTxt, String navTxt, String layoutName, OnDialogClickListener listener) {
        this(context, RUtil.style("SDK7477_Dialog"));
        this.mTitle = title;
        this.mMessage = message;
        this.mIsHaveMessage = isHaveMessage;
        this.mIsHaveCancel = isHaveCancel;
        this.mPosTxt = posTxt;
        this.mNavTxt = navTxt;
        this.mClickListener = listener;
        this.layoutName = layoutName;
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RUtil.layout(layoutName));
        // With the dialog non-cancelable and no Back handling overridden, the two buttons are the
        // only way to close it.
        setCancelable(false);
        TvAgain = findViewById(RUtil.id("sdk7477_dialog_message_again"));
        TvTitle = findViewById(RUtil.id("sdk7477_dialog_message_title"));
        TvMessage = findViewById(RUtil.id("sdk7477_dialog_message_message"));
        TvClose = findViewById(RUtil.id("sdk7477_dialog_message_close"));

        // This only turns visibility on; when the flag is false, the message keeps whatever
        // visibility the layout declares.
        if (mIsHaveMessage) {
            TvMessage.setVisibility(View.VISIBLE);
        }
        // The divider view follows the cancel flag both ways, while the close text is only ever
        // made visible, never hidden here.
        if (mIsHaveCancel) {
            TvClose.setVisibility(View.VISIBLE);
            findViewById(RUtil.id("sdk7477_dialog_message_view")).setVisibility(View.VISIBLE);
        } else {
            findViewById(RUtil.id("sdk7477_dialog_message_view")).setVisibility(View.GONE);
        }
        TvTitle.setText(mTitle);
        TvMessage.setText(mMessage);
        // Texts are set even on views that stay hidden, and a null string just shows empty text.
        TvClose.setText(mNavTxt);
        TvAgain.setText(mPosTxt);
        TvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onNavClick();
                dismiss();
            }
        });
        TvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onPosClick();
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnDialogClickListener {
        void onNavClick();

        void onPosClick();
    }
}
