/*
 * Lists payment totals per month, one row per PayRecordBean, showing a year-and-month label and
 * the amount. A null list counts as zero rows. Amounts that parse as numbers are shown with
 * exactly two decimals.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.PayRecordBean;
import com.lanrenia.sdk.util.RUtil;

import java.text.DecimalFormat;
import java.util.List;

public class PayRecordAdapter extends BaseAdapter {
	private List<PayRecordBean> mData;
	private Context mContext;
	/**
	 * The pattern "0.00" keeps at least one integer digit and exactly two decimals: 5 becomes
	 * "5.00" and 0.5 becomes "0.50".
	 */
	private DecimalFormat mDecimalFormat;
	
	public PayRecordAdapter(List<PayRecordBean> data, Context context) {
		mData = data;
		mContext = context;
		mDecimalFormat = new DecimalFormat("0.00");
	}
	
	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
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
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_item_pay_record"), null);
			holder.time = convertView.findViewById(RUtil.id("sdk7477_item_pay_record_time"));
			holder.num = convertView.findViewById(RUtil.id("sdk7477_item_pay_record_num"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		PayRecordBean item = (PayRecordBean) getItem(position);
		// Year and month are joined with the 年 and 月 characters.
		holder.time.setText(item.getYear() + "年" + item.getMonth() + "月");
		// A money string that Float.valueOf cannot parse is shown exactly as received.
		try{
		holder.num.setText(mDecimalFormat.format(Float.valueOf(item.getMoney())));
		}catch(NumberFormatException e) {
			holder.num.setText(item.getMoney());
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView time;
		TextView num;
	}
}
