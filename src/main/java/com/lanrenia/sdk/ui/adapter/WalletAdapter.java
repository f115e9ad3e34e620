/*
 * Lists fund cards on the wallet screen and handles taps on them. getView binds the title, the ￥
 * price and a struck-through original price, then shows either the prices or a claim label
 * depending on the card's buy status. Tapping a card that has not been bought checks the card's
 * buy switch and the cached user's VIP flag before opening WalletPayFragment through the owning
 * WalletFragment. Tapping a bought card whose claim status is "get" asks the server for the fund,
 * then refreshes the wallet data and reloads the fragment. Toasts posted to the main looper report
 * each outcome.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.PublicFunHelper;
import com.lanrenia.sdk.net.bean.GetFundBean;
import com.lanrenia.sdk.net.bean.WalletBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.personal.wallet.WalletFragment;
import com.lanrenia.sdk.ui.personal.wallet.WalletPayFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.List;

public class WalletAdapter extends BaseAdapter {

    private List<WalletBean.CardDataBean> cardData;
    private Context mContext;
    /**
     * The owning screen, used to start the pay fragment and to reload its data after a claim
     * succeeds.
     */
    private WalletFragment walletFragment;

    public WalletAdapter(List<WalletBean.CardDataBean> it, Context context, WalletFragment walletFragment) {
        this.cardData = it;
        this.mContext = context;
        this.walletFragment = walletFragment;
    }

    @Override
    public int getCount() {
        return cardData.size();
    }

    @Override
    public Object getItem(int position) {
        return cardData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_frag_wallet_item"), null);
            viewHolder.title = convertView.findViewById(RUtil.id("sdk7477_wallet_jijin_title_tv"));
            viewHolder.cost = convertView.findViewById(RUtil.id("sdk7477_wallet_jijin_cost_tv"));
            viewHolder.original_cost = convertView.findViewById(RUtil.id("sdk7477_wallet_jijin_origin_cost_tv"));
            // The strike-through is set only once, when the row is inflated; it stays on the
            // view's paint when the row is recycled.
            viewHolder.original_cost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.lingquTv = convertView.findViewById(RUtil.id("sdk7477_wallet_lingqu_tv"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below acts on the card this row shows now.
        final WalletBean.CardDataBean card = (WalletBean.CardDataBean) getItem(position);
        viewHolder.title.setText(card.getTitle());
        viewHolder.cost.setText("￥" + card.getData().getCost());
        viewHolder.original_cost.setText(card.getData().getOriginal_cost() + "");

        // The listener is replaced on every bind so that a recycled row acts on its current card
        // and position, not on the ones it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getBuyStatus must not be null here. Any value other than "nopurchased" is
                // treated as bought. The buy switch is checked before the VIP flag, so a closed
                // switch is reported even to a VIP user.
                if (card.getBuyStatus().equals("nopurchased")) {
                    if (!card.isBuySwitchOpen()) {
                        Toast.makeText(mContext, "暂未开启基金购买。", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!CacheHelper.getHelper().getmUserInfo().getIs_reach_vip()) {
                        Toast.makeText(mContext, "当前未满足购买条件", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The pay screen gets this row's position and is pushed by the wallet
                    // fragment, which must still be attached when the tap happens.
                    WalletPayFragment walletPayFragment = WalletPayFragment.newInstance();
                    walletPayFragment.setPosition(position);
                    walletFragment.start(walletPayFragment);
                } else {
                    if ("get".equals(card.getGetStatus())) {
                        // Sends the card id and the current auth value; the card's own status is
                        // not changed locally, so the label updates only after the reload below.
                        HttpHelper.getInstance().getFund(mContext, card.getId(), CacheHelper.getHelper().getCurrentAuth(), new HttpCallback<GetFundBean>() {
                            @Override
                            public void onSuccess(final GetFundBean data) {
                                LogUtils.d("getFund:" + data);
                                // The fragment reloads only when the wallet refresh succeeds;
                                // onStart and onError do nothing, so a failed refresh leaves the
                                // list as it was.
                                PublicFunHelper.getInstance().getWalletData(mContext, new PublicFunHelper.PublicResultCallBack() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onError() {

                                    }

                                    @Override
                                    public void onSuccess() {
                                        walletFragment.loadData();
                                    }
                                });

                                // Posted to the main looper so the toast is shown on the UI
                                // thread, whichever thread the callback runs on.
                                Handler mHandler = new Handler(Looper.getMainLooper());
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "领取成功，领取数额为：" + data.getCoin(), Toast.LENGTH_LONG).show();
                                    }
                                }, 0);
                            }

                            @Override
                            public void onFailure(final String message) {
                                LogUtils.d("getFund:" + message);
                                Handler mHandler = new Handler(Looper.getMainLooper());
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                                    }
                                }, 0);
                            }
                        });
                    } else if ("geted".equals(card.getGetStatus())) {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "已领取基金", Toast.LENGTH_LONG).show();
                            }
                        }, 0);
                    }
                }
            }
        });

        //将nopurchased，purchased转换为原价，领取转态
        if (card.getBuyStatus().equals("nopurchased")) {
            // Prices are shown and the claim label is hidden; each branch sets all three views
            // because recycled rows keep their previous visibility.
            viewHolder.cost.setVisibility(View.VISIBLE);
            viewHolder.original_cost.setVisibility(View.VISIBLE);
            viewHolder.lingquTv.setVisibility(View.GONE);
        } else {
            viewHolder.cost.setVisibility(View.GONE);
            viewHolder.original_cost.setVisibility(View.GONE);
            viewHolder.lingquTv.setVisibility(View.VISIBLE);

            // When the status is null or some other value, the label keeps whatever text it had
            // from the layout or from a previous bind.
            if (card.getGetStatus() != null) {
                if (card.getGetStatus().equals("get")) {
                    viewHolder.lingquTv.setText("可领取");
                } else if (card.getGetStatus().equals("geted")) {
                    viewHolder.lingquTv.setText("已领取");
                }
            }

        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView cost;
        TextView original_cost;
        TextView lingquTv;
    }
}
