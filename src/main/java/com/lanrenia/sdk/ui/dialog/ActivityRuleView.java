/*
 * Defines a fixed-width rules dialog that shows a localized title over the layout named by
 * bindLayout. initView sizes the window, looks up views by resource name, and wires two ways out:
 * the header close icon goes through onClick to hide(), while the confirm button calls dismiss()
 * directly.
 */
package com.lanrenia.sdk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.ui.base.YxkjBaseDialog;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ViewUtils;

public class ActivityRuleView extends YxkjBaseDialog implements View.OnClickListener {

    /**
     * 弹出框标题
     */
    private TextView titleTv;
    /**
     * 关闭按钮
     */
    private ImageView closeIv;
    /**
     * 确认按钮
     */
    private TextView confirmTv;


    public ActivityRuleView(Context context) {
        super(context);
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // View ids are resolved by name at run time, so they are compared with if rather than a
        // switch on constants.
        if (vId == RUtil.id("sdk_7477_head_close")) {
            hide();
        }
    }

    @Override
    protected void initView() {
        // The width is set in code as 315dp converted to pixels for the current screen density.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) ViewUtils.dip2px(getContext(),315);
        getWindow().setAttributes(attributes);

        titleTv = findViewById(RUtil.id("sdk_7477_head_title"));
        titleTv.setText(RUtil.string("sdk7477_activity_rule_title"));

        closeIv = findViewById(RUtil.id("sdk_7477_head_close"));
        closeIv.setOnClickListener(this);

        confirmTv = findViewById(RUtil.id("activity_details_confirm_btn"));
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected String bindLayout() {
        // Name of the layout resource that holds the header and confirm views looked up in
        // initView.
        return "sdk7477_frag_activity_details";
    }

}
