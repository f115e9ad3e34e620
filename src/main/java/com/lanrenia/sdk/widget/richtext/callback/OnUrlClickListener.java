package com.lanrenia.sdk.widget.richtext.callback;

/**
 * 富文本链接点击回调
 */
public interface OnUrlClickListener {
    /**
     * @param url 被点击的链接
     * @return true 表示已处理；false 时按默认方式打开链接
     */
    boolean urlClicked(String url);
}
