/*
 * Converts dp to pixels by multiplying by the display density of the context's resources.
 */
package com.lanrenia.sdk.util;

import android.content.Context;

/**
 * 视图尺寸工具
 */
public class ViewUtils {

    /**
     * dp 转 px(四舍五入前的值，调用方取整)
     */
    public static float dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }
}
