/*
 * Lists currency account records, each row with a title, a date, a signed amount and the balance
 * after it. Whether the record is a purchase decides both the sign and the field used as the
 * title.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.CurrencyBean;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.Util;

import java.util.List;

/**
 * setData only swaps the list. onDataChange swaps it and also redraws.
 */
public class CurrencyListAdapter extends BaseAdapter{
    private List<CurrencyBean> mData;
    private Context mContext;

    public CurrencyListAdapter(List<CurrencyBean> mData, Context mContext){
        this.mData = mData;
        this.mContext = mContext;
    }

    public List<CurrencyBean> getData() {
        return mData;
    }

    public void setData(List<CurrencyBean> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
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
        CurrencyBean item = (CurrencyBean) getItem(position);
        ViewHolder holder = null;
        // New rows inflate the layout and store the four text views in a ViewHolder tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_item_currency"), null);
            holder.title = convertView.findViewById(RUtil.id("item_title"));
            holder.time = convertView.findViewById(RUtil.id("item_time"));
            holder.consume = convertView.findViewById(RUtil.id("item_consume"));
            holder.balance = convertView.findViewById(RUtil.id("item_balance"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // "000" is appended to the stamp as text, so 1600000000 becomes "1600000000000" before
        // stampToDate2 formats it.
        holder.time.setText(Util.stampToDate2(item.getPay_time()+"000"));
        // Purchases show the amount with "+" and take the title from pay_port; other records show
        // it with "-" and use the item name, so 6 paid out reads "-6".
        if (item.isIfPurchase()){
            holder.consume.setText("+" + item.getPay_really_money());
            holder.title.setText(item.getPay_port());
        } else {
            holder.consume.setText("-" + item.getPay_really_money());
            holder.title.setText(item.getName());
        }
        
        // "余额：" means balance; the value is shown as supplied, not computed here.
        holder.balance.setText("余额：" + item.getBalance());


        return convertView;
    }

    /**
     * Calls notifyDataSetChanged, which makes the list rebuild its visible rows, so this must run
     * on the UI thread.
     */
    public void onDataChange(List<CurrencyBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    class ViewHolder{
        TextView title;
        TextView time;
        TextView consume;
        TextView balance;
    }
}
