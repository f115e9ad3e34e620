/*
 * Shows a flat list of balance-change entries. The constructor walks each MoneyLog group and
 * copies every entry of its list into logLists, in group order, and all later lookups use that
 * flat list. Each row shows a label for the entry type, the formatted creation time, the signed
 * amount and the balance after the change.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.MoneyLog;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MoneyLogAdapter extends BaseAdapter {
	private List<MoneyLog> moneyLog;
	/**
	 * Built once in the constructor; later changes to the groups are not reflected here.
	 */
	private List<MoneyLog.Log> logLists;
	private Context mContext;

	public MoneyLogAdapter(Context context, List<MoneyLog> money) {
		mContext = context;
		moneyLog = money;

		logLists = new ArrayList<>();

		// A null or empty group list gives an adapter with zero rows.
		if (moneyLog != null && moneyLog.size() > 0) {
			for (MoneyLog l : money) {
				// Entries keep their order within a group, so groups [a, b] and [c] become the
				// rows a, b, c.
				for (MoneyLog.Log log : l.list) {
					logLists.add(log);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return logLists.size();
	}

	@Override
	public MoneyLog.Log getItem(int position) {
		return logLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final MoneyLog.Log log = logLists.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_item_small_change"), null);
			holder = new ViewHolder();
			holder.createTimeTv = convertView.findViewById(RUtil.id("money_log_create_time_tv"));
			holder.nowMoneyTv = convertView.findViewById(RUtil.id("money_log_now_money"));
			holder.realMoneyTv = convertView.findViewById(RUtil.id("money_log_real_money"));
			holder.typeTv = convertView.findViewById(RUtil.id("money_log_type_tv"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only types "1", "3" and "4" have a label; any other type shows none.
		if (log.type.equals("1")) {
			holder.typeTv.setText("完成任务");
		} else if (log.type.equals("3")) {
			holder.typeTv.setText("兑换手游币");
		} else if (log.type.equals("4")) {
			holder.typeTv.setText("兑换现金");
		} else {
			holder.typeTv.setText("");
		}
		// create_time is formatted by TimeUtil.transformDateTime.
		holder.createTimeTv.setText(TimeUtil.transformDateTime(log.create_time));
		// A leading "-" marks an outgoing amount, shown as it is in a fixed opaque colour;
		// anything else gets a "+" prefix and the layout's colour.
		if (log.real_money.contains("-")) {
			holder.realMoneyTv.setText(log.real_money);
			holder.realMoneyTv.setTextColor(0xFF349D7B);
		} else {
			holder.realMoneyTv.setText("+" + log.real_money);
			holder.realMoneyTv.setTextColor(0xFFE8412C);
		}
		// The balance after this entry, shown after the 余额 label.
		holder.nowMoneyTv.setText("余额：" + log.now_money);
		return convertView;
	}

	/**
	 * Row views are looked up once per inflated row and reused through the tag.
	 */
	class ViewHolder {
		TextView typeTv, createTimeTv, nowMoneyTv, realMoneyTv;
	}
}
