/*
 * Shows the order-confirmation screen for one game order and starts payment through the channel
 * the user taps. The role and order come from the arguments written by newInstance and read in
 * onCreate. initView fills the order summary and shows each channel button according to the cached
 * status switches. A tap either asks the server for a pay order through sdk_pay and passes the
 * reply to PayWrapper, or, for coins, checks the balance and opens CurrencyPayFragment.
 * mResultCallback turns each channel outcome into notifier calls and closes the host activity, and
 * PayWrapper receives this fragment's lifecycle events.
 */
package com.lanrenia.sdk.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.api.SDKYXNotifier;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.net.bean.MobileCoinBean;
import com.lanrenia.sdk.net.bean.PayBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.pay.PayWrapper;
import com.lanrenia.sdk.ui.base.BaseMainFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.LogUtils;

/**
 * 支付方式选择
 */
public class PayFragment extends BaseMainFragment implements View.OnClickListener {
    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    public static final String ARG_ORDERINFO = "ARG_ORDERINFO";
    public static final String ARG_GAMEROLEINFO = "ARG_GAMEROLEINFO";
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_TICKETID = "ARG_TICKETID";
    private OrderInfo mOrderInfo;
    private GameRoleInfo mGameRoleInfo;
    /**
     * 0是游戏内支付，1是游戏外支付
     */
    private int mType = 0;
    /**
     * Ticket id from the arguments. It is sent only by the type-1 branch of pay and by
     * onFragmentResult; the type-0 request sends an empty string in its place.
     */
    private String mTicietId;
    /**
     * These method strings are sent to sdk_pay, and the same strings pick the PayWrapper route on
     * success. Any value other than alipay or onekeypay goes to wechatH5.
     */
    public static final String PAY_TYPE_ALIPAY = "alipay"; // 支付宝
    public static final String PAY_TYPE_WECHAT = "nowpaywx"; // 微信
    public static final String PAY_TYPE_WECHAT_H5 = "weixinh5"; //微信Android H5
    public static final String PAY_TYPE_CARD = "onekeypay"; // 银行卡
    public static final String PAY_TYPE_COIN = ""; //游戏币支付
    /**
     * Method most recently chosen in onClick. The type-1 branch of pay and onFragmentResult read
     * this field instead of a parameter, so onClick must set it before either one runs.
     */
    private String payMethod = "";//支付方式
    private TextView mArea;
    private TextView mRoleName;
    private TextView mMoney;
    private TextView mProduct;
    private TextView mAlipay;
    private TextView mWechat;
    private TextView mBankCard;
    private TextView mCurrency;
    public static final String TAG = "PayFragment";
    public static final int PAY_WAY_GAME = 0;
    public static final int PAY_WAY_COIN = 1;

    public PayFragment() {

    }

