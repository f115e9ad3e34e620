/*
 * Feeds a list of D items to an AdapterView, inflating each row from a layout chosen by name and
 * leaving the binding of each row to a subclass's convert. A row is inflated only when no recycled
 * view is offered. The BaseListHolder built for a new row sets itself as that view's tag, so a
 * recycled row gets its holder back from the tag instead of looking up its children again.
 */
package com.lanrenia.sdk.ui.announcement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanrenia.sdk.util.RUtil;

import java.util.List;

//公共列表适配器
public abstract class BaseListAdapter<D> extends BaseAdapter {

    private List<D> data;
    /**
     * Can be replaced later through setLayoutRes; an empty or null name makes getView skip
     * inflating and binding.
     */
    private String layoutName;//布局文件id
    protected Context context;

    public BaseListAdapter(Context context, String layoutName, List<D> data) {
        this.layoutName = layoutName;
        this.data = data;
        this.context = context;
    }
    public BaseListAdapter(Context context, String layoutName) {
        this.layoutName = layoutName;
        this.context = context;
    }

    //刷新列表数据，更新布局文件id
    public void setLayoutRes(String layoutName) {
        this.layoutName = layoutName;
        this.notifyDataSetChanged();
    }

    //返回集合的长度
    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter made with the two-argument constructor shows
        // no rows until setData is called.
        return data == null ? 0 : data.size();
    }

    @Override
    public D getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With no data or no layout name, the row is neither inflated nor bound and convertView is
        // returned as it came in.
        if (data != null && !TextUtils.isEmpty(layoutName)) {
            BaseListHolder listHolder;
            if (convertView == null) {
                convertView = View.inflate(context, RUtil.layout(layoutName), null);
                listHolder = new BaseListHolder(convertView);
            } else
                listHolder = (BaseListHolder) convertView.getTag();

            //设置当前所在的view的位置
            listHolder.setPosition(position);
            //进行绑定
            convert(listHolder, getItem(position));
        }

        return convertView;
    }

    public List<D> getData() {
        return data;
    }

    public void setData(List<D> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    protected abstract void convert(BaseListHolder holder, D item);

}
