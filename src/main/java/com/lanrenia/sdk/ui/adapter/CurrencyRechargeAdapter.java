/*
 * Shows recharge choices by CoinBean name and highlights one of them as selected. selectorPosition
 * holds the selected index and starts at 0, so the first item is highlighted before changeState is
 * ever called. getView styles each row from that index, and changeState moves it and redraws every
 * row.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.CoinBean;
import com.lanrenia.sdk.util.RUtil;

import java.util.List;

public class CurrencyRechargeAdapter extends BaseAdapter{
    private Context mContext;
    private List<CoinBean> mList;
    /**
     * A value outside the list range leaves every row unselected.
     */
    private int selectorPosition;

    public CurrencyRechargeAdapter(Context mContext, List<CoinBean> mList){
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_item_currency_recharge"), null);
            holder.content = convertView.findViewById(RUtil.id("sdk7477_item_recharge_num"));
            holder.selectImg = convertView.findViewById(RUtil.id("sdk7477_item_recharge_img"));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.content.setText(mList.get(position).getName());
        // Both branches set visibility, text color and background, because a recycled row may
        // still carry the other state's styling.
        if (selectorPosition == position) {
            holder.selectImg.setVisibility(View.VISIBLE);
            holder.content.setTextColor(mContext.getResources().getColor(RUtil.color("sdk7477_theme_text_color")));
            convertView.setBackgroundResource(RUtil.drawable("sdk7477_line_bg_orange_5"));
        } else {
            // Unselected rows use a fixed gray text color instead of the theme color.
            holder.content.setTextColor(Color.parseColor("#999999"));
            holder.selectImg.setVisibility(View.GONE);
            convertView.setBackgroundResource(RUtil.drawable("sdk7477_line_bg_gray_5"));
        }

        return convertView;
    }

    public void changeState(int position) {
        selectorPosition = position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView content;
        ImageView selectImg;
    }
}
