/*
 * Feeds a list of PCBean entries into a grid, one cell per entry, showing each entry's icon and
 * title and turning three badge views on or off from its flags. getView reuses recycled cells
 * through a PCHandler kept in each view's tag, so findViewById runs only when a cell is first
 * inflated. The adapter holds the caller's list itself, so count and items follow whatever that
 * list contains when the grid next asks.
 */
package com.lanrenia.sdk.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.ui.personal.PCBean;
import com.lanrenia.sdk.util.RUtil;

import java.util.List;

public class PersonalCenterGradAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept as passed and must be non-null, since getCount reads its size directly.
     */
    private List<PCBean> data;

    public PersonalCenterGradAdapter(Context context, List<PCBean> list) {
        mContext = context;
        this.data = list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PCBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PCHandler handler = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the item layout's root element are
            // not applied by this call.
            convertView = View.inflate(mContext, RUtil.layout("sdk7477_item_grid"), null);
            handler = new PCHandler();
            handler.sdk7477_item_personal_grid_icon = convertView.findViewById(RUtil.id("sdk7477_item_personal_grid_icon"));
            handler.sdk7477_item_personal_grid_title = convertView.findViewById(RUtil.id("sdk7477_item_personal_grid_title"));
            handler.sdk7477_item_point = convertView.findViewById(RUtil.id("sdk7477_item_point"));
            handler.sdk7477_item_tips_new = convertView.findViewById(RUtil.id("sdk7477_item_tips_new"));
            handler.sdk7477_item_tips_hot = convertView.findViewById(RUtil.id("sdk7477_item_tips_hot"));
            // The holder is stored in the tag, and the else branch casts it back, so every
            // recycled view handed in must have come from this adapter.
            convertView.setTag(handler);
        } else {
            handler = (PCHandler) convertView.getTag();
        }
        handler.sdk7477_item_personal_grid_icon.setImageResource(getItem(position).icon);
        handler.sdk7477_item_personal_grid_title.setText(getItem(position).title);
        // Each badge is set to VISIBLE or GONE on both branches because a recycled cell keeps
        // whatever visibility the entry it showed before left on it.
        if (getItem(position).isShowNewPoint) {
            handler.sdk7477_item_tips_new.setVisibility(View.VISIBLE);
        } else {
            handler.sdk7477_item_tips_new.setVisibility(View.GONE);
        }
        if (getItem(position).isShowHotPoint) {
            handler.sdk7477_item_tips_hot.setVisibility(View.VISIBLE);
        } else {
            handler.sdk7477_item_tips_hot.setVisibility(View.GONE);
        }
        if (getItem(position).isShowPoint) {
            handler.sdk7477_item_point.setVisibility(View.VISIBLE);
        } else {
            handler.sdk7477_item_point.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the five child views of one cell so rebinding a recycled cell only sets values.
     */
    class PCHandler {
        public ImageView sdk7477_item_personal_grid_icon;
        public TextView sdk7477_item_personal_grid_title;
        public View sdk7477_item_point;
        public View sdk7477_item_tips_new;
        public View sdk7477_item_tips_hot;

    }
}
