package com.lanrenia.sdk.ui.base.fragment.swipeback.me.yokeyword.fragmentation;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Layout that a swipe-back page would be wrapped in. No page in the project engages swipe-back,
 * so only the edge levels named by ISwipeBackActivity are defined here.
 */
public class SwipeBackLayout extends FrameLayout {

    /** How wide the edge is from which a swipe can start. */
    public enum EdgeLevel {
        MIN, MED, MAX
    }

    public SwipeBackLayout(Context context) {
        super(context);
    }
}
