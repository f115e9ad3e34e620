/*
 * Displays one bulletin in a non-cancelable detail dialog that closes from the header button or
 * Back. onCreate fills the header and picks a platform name from a string resource to format the
 * tip and contact texts. It loads an optional image with Picasso and renders the bulletin body as
 * HTML after rewriting paragraph and break tags and filtering the result through Jsoup's basic
 * whitelist. The bulletin given to the constructor is read only in onCreate, so it must be
 * non-null by the time the dialog is shown.
 */
package com.lanrenia.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.BulletinBean;
import com.lanrenia.sdk.util.RUtil;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

/**
 * 公告dialog
 */
public class NoticeDialog extends Dialog {

    private Context mContext;
    private BulletinBean mBulletinBean;
    private TextView mTitle;
    private TextView mSource;
    private TextView mTime;
    private TextView mContent;
    private ImageView mTipImg;
    private TextView tipTv;
    private TextView bottomTv;

    public NoticeDialog(Context context, BulletinBean bullentInBean) {
        this(context, RUtil.style("SDK7477_Dialog"));
        this.mBulletinBean = bullentInBean;
    }

    public NoticeDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RUtil.layout("sdk7477_dialog_notice_detail"));
        setCancelable(false);

        findViewById(RUtil.id("sdk_7477_head_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView title = findViewById(RUtil.id("sdk_7477_head_title"));
        title.setText("消息详情");

        mTitle = findViewById(RUtil.id("title"));
        mSource = findViewById(RUtil.id("source"));
        mTime = findViewById(RUtil.id("time"));
        mContent = findViewById(RUtil.id("content"));
        mTipImg = findViewById(RUtil.id("img"));
        tipTv = findViewById(RUtil.id("sdk7477_notice_tip_tv"));
        bottomTv = findViewById(RUtil.id("bottom_tv"));
        // 按渠道填充提示文字
        String platform = getContext().getString(RUtil.string("meta_data_yxkj_platform"));
        // Any platform value that matches none of the three names falls to the last branch, which
        // uses 7477 in both texts.
        if (platform.equals("lantero")) {
            tipTv.setText(String.format(getContext().getString(RUtil.string("sdk7477_dialog_notice_tips")), "平台甲"));
            // bottomTv is null-checked because findViewById returns null when the layout has no
            // view with that id; tipTv is used without a check.
            if (bottomTv != null) {
                bottomTv.setText(String.format(getContext().getString(RUtil.string("sdk7477_contact_us")), "平台甲"));
            }
        } else if (platform.equals("ganwan")) {
            tipTv.setText(String.format(getContext().getString(RUtil.string("sdk7477_dialog_notice_tips")), "平台乙"));
            if (bottomTv != null) {
                bottomTv.setText(String.format(getContext().getString(RUtil.string("sdk7477_contact_us")), "平台乙"));
            }
        } else if (platform.equals("xiaoshou")) {
            tipTv.setText(String.format(getContext().getString(RUtil.string("sdk7477_dialog_notice_tips")), "平台丙"));
            if (bottomTv != null) {
                bottomTv.setText(String.format(getContext().getString(RUtil.string("sdk7477_contact_us")), "平台丙"));
            }
        } else {
            tipTv.setText(String.format(getContext().getString(RUtil.string("sdk7477_dialog_notice_tips")), "7477"));
            if (bottomTv != null) {
                bottomTv.setText(String.format(getContext().getString(RUtil.string("sdk7477_contact_us")), "7477"));
            }
        }
        tipTv.setText("若有疑问请关注微信公众号：" + CacheHelper.getHelper().getmAppInfoBean().getPublic_accounts2() + "，联系客服");
        // The image view is made visible only when there is an image URL; otherwise it keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(mBulletinBean.getTid_img())) {
            mTipImg.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(mBulletinBean.getTid_img()).into(mTipImg);
        }
        mTitle.setText(mBulletinBean.getTitle());
        // Without a sender, the source view keeps its layout text.
        if (!TextUtils.isEmpty(mBulletinBean.getSender())) {
            mSource.setText(mBulletinBean.getSender() + " 发布");
        }
        mTime.setText(mBulletinBean.getSendtime());
        // A very large maximum line count lets a long bulletin show in full.
        mContent.setMaxLines(9999);
        // Break tags are removed, opening p tags are dropped and each closing p becomes </br>. For
        // example, <p>A</p><p>B</p> becomes A</br>B</br> before cleaning. Whitelist.basic then
        // removes tags outside that list, such as scripts and images.
        String html = mBulletinBean.getContent().replaceAll("<br/>", "").replaceAll("<br />", "").replaceAll("</p>", "</br>").replaceAll("<p>", "");
        String clean = Jsoup.clean(html, Whitelist.basic());
        Spanned spanned = Html.fromHtml(clean);
        mContent.setText(spanned);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialog is non-cancelable, so Back closes it only through this explicit dismiss.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
}
