/*
 * Presents a fixed title and content as a single-row list. The constructor stores both strings in
 * a private Data holder, and getView writes them into the inflated item layout. The count is one
 * whatever the data holds.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrenia.sdk.util.RUtil;

public class RedPackPublishAdapter extends BaseAdapter {

	private Context context;
	private Data data;

	public RedPackPublishAdapter(Context context, String title, String content) {
		this.context = context;
		data = new Data();
		data.title = title;
		data.content = content;
	}

	/**
	 * Always exactly one row, even when title and content are null.
	 */
	@Override
	public int getCount() {
		return 1;
	}

	/**
	 * Returns the position itself, so getItem(0) is the Integer 0, not the Data.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * Every row reports the id 1.
	 */
	@Override
	public long getItemId(int position) {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					RUtil.layout("sdk7477_item_repacket_publish"), null);
			holder.title = convertView
					.findViewById(RUtil.id("redpacket_publish_title"));
			holder.content = convertView
					.findViewById(RUtil.id("redpacket_publish_content"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(data.title);
		holder.content.setText(data.content);
		return convertView;
	}

	/**
	 * Holds the two strings given to the constructor; nothing in this class changes them
	 * afterwards.
	 */
	private static class Data {
		public String title;
		public String content;
	}

	class ViewHolder {
		TextView title;
		TextView content;
	}

}