    /**
     * Builds the fragment with its argument Bundle. onCreate calls toString on both role and
     * order, so neither may be null.
     */
    public static PayFragment newInstance(GameRoleInfo gameRoleInfo, OrderInfo orderInfo, int type, String ticiedId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GAMEROLEINFO, gameRoleInfo);
        args.putSerializable(ARG_ORDERINFO, orderInfo);
        args.putString(ARG_TICKETID, ticiedId);
        args.putInt(ARG_TYPE, type);
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mOrderInfo = (OrderInfo) getArguments().getSerializable(ARG_ORDERINFO);
            mGameRoleInfo = (GameRoleInfo) getArguments().getSerializable(ARG_GAMEROLEINFO);
            mType = getArguments().getInt(ARG_TYPE);
            mTicietId = getArguments().getString(ARG_TICKETID);
        }
        // Neither object is null-checked. A fragment created without arguments, or with a missing
        // entry, throws here.
        LogUtils.i("onCreate: mGameRoleInfo " + mGameRoleInfo.toString());
        LogUtils.i("onCreate: mOrderInfo " + mOrderInfo.toString());

        // PayWrapper's onCreate is forwarded here and again from onViewCreated, so it receives it
        // twice for each fragment.
        PayWrapper.getInstance().onCreate(_mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        PayWrapper.getInstance().onResume(_mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to PayWrapper before the base fragment handles them.
        PayWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PayWrapper.getInstance().onCreate(_mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PayWrapper.getInstance().onDestroy(_mActivity);
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_pay");
    }

    @Override
    protected void initView() {
        title = findViewById(RUtil.id("sdk_7477_head_title"));
        title.setText(RUtil.string("sdk7477_conform_order"));
        close = findViewById(RUtil.id("sdk_7477_head_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen counts as a cancel. The game is notified with the CP order id
                // before the back navigation.
                SDKYXNotifier.getInstance().getPayNotifier().onCancel(mOrderInfo.getcPOrderID());
                _mActivity.onBackPressed();
            }
        });

        mArea = findViewById(RUtil.id("sdk7477_frag_pay_area"));
        mRoleName = findViewById(RUtil.id("sdk7477_frag_pay_role"));
        mMoney = findViewById(RUtil.id("sdk7477_frag_pay_money"));
        mProduct = findViewById(RUtil.id("sdk7477_frag_pay_product"));

        // The summary comes straight from the arguments, and the amount is followed by the 元
        // suffix.
        mArea.setText(mGameRoleInfo.getServerName());
        mRoleName.setText(mGameRoleInfo.getGameRoleName());
        mMoney.setText(String.valueOf(mOrderInfo.getAmount()) + "元");
        mProduct.setText(mOrderInfo.getProductText());

        mAlipay = findViewById(RUtil.id("sdk7477_frag_pay_alipay"));
        mWechat = findViewById(RUtil.id("sdk7477_frag_pay_wechat"));
        mBankCard = findViewById(RUtil.id("sdk7477_frag_pay_card"));
        mCurrency = findViewById(RUtil.id("sdk7477_frag_pay_currency"));

        mAlipay.setOnClickListener(this);
        mWechat.setOnClickListener(this);
        mBankCard.setOnClickListener(this);
        mCurrency.setOnClickListener(this);
        // The outer layout also uses this listener. Its id matches none of the branches in
        // onClick, so taps on it do nothing.
        findViewById(RUtil.id("sdk7477_pay_layout")).setOnClickListener(this);

        //显示支付方式
        if (CacheHelper.getHelper().getmStatusBean().getAlipay_switch()) { // 支付宝
            mAlipay.setVisibility(View.VISIBLE);
        } else {
            mAlipay.setVisibility(View.GONE);
        }
        // The single WeChat button is shown if either WeChat switch is on. onClick then uses
        // wechat_native_switch to choose the method string.
        if (CacheHelper.getHelper().getmStatusBean().getWechat_native_switch() || CacheHelper.getHelper().getmStatusBean().getWechat_switch()) { // 微信
            mWechat.setVisibility(View.VISIBLE);
        } else {
            mWechat.setVisibility(View.GONE);
        }
        if (CacheHelper.getHelper().getmStatusBean().getBankcard_switch()) { //银行卡
            mBankCard.setVisibility(View.VISIBLE);
        } else {
            mBankCard.setVisibility(View.GONE);
        }

        // Type 1 always hides coin payment. Type 0 shows it only when coin_status is on.
        if (1 == mType) {
            mCurrency.setVisibility(View.GONE);
        } else {
            if (CacheHelper.getHelper().getmStatusBean().getCoin_status()) {// 手游币
                mCurrency.setVisibility(View.VISIBLE);
            } else {
                mCurrency.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == RUtil.id("sdk7477_frag_pay_wechat")) { // 微信
            // Each method proceeds only when Util.acceptClick() returns true.
            if (Util.acceptClick()) {
                // With wechat_native_switch on, weixinh5 is sent. Otherwise nowpaywx is sent,
                // which is also the case when only wechat_switch made the button visible.
                if (CacheHelper.getHelper().getmStatusBean().getWechat_native_switch()) { //H5支付
                    payMethod = PAY_TYPE_WECHAT_H5;
                } else { //原生支付
                    payMethod = PAY_TYPE_WECHAT;
                }
                // num 0 is sent as the count in the type-0 branch. The type-1 branch ignores it
                // and sends 1.
                pay(payMethod, 0);
            }
        } else if (v.getId() == RUtil.id("sdk7477_frag_pay_alipay")) { //支付宝
            if (Util.acceptClick()) {
                payMethod = PAY_TYPE_ALIPAY;
                pay(payMethod, 0);
            }
        } else if (v.getId() == RUtil.id("sdk7477_frag_pay_card")) { // 银行卡
            if (Util.acceptClick()) {
                payMethod = PAY_TYPE_CARD;
                pay(payMethod, 0);
            }
        } else if (v.getId() == RUtil.id("sdk7477_frag_pay_currency")) { //游戏币
            if (Util.acceptClick()) {
                // Coin payment skips pay() and checks the balance first.
                getCoin();
            }
        }
    }

    /**
     * Fetches the coin balance and opens CurrencyPayFragment only if the balance covers the order.
     * For example, a balance of 30 against an amount of 30 passes the >= test, while 29 shows the
     * insufficient-coins toast.
     */
    private void getCoin() {
        HttpHelper.getInstance().get_coin(_mActivity, new HttpCallback<MobileCoinBean>() {
            @Override
            public void onSuccess(final MobileCoinBean data) {
                // Starting a fragment and showing a toast both happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data.getCoin_money() >= mOrderInfo.getAmount()) {
                            start(CurrencyPayFragment.newInstance(mOrderInfo, mGameRoleInfo));
                        } else {
                            showToast("手游币不足");
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(message);
                    }
                });
            }
        });
    }

    /**
     * Requests a server pay order, then launches the matching channel. The two branches differ in
     * what they send. Type 1 sends payMethod, count 1, the ticket id and the product id. Type 0
     * shows loading and sends payType, num, and empty passcode, ticket and product-id values. Both
     * branches then route on the method string.
     */
    private void pay(final String payType, final int num) {
        if (1 == mType) { //游戏外支付
            Log.d(TAG, mOrderInfo.toString());
            HttpHelper.getInstance().sdk_pay(
                    _mActivity,
                    CacheHelper.getHelper().getCurrentAuth(),
                    SPUtil.get(_mActivity, "7477_appid"), // 获取appid
                    mGameRoleInfo.getServerID(),
                    Float.parseFloat(String.valueOf(mOrderInfo.getAmount())),
                    payMethod, //支付方式
                    String.valueOf(1),
                    mOrderInfo.getcPOrderID(),
                    mOrderInfo.getProductName(),
                    mOrderInfo.getExtrasParams(),
                    "",
                    mTicietId,
                    mOrderInfo.getProductID(),
                    mGameRoleInfo.getGameRoleID(),
                    mGameRoleInfo.getGameRoleName(),
                    new HttpCallback<PayBean>() {
                        @Override
                        public void onSuccess(final PayBean data) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    // The server order id is stored on mOrderInfo before the
                                    // channel starts, so mResultCallback.onSuccess can report it
                                    // through getsPOrderID.
                                    mOrderInfo.setsPOrderID(data.getOrder_id());
                                    if (PAY_TYPE_ALIPAY.equals(payMethod)) { // 支付宝
                                        PayWrapper.getInstance().alipay(_mActivity, data.getOrderinfo(), mResultCallback);
                                    } else if (PAY_TYPE_CARD.equals(payMethod)) { // 一键支付
                                        PayWrapper.getInstance().yeepay(_mActivity, data.getOrderinfo(), mResultCallback);
                                    } else { // 微信
                                        // The WeChat H5 route receives the whole PayBean and not
                                        // mResultCallback, so its outcome does not pass through
                                        // this fragment's callback.
                                        PayWrapper.getInstance().wechatH5(_mActivity, data, mOrderInfo, mGameRoleInfo);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onFailure(final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showLong(_mActivity, message);
                                    // onFailed finishes the host activity, so a failed order
                                    // request closes the screen after the toast.
                                    mResultCallback.onFailed(message);
                                    hideLoading();
                                }
                            });
                        }
                    }
            );

        } else {
            showLoading();
            HttpHelper.getInstance().sdk_pay(
                    _mActivity,
                    CacheHelper.getHelper().getCurrentAuth(),
                    SPUtil.get(_mActivity, "7477_appid"), // 获取appid
                    mGameRoleInfo.getServerID(),
                    Float.parseFloat(String.valueOf(mOrderInfo.getAmount())),
                    payType, //支付方式
                    String.valueOf(num),
                    mOrderInfo.getcPOrderID(),
                    mOrderInfo.getProductName(),
                    mOrderInfo.getExtrasParams(),
                    "",
                    "",
                    "",
                    mGameRoleInfo.getGameRoleID(),
                    mGameRoleInfo.getGameRoleName(),
                    new HttpCallback<PayBean>() {
                        @Override
                        public void onSuccess(final PayBean data) {
                            // Here the server order id is set on the callback's thread before
                            // posting, so it is stored before the channel launches in the
                            // runnable.
                            mOrderInfo.setsPOrderID(data.getOrder_id());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    if (PAY_TYPE_ALIPAY.equals(payType)) { // 支付宝
                                        PayWrapper.getInstance().alipay(_mActivity, data.getOrderinfo(), mResultCallback);
                                    } else if (PAY_TYPE_CARD.equals(payType)) { // 一键支付
                                        PayWrapper.getInstance().yeepay(_mActivity, data.getOrderinfo(), mResultCallback);
                                    } else { // 微信
                                        PayWrapper.getInstance().wechatH5(_mActivity, data, mOrderInfo, mGameRoleInfo);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onFailure(final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showLong(_mActivity, message);
                                    mResultCallback.onFailed(message);
                                    hideLoading();
                                }
                            });
                        }
                    }
            );
        }
    }

    /**
     * Shared by the Alipay and card channels and by every order-request failure. Each of its three
     * methods ends by finishing the host activity.
     */
    private PayWrapper.ResultCallback mResultCallback = new PayWrapper.ResultCallback() {
        @Override
        public void onSuccess(String msg) {
            // Type-1 payments skip both analytics and the game notification. The balance broadcast
            // is sent for both types.
            if (mType != 1) {
                AnalysisHelper.getInstance().onPaymentSuccess(getActivity(),
                        CacheHelper.getHelper().getmUserInfo().getUid(),
                        CacheHelper.getHelper().getmUserInfo().getUsername(),
                        PayFragment.this.mOrderInfo, PayFragment.this.mGameRoleInfo, false);
                SDKYXNotifier.getInstance().getPayNotifier().onSuccess(mOrderInfo.getcPOrderID(),
                        mOrderInfo.getExtrasParams(), mOrderInfo.getsPOrderID());
            }
            sendCoinChangeBroadcast();
            _mActivity.finish();
        }

        @Override
        public void onCancel(String msg) {
            // Both types show the toast, but only type 0 tells the game about the cancel.
            if (mType != 1) {
                SDKYXNotifier.getInstance().getPayNotifier().onCancel(mOrderInfo.getcPOrderID());
                ToastUtil.showShort(_mActivity, msg);
            } else {
                ToastUtil.showShort(_mActivity, msg);
            }
            _mActivity.finish();
        }

        @Override
        public void onFailed(String msg) {
            if (mType != 1) {
                // The third argument to onFailed is passed as an empty string.
                SDKYXNotifier.getInstance().getPayNotifier().onFailed(mOrderInfo.getcPOrderID(), msg, "");
            }
            _mActivity.finish();
        }

    };

    /**
     * Acts only when both the request code and the result code equal 7477, and it then expects
     * data to be non-null. It takes the passcode stored under PayCodeFragment.FLAG_BACK and
     * resends the order with payMethod, count 1, the ticket id and the product id. The reply is
     * routed like the reply in pay.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 7477 && resultCode == 7477) {
            String passcode = data.getString(PayCodeFragment.FLAG_BACK);
            showLoading();
            HttpHelper.getInstance().sdk_pay(
                    _mActivity,
                    CacheHelper.getHelper().getCurrentAuth(),
                    SPUtil.get(_mActivity, "7477_appid"), // 获取appid
                    mGameRoleInfo.getServerID(),
                    Float.parseFloat(String.valueOf(mOrderInfo.getAmount())),
                    payMethod, //支付方式
                    String.valueOf(1),
                    mOrderInfo.getcPOrderID(),
                    mOrderInfo.getProductName(),
                    mOrderInfo.getExtrasParams(),
                    passcode,
                    mTicietId,
                    mOrderInfo.getProductID(),
                    mGameRoleInfo.getGameRoleID(),
                    mGameRoleInfo.getGameRoleName(),
                    new HttpCallback<PayBean>() {
                        @Override
                        public void onSuccess(final PayBean data) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    mOrderInfo.setsPOrderID(data.getOrder_id());
                                    if (PAY_TYPE_ALIPAY.equals(payMethod)) { // 支付宝
                                        PayWrapper.getInstance().alipay(_mActivity, data.getOrderinfo(), mResultCallback);
                                    } else if (PAY_TYPE_CARD.equals(payMethod)) { // 一键支付
                                        PayWrapper.getInstance().yeepay(_mActivity, data.getOrderinfo(), mResultCallback);
                                    } else { // 微信
                                        PayWrapper.getInstance().wechatH5(_mActivity, data, mOrderInfo, mGameRoleInfo);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onFailure(final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike pay(), no toast is shown here. The failure goes
                                    // straight to onFailed, which finishes the activity.
                                    mResultCallback.onFailed(message);
                                    hideLoading();
                                }
                            });
                        }
                    }
            );
        }
    }

    // 发送余额变更的广播
    private void sendCoinChangeBroadcast() {
        // The broadcast has an action and no extras, so receivers learn only that the balance
        // changed, not the new value.
        Intent intent = new Intent("com.lanrenia.action.COIN_CHANGE");
        _mActivity.sendBroadcast(intent);
    }

}
