/*
 * Renders gift card rows from CardBean items in one of three modes fixed by mType: TYPE_GIFT,
 * TYPE_GIFT_VIP, or any other value such as TYPE_GIFT_LOG, which shows a row with no claim button.
 * Every mode fills the same inflated row and chooses between its VIP and normal sub-layouts. Card
 * content is HTML that Jsoup cleans to a basic whitelist before Html.fromHtml renders it. Claim
 * taps are reported by position through GiftCallBack, which setmGiftCallBack must supply before a
 * claim button is tapped in the first two modes.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.CardBean;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.Util;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

public class GiftListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CardBean> mData;
    private GiftCallBack mGiftCallBack;
    /**
     * Set only by the constructor, so every row of one adapter goes through the same branch of
     * getView.
     */
    private int mType;
    /**
     * These values are only compared with mType; any value other than 290 or 292 falls to the last
     * branch of getView.
     */
    public static final int TYPE_GIFT = 290;
    public static final int TYPE_GIFT_LOG = 291;
    public static final int TYPE_GIFT_VIP = 292;

    public interface GiftCallBack {
        void clicked(int position);
    }

    public GiftListAdapter(List<CardBean> mData, Context mContext, int type) {
        this.mData = mData;
        this.mContext = mContext;
        this.mType = type;
    }

    public List<CardBean> getData() {
        return mData;
    }

    public void setData(List<CardBean> mData) {
        this.mData = mData;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        CardBean item = (CardBean) getItem(position);
        ViewHolder holder = null;
        // New rows inflate the shared layout and look up all twelve views, normal and VIP alike,
        // so any mode can use them; recycled rows reuse the tagged holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_item_gift"), null);
            holder.photo = convertView.findViewById(RUtil.id("sdk7477_item_gift_photo"));
            holder.title = convertView.findViewById(RUtil.id("sdk7477_item_gift_title"));
            holder.content = convertView.findViewById(RUtil.id("sdk7477_item_gift_content"));
            holder.time = convertView.findViewById(RUtil.id("sdk7477_item_gift_time"));
            holder.num = convertView.findViewById(RUtil.id("sdk7477_item_gift_num"));
            holder.get = convertView.findViewById(RUtil.id("sdk7477_item_gift_get"));
            holder.get_over = convertView.findViewById(RUtil.id("sdk7477_item_gift_get_over"));
            holder.normalLayout = convertView.findViewById(RUtil.id("normal_layout"));
            holder.vipLayout = convertView.findViewById(RUtil.id("vip_layout"));
            holder.balance = convertView.findViewById(RUtil.id("balance"));
            holder.needScore = convertView.findViewById(RUtil.id("need_score"));
            holder.vipLevel = convertView.findViewById(RUtil.id("vip_level"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // mType is the same for every row, so a recycled row comes from the same branch, but the
        // claim controls are still reset per item because remain differs between cards.
        if (TYPE_GIFT == mType) {
            holder.photo.setImageBitmap(Util.getAppIconBitmap(mContext));
            holder.title.setText(item.getCard_name());
            // The basic whitelist keeps simple text tags such as b, i, p and a, and drops others
            // such as scripts and images before the text is rendered.
            holder.content.setText(Html.fromHtml(Jsoup.clean(item.getCard_content(), Whitelist.basic())));
            holder.num.setText(String.format("剩余量：%s", item.getRemain()));
            // "000" is appended to the stamp as text, e.g. 1600000000 becomes "1600000000000",
            // before formatting; a null stamp clears the field.
            if (item.getExpired_time() != null) {
                holder.time.setText("截止时间：" + Util.stampToDate(item.getExpired_time() + "000"));
            } else {
                holder.time.setText("");
            }
            // remain is compared with the string "0": when it matches, the sold-out label replaces
            // the claim button. A value such as "00" does not match.
            if ("0".equals(item.getRemain())) {
                holder.get.setVisibility(View.GONE);
                holder.get_over.setVisibility(View.VISIBLE);
            } else {
                holder.get.setVisibility(View.VISIBLE);
                holder.get_over.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind so a recycled button reports the current
            // position; mGiftCallBack is read only when tapped, so a callback set after binding
            // still takes effect.
            holder.get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGiftCallBack.clicked(position);
                }
            });
            holder.vipLayout.setVisibility(View.GONE);
            holder.normalLayout.setVisibility(View.VISIBLE);
        } else if (TYPE_GIFT_VIP == mType) {
            holder.photo.setImageResource(RUtil.drawable("sdk7477_vip_gift"));
            holder.title.setText(item.getCard_name());
            Spanned html = Html.fromHtml(Jsoup.clean(item.getCard_content(), Whitelist.basic()));
            // Html.fromHtml puts a blank line between paragraphs; each "\n\n" becomes "\n" and one
            // trailing newline is cut, so "a\n\nb\n\n" ends as "a\nb". This path sets plain text
            // and drops any styling, while the other path keeps the styled Spanned.
            if (html.toString().contains("\n\n")) {
                String content = html.toString().replace("\n\n", "\n");
                if (content.endsWith("\n")) {
                    content = content.substring(0, content.length() - 1);
                }
                holder.content.setText(content);
            } else {
                holder.content.setText(html);
            }

            holder.num.setText(String.format("剩余量：%s", item.getRemain()));
            // num and balance both show remain, under the labels of the normal and the VIP layout.
            holder.balance.setText(String.format("剩余：%s", item.getRemain()));
            // Shows the points price and the platform VIP level needed, e.g. a vip of 3 reads
            // "平台VIP等级：VIP3".
            holder.needScore.setText(String.format("所需积分：%s", item.getPrice()));
            holder.vipLevel.setText(String.format("平台VIP等级：VIP%s", item.getVip()));
            if (item.getExpired_time() != null) {
                holder.time.setText("截止时间：" + Util.stampToDate(item.getExpired_time() + "000"));
            } else {
                holder.time.setText("");
            }
            if ("0".equals(item.getRemain())) {
                holder.get.setVisibility(View.GONE);
                holder.get_over.setVisibility(View.VISIBLE);
            } else {
                holder.get.setVisibility(View.VISIBLE);
                holder.get_over.setVisibility(View.GONE);
            }
            holder.get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGiftCallBack.clicked(position);
                }
            });
            holder.vipLayout.setVisibility(View.VISIBLE);
            holder.normalLayout.setVisibility(View.GONE);
        } else {
            // Cards typed "vip" get the VIP icon; every other type, null included, gets the app
            // icon.
            if (!"vip".equals(item.getType())) {
                holder.photo.setImageBitmap(Util.getAppIconBitmap(mContext));
            } else {
                holder.photo.setImageResource(RUtil.drawable("sdk7477_vip_gift"));
            }

            holder.vipLayout.setVisibility(View.GONE);
            holder.normalLayout.setVisibility(View.VISIBLE);
            // The claim controls and count are hidden, so in this mode no tap reaches
            // mGiftCallBack.
            holder.get.setVisibility(View.GONE);
            holder.get_over.setVisibility(View.GONE);
            holder.num.setVisibility(View.GONE);
            if (item.getExpired_time() != null) {
                // This mode labels the date "有效期" (validity) instead of "截止时间" (deadline).
                holder.time.setText("有效期：" + Util.stampToDate(item.getExpired_time() + "000"));
            } else {
                holder.time.setText("");
            }

            holder.title.setText(item.getCard_name());
            Spanned html = Html.fromHtml(Jsoup.clean(item.getCard_content(), Whitelist.basic()));
            if (html.toString().contains("\n\n")) {
                String content = html.toString().replace("\n\n", "\n");
                if (content.endsWith("\n")) {
                    content = content.substring(0, content.length() - 1);
                }
                holder.content.setText(content);
            } else {
                holder.content.setText(html);
            }


        }


        return convertView;
    }

    public void setmGiftCallBack(GiftCallBack mGiftCallBack) {
        this.mGiftCallBack = mGiftCallBack;
    }

    class ViewHolder {
        ImageView photo;
        TextView title;
        TextView content;
        TextView time;
        TextView get;
        TextView get_over;
        TextView num;
        LinearLayout vipLayout;
        RelativeLayout normalLayout;
        TextView vipLevel;
        TextView balance;
        TextView needScore;
    }
}
