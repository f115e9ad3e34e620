/*
 * Shows a status icon with a short message using the shared tip layout, and DialogHelper picks the
 * success, error or warning drawable. The fields default to the success icon and 成功 when only the
 * theme constructor is used.
 */
package com.lanrenia.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.util.RUtil;

public class TipDialog extends Dialog {

    private Context mContext;
    /**
     * Field initializers run before the theme constructor body, so the three-argument constructor
     * overwrites these defaults right after delegating.
     */
    private int mImageId = RUtil.drawable("sdk7477_tip_success");
    private String mText = "成功";
    private ImageView imageView;
    private TextView message;


    public TipDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * 构造带图标的提示框
     */
    public TipDialog(Context context, int imageId, String text) {
        this(context, RUtil.style("SDK7477_Dialog"));
        this.mText = text;
        this.mImageId = imageId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RUtil.layout("sdk7477_dialog_tip"));
        // 状态图标
        imageView = findViewById(RUtil.id("sdk7477_tip_img"));
        // ProgressDialog uses the same layout and shows its progress bar instead, so each dialog
        // makes only its own view visible.
        imageView.setVisibility(View.VISIBLE);
        // 提示文字
        message = findViewById(RUtil.id("sdk7477_tip_msg"));
        imageView.setImageResource(mImageId);
        message.setText(mText);
    }

    @Override
    public void show() {
        super.show();
    }

}
