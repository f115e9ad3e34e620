/*
 * Wraps one inflated list row and hands out its child views by resource name. Each view is cached
 * by id, so later binds of a recycled row skip findViewById. The setters fetch a view through
 * getView and apply one value to it.
 */
package com.lanrenia.sdk.ui.announcement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.util.RUtil;

import java.util.HashMap;
import java.util.Map;

//公共列表映射对象
public class BaseListHolder {

    /**
     * Keys are the ids that RUtil.id returns, and values are the views found under mRootView.
     */
    private Map<Integer, View> views;
    private View mRootView;
    //当前view所在的条目
    private int position;

    //传递过来的是每一个条目的跟布局
    public BaseListHolder(View mRootView) {

        views = new HashMap<>();
        this.mRootView = mRootView;
        //设置tag
        this.mRootView.setTag(this);
    }

    //给imageview设置值
    public void setImageRes(String viewName, String id) {

        ImageView itemView = getView(viewName);
        itemView.setImageResource(RUtil.drawable(id));
    }

    //设置字符串值
    public void setText(String viewName, String text) {

        TextView itemView = getView(viewName);
        itemView.setText(text);
    }

    //设置颜色
    public void setTextColor(String viewName, int color) {
        TextView itemView = getView(viewName);
        itemView.setTextColor(color);
    }

    //设置visibility
    public void setViewVisibility(String viewName, int visibility) {

        View view = getView(viewName);
        view.setVisibility(visibility);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View getItemView() {
        return mRootView;
    }

    /**
     * The return type is taken from the caller, and the cast is unchecked, so a wrong type only
     * fails where the result is used. If findViewById finds nothing, null is stored in the map,
     * but the null check means the next call searches again.
     */
    public <T extends View> T getView(String viewName) {
        int viewId = RUtil.id(viewName);
        View view = views.get(viewId);
        if (view == null) {
            view = mRootView.findViewById(viewId);
            views.put(viewId, view);
            return (T) view;
        }
        return (T) view;
    }


}
