/*
 * Shows a fixed string array as rows of single-line text. A tap on a row's text is passed to the
 * caller's ItemClickListener together with the tapped view and that row's string.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrenia.sdk.util.RUtil;

public class StringArrayAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount reads the array's length on each call, so the array must not be
     * null.
     */
    private String[] arr;

    private Context mContext;

    private ItemClickListener listener;

    public StringArrayAdapter(Context context, String[] arr, ItemClickListener listener) {
        this.arr = arr;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return arr.length;
    }

    @Override
    public Object getItem(int position) {
        return arr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_item_pop_window"), null);
            holder = new ViewHolder();
            holder.itemTv = convertView.findViewById(RUtil.id("item_tv"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemTv.setText(arr[position]);
        // A new listener is attached on every bind so that it captures the position this row shows
        // now. Without it, a recycled row would report the string of the item it showed earlier.
        holder.itemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and then taps do nothing.
                if (listener != null) {
                    listener.onItemClick(v, arr[position]);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView itemTv;
    }

    /**
     * Receives the tapped TextView and the string at that row's position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, String item);
    }
}
