/*
 * Lists individual payment records, each with its name, payment time and amount. A successful
 * payment shows the amount with "+" and no feedback link. A failed payment shows the amount with
 * "-" and a visible feedback link, which passes the row position to the registered CallBack.
 * onDataChange swaps the list and redraws it, while setData only swaps it.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.PayRecordDetailBean;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.Util;

import java.util.List;

public class PayRecordDetailAdapter extends BaseAdapter {
    private List<PayRecordDetailBean> mData;
    private Context mContext;
    /**
     * Set through setCallBack. It must be set before the feedback link of any failed row is
     * tapped, because the click calls it directly.
     */
    private CallBack callBack;

    public PayRecordDetailAdapter(List<PayRecordDetailBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<PayRecordDetailBean> getData() {
        return mData;
    }

    /**
     * This does not call notifyDataSetChanged; use onDataChange to replace the list and redraw it.
     */
    public void setData(List<PayRecordDetailBean> mData) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PayRecordDetailBean item = (PayRecordDetailBean) getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_item_pay_record_detail"), null);
            holder.title = convertView.findViewById(RUtil.id("item_title"));
            holder.time = convertView.findViewById(RUtil.id("item_time"));
            holder.consume = convertView.findViewById(RUtil.id("item_consume"));
            holder.feedback = convertView.findViewById(RUtil.id("item_feedback"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(item.getPayname());
        // Appending "000" scales the stamp by 1000 in string form before Util.stampToDate2 formats
        // it, so "1234" becomes "1234000".
        holder.time.setText(Util.stampToDate2(item.getPay_time()+"000"));


        if (item.isPaySuccess()) {
            // INVISIBLE hides the link but keeps its space in the layout.
            holder.feedback.setVisibility(View.INVISIBLE);
            holder.consume.setText("+" + item.getPay_money());

        } else {
            holder.consume.setText("-" + item.getPay_money());
            holder.feedback.setVisibility(View.VISIBLE);
            holder.feedback.setText("反馈");
            // position is captured from this getView call, so the callback receives the index this
            // row was bound to.
            holder.feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.clicked(position);

                }
            });
        }


        return convertView;
    }

    /**
     * Replaces the list and redraws it; use this instead of setData when the list view must
     * update.
     */
    public void onDataChange(List<PayRecordDetailBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setCallBack(PayRecordDetailAdapter.CallBack callBack) {
        this.callBack = callBack;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView consume;
        TextView feedback;           //反馈
    }

    /**
     * Implemented by the owner to react to a tap on a failed payment's feedback link.
     */
    public interface CallBack {
        void clicked(int position);
    }
}
