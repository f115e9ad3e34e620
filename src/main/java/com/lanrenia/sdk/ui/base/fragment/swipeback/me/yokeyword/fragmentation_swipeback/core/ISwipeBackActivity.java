package com.lanrenia.sdk.ui.base.fragment.swipeback.me.yokeyword.fragmentation_swipeback.core;

import com.lanrenia.sdk.ui.base.fragment.swipeback.me.yokeyword.fragmentation.SwipeBackLayout;

public interface ISwipeBackActivity {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /**
     * Set a degree to which the SwipeBack can be triggered by edges
     */
    void setEdgeLevel(SwipeBackLayout.EdgeLevel mode);

    /**
     * Overload that sets the edge trigger width directly in pixels instead of a preset level.
     */
    void setEdgeLevel(int widthPixel);

    /**
     * 当前Activity 是否支持滑动优先级处理
     */
    boolean swipeBackPriority();
}
