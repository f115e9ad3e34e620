/*
 * Lists invited users, one row per InviteInfo with name, level, time and whether a WeChat account
 * is bound. getItem returns InviteInfo directly, so getView and callers need no cast.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.InviteInfo;
import com.lanrenia.sdk.util.RUtil;

import java.util.List;

public class InviteInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<InviteInfo> inviteInfos;

    public InviteInfoAdapter(Context mContext, List<InviteInfo> inviteInfos) {
        this.mContext = mContext;
        this.inviteInfos = inviteInfos;
    }

    @Override
    public int getCount() {
        return inviteInfos.size();
    }

    @Override
    public InviteInfo getItem(int position) {
        return inviteInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        InviteInfo item = getItem(position);
        ViewHolder viewHolder = null;
        // New rows inflate the layout and keep the four text views in a tagged ViewHolder;
        // recycled rows reuse it.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_item_invite_user_detail"), null);
            viewHolder.usernameTv = view.findViewById(RUtil.id("invite_user_name_tv"));
            viewHolder.levelTv = view.findViewById(RUtil.id("invite_user_level_tv"));
            viewHolder.timeTv = view.findViewById(RUtil.id("invite_user_time_tv"));
            viewHolder.isBindWx = view.findViewById(RUtil.id("is_bind_wx_tv"));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.usernameTv.setText(item.username);
        viewHolder.timeTv.setText(item.addtime);
        // Concatenating with "" makes setText receive a string whatever the type of level, so a
        // number is never taken as a resource id.
        viewHolder.levelTv.setText("" + item.level);
        if (item.isAuthWx()) {
            viewHolder.isBindWx.setText("已绑定微信");
            // "已绑定微信" means WeChat bound; the color is a fully opaque ARGB value.
            viewHolder.isBindWx.setTextColor(0xff25c58c);
        } else {
            // The text is emptied rather than hidden, so a recycled row loses the label; the color
            // stays as last set, but nothing shows with empty text.
            viewHolder.isBindWx.setText("");
        }

        return view;
    }

    class ViewHolder {
        TextView levelTv;
        TextView timeTv;
        TextView usernameTv;
        TextView isBindWx;
    }
}
