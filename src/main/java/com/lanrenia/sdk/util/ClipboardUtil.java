/*
 * Writes plain text to the system clipboard and reads it back. Reading returns an empty string
 * whenever there is no plain-text content.
 */
package com.lanrenia.sdk.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * @describe Android粘贴板工具类
 */

public class ClipboardUtil {
    public static final String TAG = "ClipboardUtils";

    /**
     * 复制内容到剪切板
     *
     * @param copyStr 要复制的文本
     */
    public static void put(Context context, String copyStr) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed to "Text".
        ClipData mClipData = ClipData.newPlainText("Text", copyStr);
        cmb.setPrimaryClip(mClipData);
    }

    /**
     * 获取剪切板内容
     *
     * @return 剪切板中的纯文本，没有时返回空字符串
     */
    public static String get(Context context) {
        String pasteStr = "";
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!cmb.hasPrimaryClip()) {
            return pasteStr;
        } else if (cmb.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            // Only the first item is read. Its text is trimmed, so "  abc \n" becomes "abc".
            ClipData.Item item = cmb.getPrimaryClip().getItemAt(0);
            if (null == item.getText()) {
                return pasteStr;
            }
            pasteStr = item.getText().toString().trim();
            return pasteStr;
        }
        return pasteStr;
    }

}
