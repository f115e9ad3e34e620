/*
 * Shows one card from the cached wallet data, chosen by an index set through setPosition, and lets
 * the user order it. The index defaults to 0 and is read when initView calls loadData. loadData
 * fills the title, cost, struck-through original cost and description at that index, then wires
 * the two pay icons. Each icon calls createVipOrder with the card id, pay type 1 or 2 and the
 * current auth. Success opens WebPayFragment with the returned pay URL and referer; failure shows
 * the returned message in a long toast, and both results are handled on the UI thread.
 */
package com.lanrenia.sdk.ui.personal.wallet;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.PublicFunHelper;
import com.lanrenia.sdk.net.bean.FundPayBean;
import com.lanrenia.sdk.net.bean.WalletBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.WebPayFragment;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;

public class WalletPayFragment extends BaseBackFragment {

    public static final String TAG = "WalletPayFragment";
    private ImageView close_btn;
    private TextView titleTv;
    /**
     * Index into the card list. A negative value leaves the views empty and the pay icons unwired.
     */
    private int position;
    private TextView fundTitleTv;
    private TextView fundCostTv;
    private TextView fundOriginCostTv;
    private TextView fundContentTv;
    private ImageView fundWechatPayIv;
    private ImageView fundAliPayIv;

    private WalletBean data;

    public static WalletPayFragment newInstance() {
        Bundle bundle = new Bundle();
        WalletPayFragment fragment = new WalletPayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be called before the view is created for the shown card to match. The click handlers
     * read position at tap time, so a later call changes which card is ordered but not what is
     * displayed.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_wallet_pay");
    }

    @Override
    protected void initView() {
        // Assigned before loadData, which dereferences it with no null check.
        data = PublicFunHelper.getInstance().getmWalletData();
        close_btn = findViewById(RUtil.id("sdk_7477_head_close"));
        titleTv = findViewById(RUtil.id("sdk_7477_head_title"));
        titleTv.setText("VIP基金");
        fundTitleTv = findViewById(RUtil.id("sdk7477_frag_wallet_pay_fundtitle_tv"));
        fundCostTv = findViewById(RUtil.id("sdk7477_frag_wallet_pay_cost_tv"));
        fundOriginCostTv = findViewById(RUtil.id("sdk7477_frag_wallet_pay_origin_cost_tv"));
        // The original cost is drawn struck through next to the actual cost.
        fundOriginCostTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        fundContentTv = findViewById(RUtil.id("sdk7477_frag_wallet_pay_content_tv"));
        fundWechatPayIv = findViewById(RUtil.id("sdk7477_frag_wallet_pay_wechat_iv"));
        fundAliPayIv = findViewById(RUtil.id("sdk7477_frag_wallet_pay_alipay_iv"));
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
        loadData();
    }

    private void loadData() {
        // Each guard returns before any view is filled or any pay listener is set.
        if (position < 0) {
            return;
        }
        if (data.getCardList() == null) {
            return;
        }
        // A null entry at this index leaves the screen blank and the icons inactive.
        if (data.getCardList().get(position) == null) {
            return;
        }
        fundTitleTv.setText(data.getCardList().get(position).getData().getTitle());
        // Appending "" turns the numeric costs into text.
        fundCostTv.setText(data.getCardList().get(position).getData().getCost() + "");
        fundOriginCostTv.setText(data.getCardList().get(position).getData().getOriginal_cost() + "");
        fundContentTv.setText(data.getCardList().get(position).getData().getDesc());
        // pay type 1: WeChat
        fundWechatPayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card and its id are looked up when the icon is tapped, using pay type 1.
                HttpHelper.getInstance().createVipOrder(_mActivity, data.getCardList().get(position).getId(), 1, CacheHelper.getHelper().getCurrentAuth(), new HttpCallback<FundPayBean>() {
                    // Inside this callback the parameter data hides the WalletBean field; here it
                    // is the order response carrying the pay URL and referer.
                    @Override
                    public void onSuccess(final FundPayBean data) {
                        Log.d(TAG, "onSuccess() called with: data = [" + data + "]");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Opens the returned pay URL in WebPayFragment and passes along
                                // the order's referer.
                                start(WebPayFragment.newInstance(data.getPay_url(), "微信支付", null, null, data.getPay_referer(), false));
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the failure message from the callback unchanged.
                                Toast.makeText(_mActivity, message, Toast.LENGTH_LONG).show();
                            }
                        });
                        Log.d(TAG, "onFailure() called with: message = [" + message + "]");
                    }
                });
            }
        });

        // pay type 2: Alipay
        fundAliPayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the icon above, with pay type 2 and its own page title.
                HttpHelper.getInstance().createVipOrder(_mActivity, data.getCardList().get(position).getId(), 2, CacheHelper.getHelper().getCurrentAuth(), new HttpCallback<FundPayBean>() {
                    @Override
                    public void onSuccess(final FundPayBean data) {
                        Log.d(TAG, "onSuccess() called with: data = [" + data + "]");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                start(WebPayFragment.newInstance(data.getPay_url(), "支付宝支付", null, null, data.getPay_referer(), false));
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String message) {
                        Log.d(TAG, "onFailure() called with: message = [" + message + "]");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(_mActivity, message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
            }
        });
    }

}
