/*
 * Base for clickable text spans: it skips the superclass call, so no link color is applied, and it
 * draws no underline and a transparent background.
 */
package com.lanrenia.sdk.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ClickableColorSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);//去除下划线的点击效果
        ds.bgColor = Color.parseColor("#00000000");
    }
}
