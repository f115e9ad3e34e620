/*
 * Binds reward records to list rows. getView inflates a row layout looked up by name through
 * RUtil, caches its child views in a ViewHolder kept as the row's tag, and reuses that holder when
 * the list hands back a recycled row. Each bind fills in the role name, the amount with a 元
 * suffix, the formatted time, an avatar picked from AvatarData by index, and a lucky badge that
 * appears only for the top draw. setImageFromUrl loads a drawable on a background thread and posts
 * it to the main looper to be set on the view.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.RewardListBean;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.TimeUtil;
import com.lanrenia.welfaresdk.SPUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * @Description: 红包记录列表适配器
 */
public class RewardAdapter extends BaseAdapter {

    /**
     * Held by reference rather than copied, so changes the caller makes to this list appear after
     * notifyDataSetChanged; getCount reads its size on every call.
     */
    private List<RewardListBean.RewardItem> list;

    private Context mContext;

    public RewardAdapter(Context context, List<RewardListBean.RewardItem> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RewardListBean.RewardItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardListBean.RewardItem item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // The layout is inflated with a null parent, so the root's layout params from the XML
            // are not applied; the list supplies its own.
            convertView = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_item_redpacket"), null);
            holder = new ViewHolder();
            holder.roleNameTv = convertView.findViewById(RUtil.id("rolename_tv"));
            holder.moneyTv = convertView.findViewById(RUtil.id("money_tv"));
            holder.timeTv = convertView.findViewById(RUtil.id("time_tv"));
            holder.avatarIv = convertView.findViewById(RUtil.id("avatar_iv"));
            holder.luckeyLl = convertView.findViewById(RUtil.id("lucky_ll"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.roleNameTv.setText(item.role_name);
        holder.moneyTv.setText(item.money + "元");
        // The time value is concatenated into a string before TimeUtil formats it, so a missing or
        // unparsable time is handled by TimeUtil and not here.
        holder.timeTv.setText(TimeUtil.transformTimeWithoutSecounds(item.time + ""));


        // A record with no avatar of its own uses the index saved under the "avatar" preference,
        // or 7 when nothing is saved.
        if (TextUtils.isEmpty(item.avatar)) {
            holder.avatarIv.setImageDrawable(mContext.getResources().getDrawable(RUtil.drawable(AvatarAdapter.AvatarData.getInstance().getRes(SPUtil.get(mContext, "avatar", 7)))));
        }else {
            // The avatar field is read as a numeric index into AvatarData; a non-numeric value
            // throws, is caught, and the row shows no avatar.
            try {
                int num = Integer.parseInt(item.avatar);
                holder.avatarIv.setImageDrawable(mContext.getResources().getDrawable(RUtil.drawable(AvatarAdapter.AvatarData.getInstance().getRes(num))));
            }catch (Exception e){
                holder.avatarIv.setImageDrawable(null);
            }
        }
        // Both branches set the visibility because a recycled row keeps the previous row's state;
        // without the GONE branch a reused row would keep a badge it should not show.
        if (item.isMaxLucky()) {
            holder.luckeyLl.setVisibility(View.VISIBLE);
        } else {
            holder.luckeyLl.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView timeTv;
        TextView moneyTv;
        TextView roleNameTv;
        LinearLayout luckeyLl;
        ImageView avatarIv;
    }

    /**
     * The URL read runs on a new thread because network access is not allowed on the main thread.
     * The drawable is then posted to the main looper because views may only be changed there. On
     * an IOException the trace is printed and the view keeps its current image.
     */
    private void setImageFromUrl(final ImageView view, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is = (InputStream) new URL(url).getContent();
                    final Drawable d = Drawable.createFromStream(is, "src");
                    is.close();

                    Handler mHandler = new Handler(Looper.getMainLooper());
                    // A delay of 0 behaves like a plain post, so the drawable is set on the next
                    // pass of the main loop.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageDrawable(d);
                        }
                    }, 0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
