/*
 * Lists bulletins with a title, send time, HTML content, an unread marker and an optional picture.
 * Rows are recycled through a ViewHolder tag, and every bound field is set again for each item,
 * including the visibility of the marker and the picture. The picture is loaded asynchronously by
 * Picasso from the tid_img string.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrenia.sdk.net.bean.BulletinBean;
import com.lanrenia.sdk.util.RUtil;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference; getCount assumes it is non-null.
	 */
	private List<BulletinBean> mData;

	public NoticeAdapter(List<BulletinBean> data, Context context) {
		mData = data;
		mContext = context;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					RUtil.layout("sdk7477_item_notice"), null);
			holder.title = convertView
					.findViewById(RUtil.id("sdk7477_item_notice_title"));
			holder.time = convertView
					.findViewById(RUtil.id("sdk7477_item_notice_time"));
			holder.content = convertView
					.findViewById(RUtil.id("sdk7477_item_notice_content"));
			holder.point = convertView
					.findViewById(RUtil.id("sdk7477_item_notice_point"));
			holder.img = convertView
					.findViewById(RUtil.id("sdk7477_item_notice_img"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Content is capped at three lines and the title at one.
		holder.content.setMaxLines(3);
		holder.title.setMaxLines(1);

		BulletinBean item = (BulletinBean) getItem(position);
		holder.title.setText(item.getTitle());
		holder.time.setText(item.getSendtime());
		// Content is parsed as HTML, so tags such as <b> render as styling instead of as literal
		// text.
		holder.content.setText(Html.fromHtml(item.getContent()));
		// The dot is visible only while the bulletin is unread.
		if (!item.hasRead()) {
			holder.point.setVisibility(View.VISIBLE);
		} else {
			holder.point.setVisibility(View.GONE);
		}

		// For a non-empty tid_img the picture view is shown, capped at 183 by 115 pixels and
		// filled by Picasso. Otherwise it is hidden, so a recycled row does not show the previous
		// picture.
		if(!TextUtils.isEmpty(item.getTid_img())){
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setMaxWidth(183);
			holder.img.setMaxHeight(115);
			Picasso.with(mContext).load(item.getTid_img()).into(holder.img);
		}else {
			holder.img.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView time;
		TextView content;
		View point;
		ImageView img;
	}
}
