/*
 * Shows withdrawal amounts as a single-choice list and submits the chosen amount. selectPos stores
 * the chosen row and starts at 0, so the first entry counts as selected before any tap. A tap
 * saves the row's position and calls notifyDataSetChanged, which redraws every visible row in
 * either the selected or the plain style. withdrawal() sends the amount at selectPos and shows the
 * server's reply in a toast, posted through a main-looper handler created on first use.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.sdk.net.bean.WelfareInfoBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.util.RUtil;

public class WithdrawallevelAdapter extends BaseAdapter {
    private Context mContext;
    private WelfareInfoBean welfareInfoBean;

    /**
     * Index into welfareInfoBean.drawal for the chosen row; the int default of 0 selects the first
     * entry at the start.
     */
    private int selectPos;
    private Handler mHandler;

    public WithdrawallevelAdapter(Context context, WelfareInfoBean welfareInfoBean) {
        mContext = context;
        this.welfareInfoBean = welfareInfoBean;
    }

    @Override
    public int getCount() {
        // Reads the drawal list on each call, so that list must be set before the adapter is
        // attached.
        return welfareInfoBean.drawal.size();
    }

    @Override
    public WelfareInfoBean.Drawal getItem(int position) {
        return welfareInfoBean.drawal.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WelfareInfoBean.Drawal item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_withdrawl_item"), null);
            holder.moneyTv = convertView.findViewById(RUtil.id("withdrawal_item_money_tv"));
            holder.limitTv = convertView.findViewById(RUtil.id("withdrawal_item_limit_tv"));
            holder.frameLayout = convertView.findViewById(RUtil.id("withdrawal_item_fv"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.moneyTv.setText(item.money + "元");
        holder.limitTv.setText("Lv." + item.level);
        // A level of 0 or below hides the label; a level of 3, for example, shows "Lv.3".
        if (item.level <= 0) {
            holder.limitTv.setVisibility(View.GONE);
        } else {
            holder.limitTv.setVisibility(View.VISIBLE);
        }
        // A new listener on every bind captures the position this row shows now, so a recycled row
        // selects its own entry.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = position;
                notifyDataSetChanged();
            }
        });
        // Both branches restyle the background, text color and label because a recycled row keeps
        // the styling of the row it showed before.
        if (selectPos == position) {
            holder.frameLayout.setBackgroundResource(RUtil.drawable("sdk7477_withdrawal_item_bg"));
            holder.moneyTv.setTextColor(mContext.getResources().getColor(RUtil.color("sdk7477_color_base_theme")));
            holder.limitTv.setBackgroundColor(mContext.getResources().getColor(RUtil.color("sdk7477_color_base_theme")));
        } else {
            holder.frameLayout.setBackgroundResource(RUtil.drawable("sdk7477_withdrawal_item_bg2"));
            holder.moneyTv.setTextColor(mContext.getResources().getColor(RUtil.color("sdk7477_default_grey_font_color")));
            holder.limitTv.setBackgroundColor(mContext.getResources().getColor(RUtil.color("sdk7477_default_grey_font_color")));
        }

        return convertView;
    }

    private class ViewHolder {
        TextView moneyTv;
        TextView limitTv;
        FrameLayout frameLayout;
    }

    /**
     * Requires an entry at selectPos; if drawal is empty, get(0) throws IndexOutOfBoundsException
     * before any request is sent.
     */
    public void withdrawal() {
        HttpHelper.getInstance().withdrawal(mContext,welfareInfoBean.drawal.get(selectPos).money, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Success and failure both show the string the server returns, unchanged.
                showToast(s);
            }

            @Override
            public void onFailure(String s) {
                showToast(s);
            }
        });
    }

    protected void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The handler is created once and then reused; post queues the runnable to run on the main
     * thread after the messages already waiting there.
     */
    protected void runOnUiThread(Runnable runnable) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(runnable);
    }
}
