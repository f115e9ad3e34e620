/*
 * Shows a blocking dialog telling the user that the device was rejected, as an emulator or as
 * abnormal. The message ends with a highlighted error code that the user can copy, and the dialog
 * offers exit and contact-support actions. The type the caller passes picks the message text. The
 * code comes from the caller or, when empty, from the stored or computed device id.
 */
package com.lanrenia.sdk.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.ui.base.YxkjBaseDialog;
import com.lanrenia.sdk.util.DeviceUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.welfaresdk.SPUtil;

/**
 * InterceptView<br>
 * 1.异常监听弹框，此弹框不能取消，亦不能点击屏幕外区域关闭<br>
 *
 */
public class InterceptView extends YxkjBaseDialog implements View.OnClickListener {
    private TextView tvTips;
    private TextView tvCopy;
    private TextView tvExit;
    private TextView tvContactUs;
    private String deviceNum;
    /**
     * This default emulator message is kept for type "1" and for any type other than "2".
     */
    private String hint = "游戏暂不支持模拟器运行。若系统检测有误,请联系客服,上报您的错误编码:";

    public InterceptView(Context context) {
        super(context);
    }

    public InterceptView(Context context, String type) {
        super(context);
        // Only type "2" replaces the hint, with the abnormal-device message. A null type throws
        // here.
        if (type.equals("2")) {
            this.hint = "设备异常，请联系客服上报您的错误编码：";
        }
    }

    public InterceptView(Context context, String type, String deviceNum) {
        // This constructor chains to the type constructor, so the hint is chosen before the device
        // number is stored.
        this(context, type);
        this.deviceNum = deviceNum;
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_dialog_intercept";
    }

    @Override
    protected void initView() {
        // The dialog can't be closed with back or by touching outside it. That leaves the copy,
        // exit and contact buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvTips = bindViewId("tv_tips");
        tvCopy = bindViewId("tv_copy");
        tvExit = bindViewId("tv_exit");
        tvContactUs = bindViewId("tv_contact_us");
        tvContactUs.setOnClickListener(this);
        tvTips.setText(getTipsContent());
        tvExit.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
    }

    /**
     * 提示文字后拼接高亮的错误编码
     */
    private CharSequence getTipsContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder(hint);
        // 错误编码高亮
        ForegroundColorSpan codeSpan = new ForegroundColorSpan(
                getContext().getResources().getColor(RUtil.color("sdk7477_color_base_theme")));
        // An empty device number is replaced here and stored in the field, so copyDeviceNum later
        // copies the same code that is shown.
        if (TextUtils.isEmpty(deviceNum)) {
            deviceNum = SPUtil.get(getContext(), "UNIQUEID", DeviceUtil.getAndroidUniqueID(getContext()));
        }
        SpannableString spanableInfo = new SpannableString(deviceNum);
        // The color span covers the whole code, from 0 to its length, and not the hint before it.
        spanableInfo.setSpan(codeSpan, 0, spanableInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spanableInfo);
        return builder;
    }

    private void copyDeviceNum() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // This copies the field filled in by getTipsContent during initView, not a value
        // recomputed here.
        ClipData clip = ClipData.newPlainText("Text", deviceNum);
        clipboard.setPrimaryClip(clip);
        ToastUtil.showShort(getContext(), "复制成功");
    }

    @Override
    public void onClick(View v) {
        if (isThisView(v, tvCopy)) {// 复制错误编码到剪切板
            copyDeviceNum();
        } else if (isThisView(v, tvExit)) {// 退出游戏
            Util.exitApp(getContext());
        } else if (isThisView(v, tvContactUs)) {// 联系客服
            new ContactUsView(getContext()).show();
        }
    }
}
