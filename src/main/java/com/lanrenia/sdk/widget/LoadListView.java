/*
 * ListView that asks for the next page when scrolling stops with the last row in view. onScroll
 * records the position just past the last visible row and the item count, and onScrollStateChanged
 * checks them when the list goes idle. isLoading blocks further onLoad calls until loadComplete
 * clears it, so every onLoad must be followed by loadComplete, even on failure. Each constructor
 * registers the view as its own scroll listener, and another setOnScrollListener call would
 * replace it.
 */
package com.lanrenia.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * 分页列表：滑到底部时通过 ILoadListener2.onLoad 加载下一页，加载结束后调用 loadComplete
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    private ILoadListener2 mListener;
    private boolean isLoading;
    private int lastVisibleItem;
    private int totalItemCount;

    public LoadListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    public void setInterface(ILoadListener2 listener) {
        this.mListener = listener;
    }

    /**
     * 本页加载结束（成功或失败），允许再次加载；加入列表的新一页随之显示
     */
    public void loadComplete() {
        isLoading = false;
        // Only a BaseAdapter is notified.
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // totalItemCount > 0 stops an empty list, where 0 equals 0, from loading.
        if (scrollState == SCROLL_STATE_IDLE && totalItemCount > 0 && lastVisibleItem == totalItemCount
                && !isLoading && mListener != null) {
            isLoading = true;
            mListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: rows 10 to 14 visible gives 10 + 5 = 15, which equals a total of 15 when the
        // last row shows.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * 加载更多的回调
     */
    public interface ILoadListener2 {
        void onLoad();
    }
}
