/*
 * Binds StrategyBean items to notice-style rows. A ViewHolder caches five views for each inflated
 * row. Each bind sets the title and send time, shows an unread dot while the item has not been
 * read, and loads the item's image through Picasso only when an image URL is present, hiding the
 * image view otherwise.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrenia.sdk.net.bean.StrategyBean;
import com.lanrenia.sdk.util.RUtil;

import java.util.List;

public class StrategyAdapter extends BaseAdapter {
    private List<StrategyBean> mData;
    private Context mContext;

    public StrategyAdapter(List<StrategyBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public StrategyBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_item_notice"), null);
            viewHolder.title = convertView.findViewById(RUtil.id("sdk7477_item_notice_title"));
            viewHolder.time = convertView.findViewById(RUtil.id("sdk7477_item_notice_time"));
            viewHolder.content = convertView.findViewById(RUtil.id("sdk7477_item_notice_content"));
            viewHolder.point = convertView.findViewById(RUtil.id("sdk7477_item_notice_point"));
            viewHolder.img = convertView.findViewById(RUtil.id("sdk7477_item_notice_img"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The line limits are set again on every bind: three lines for content and one for the
        // title, whichever row the view last showed.
        viewHolder.content.setMaxLines(3);
        viewHolder.title.setMaxLines(1);
        StrategyBean item = getItem(position);
        viewHolder.title.setText(item.getTitle());
        viewHolder.time.setText(item.getSendtime());
        // Both branches set the visibility so that a recycled row does not keep the dot state of
        // the item it showed before.
        if (!item.hasRead()) {
            viewHolder.point.setVisibility(View.VISIBLE);
        } else {
            viewHolder.point.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTid_img())) {
            viewHolder.img.setVisibility(View.VISIBLE);
            // These caps are raw pixel values, not dp, so the image shows at a different physical
            // size on each screen density. ImageView applies them only when adjustViewBounds is
            // set.
            viewHolder.img.setMaxWidth(183);
            viewHolder.img.setMaxHeight(115);
            // Picasso loads and caches the image asynchronously. Calling into() again on the same
            // recycled ImageView replaces the earlier request, so a reused row shows its own
            // image.
            Picasso.with(mContext).load(item.getTid_img()).into(viewHolder.img);
        } else {
            // Hiding the view also clears the space a previous image took up in a recycled row.
            viewHolder.img.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        View point;
        ImageView img;
    }
}
