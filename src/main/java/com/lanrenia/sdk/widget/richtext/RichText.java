/*
 * Renders an HTML string into a TextView and routes link clicks through a listener. from wraps the
 * source, turning null into "", and urlClick stores the listener. into parses the HTML and swaps
 * each URLSpan for a ClickableSpan over the same range with the same flags. It then sets the text
 * and a LinkMovementMethod, without which spans get no clicks.
 */
package com.lanrenia.sdk.widget.richtext;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.widget.richtext.callback.OnUrlClickListener;

/**
 * 把 HTML 显示到 TextView，链接点击交给 OnUrlClickListener
 * 用法：RichText.from(html).urlClick(listener).into(textView)
 */
public class RichText {

    private final String source;
    private OnUrlClickListener onUrlClickListener;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public RichText urlClick(OnUrlClickListener listener) {
        this.onUrlClickListener = listener;
        return this;
    }

    public void into(TextView textView) {
        Spanned spanned = Html.fromHtml(source);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (final URLSpan urlSpan : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            int flags = builder.getSpanFlags(urlSpan);
            // Removing the original first leaves a single clickable span on the range.
            builder.removeSpan(urlSpan);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener field is read at click time, so calling urlClick after into
                    // still applies. With no listener or a false return, the URLSpan's own onClick
                    // opens the link.
                    if (onUrlClickListener == null || !onUrlClickListener.urlClicked(urlSpan.getURL())) {
                        urlSpan.onClick(widget);
                    }
                }
            }, start, end, flags);
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
