/*
 * Shows the wallet summary (coin balance, coupon count, points) and a grid of cards, all read from
 * wallet data cached on PublicFunHelper; no request is made here. initView wires the header, a
 * help dialog showing the wallet description, and three entries: a recharge fragment, a cash
 * fragment and a web points shop opened in SDKActivity. It then calls loadData to fill the views.
 * loadData sets the grid height so every row fits inside the ScrollView, then scrolls back to the
 * top after the first layout. loadData and gotoTop are public, and the fragment itself is handed
 * to WalletAdapter.
 */
package com.lanrenia.sdk.ui.personal.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.PublicFunHelper;
import com.lanrenia.sdk.net.URLUtil;
import com.lanrenia.sdk.net.bean.WalletBean;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.WebFragment;
import com.lanrenia.sdk.ui.adapter.WalletAdapter;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.pay.CurrencyRechargeFragment;
import com.lanrenia.sdk.ui.personal.cash.CashFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.sdk.widget.dialog.DialogHelper;
import com.lanrenia.sdk.widget.dialog.MessageDialog;

public class WalletFragment extends BaseBackFragment {

    private ImageView close_btn;
    private TextView titleTv;
    private TextView coinMoneyTv;
    private TextView couponNumTv;
    private TextView userPointTv;
    private ImageView helpIv;

    private LinearLayout walletInvestLl;
    private LinearLayout walletDaijinLl;
    private LinearLayout walletIntegral;

    private GridView gridView;
    /**
     * Snapshot of the cached wallet data, taken in loadData; the help dialog reads its description
     * from here.
     */
    private WalletBean data;


    /**
     * Outer scroll view that holds the grid; gotoTop scrolls it.
     */
    private ScrollView sv;

    public static WalletFragment newInstance() {
        Bundle bundle = new Bundle();
        WalletFragment fragment = new WalletFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_wallet");
    }

    @Override
    protected void initView() {
        close_btn = findViewById(RUtil.id("sdk_7477_head_close"));
        titleTv = findViewById(RUtil.id("sdk_7477_head_title"));
        titleTv.setText("钱包");
        sv = findViewById(RUtil.id("wallet_sv"));


        coinMoneyTv = findViewById(RUtil.id("sdk7477_wallet_shouyou_coinMoney"));
        couponNumTv = findViewById(RUtil.id("sdk7477_wallet_shouyou_couponNum"));
        userPointTv = findViewById(RUtil.id("sdk7477_wallet_shouyou_userPoint"));

        helpIv = findViewById(RUtil.id("sdk_7477_head_help"));
        helpIv.setVisibility(View.VISIBLE);
        helpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is assigned by loadData at the end of initView, so it is set before any tap
                // can arrive. Both dialog button callbacks do nothing.
                DialogHelper.getInstance().showMessageDialog(_mActivity, "钱包说明", data.getWalletDesc(), true, false, "确定", "",
                        "sdk7477_dialog_wallet_message", new MessageDialog.OnDialogClickListener() {
                            @Override
                            public void onPosClick() {
                            }

                            @Override
                            public void onNavClick() {
                            }
                        });

            }
        });
        walletInvestLl = findViewById(RUtil.id("sdk7477_wallet_invest"));
        walletInvestLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recharge screen with no argument (null).
                start(CurrencyRechargeFragment.newInstance(null));
            }
        });
        walletDaijinLl = findViewById(RUtil.id("sdk7477_wallet_daijin"));
        walletDaijinLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(CashFragment.newInstance(null));
            }
        });
        walletIntegral = findViewById(RUtil.id("sdk7477_wallet_integral"));
        walletIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_mActivity, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
                intent.putExtra("KEY_CANCELABLE", false);
                intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
                Bundle bundle = new Bundle();
                // The auth token is URL-encoded so characters such as '&' or '+' in it cannot
                // break the query string.
                bundle.putString("KEY_FRAGMENT_WEB_URL", "https://www.shop.example/Mvip/Currency/creditShop?token=" + URLUtil.urlEncode(CacheHelper.getHelper().getCurrentAuth()));
                bundle.putString("KEY_FRAGMENT_WEB_TITLE", "积分商城");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        gridView = findViewById(RUtil.id("sdk7477_wallet_yueka_list"));
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
        loadData();
    }

    public void loadData() {

        // Reads whatever is cached now. If it is null, none of the views below are filled.
        data = PublicFunHelper.getInstance().getmWalletData();
        // Posted to the UI thread because loadData is public and may be called from outside
        // initView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    // Appending "" turns the coin value into text. The other two values are passed
                    // straight to setText.
                    coinMoneyTv.setText(data.getCoinMoney() + "");
                    couponNumTv.setText(data.getCouponNum());
                    userPointTv.setText(data.getUserPoint());

                    if (data.getCardList() != null) {
                        // three cards per row, each row 128dp high
                        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                        // Rows are the card count divided by 3, rounded up, at 128dp each.
                        // Example: 7 cards gives 7 % 3 = 1, so (2 + 1) × 128dp = 384dp. 6 cards
                        // gives 2 × 128dp = 256dp, and 0 cards gives height 0.
                        if ((data.getCardList().size() % 3) > 0) {
                            layoutParams.height = (data.getCardList().size() / 3 + 1) * Util.Dp2Px(_mActivity, 128);
                        } else {
                            layoutParams.height = (data.getCardList().size() / 3) * Util.Dp2Px(_mActivity, 128);
                        }
                        gridView.setLayoutParams(layoutParams);
                        // The adapter gets this fragment as well as the card list.
                        WalletAdapter adapter = new WalletAdapter(data.getCardList(), _mActivity, WalletFragment.this);

                        gridView.setAdapter(adapter);
                        // Runs once after the grid lays out at its new height, scrolling the page
                        // to the top. The listener removes itself, so later layout passes do not
                        // scroll again.
                        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                gotoTop();
                                gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * FOCUS_UP scrolls the ScrollView to its top edge.
     */
    public void gotoTop() {
        sv.fullScroll(ScrollView.FOCUS_UP);
    }
}
