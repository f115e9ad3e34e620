/*
 * Shows cash coupons, one row per CashBean, with the amount, the minimum spend, the name and the
 * expiry text. The list is held by reference; setData swaps it without calling
 * notifyDataSetChanged, so callers must call that themselves to redraw.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.CashBean;
import com.lanrenia.sdk.util.RUtil;

import java.util.List;

public class CashListAdapter extends BaseAdapter{
    private List<CashBean> mData;
    private Context mContext;

    public CashListAdapter(List<CashBean> mData, Context mContext){
        this.mData = mData;
        this.mContext = mContext;
    }

    public List<CashBean> getData() {
        return mData;
    }

    public void setData(List<CashBean> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // An empty list shows no rows; a null list throws here.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashBean item = (CashBean)getItem(position);
        ViewHolder holder = null;
        // Only new rows inflate the layout and look up the four text views; recycled rows get them
        // from the tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_item_cash"),null);
            holder.money = convertView.findViewById(RUtil.id("sdk7477_item_cash_money"));
            holder.condition = convertView.findViewById(RUtil.id("sdk7477_item_cash_condition"));
            holder.title = convertView.findViewById(RUtil.id("sdk7477_item_cash_title"));
            holder.validity = convertView.findViewById(RUtil.id("sdk7477_item_cash_validity"));
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.money.setText(item.getMoney());
        // Builds the threshold label: a minimum pay of 100 reads "满100可用", meaning usable once the
        // payment reaches 100.
        holder.condition.setText("满" + item.getMinpaymoney()+"可用");
        holder.title.setText(item.getName());
        holder.validity.setText(item.getExpiretitle());


        return convertView;
    }

    class ViewHolder {
        TextView money;
        TextView condition;
        TextView title;
        TextView validity;
    }
}
