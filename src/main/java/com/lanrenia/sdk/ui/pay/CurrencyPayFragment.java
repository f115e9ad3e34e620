/*
 * Shows a payment in the SDK's in-game currency and completes it with a pay code. newInstance
 * packs the order and role into arguments, onCreate unpacks them, and initView renders amount,
 * product and balance from them. Tapping pay opens PayCodeFragment for a result. onFragmentResult
 * then sends the order, the role and the returned passcode to the server, reports the outcome to
 * the pay notifier and finishes the host activity.
 */
package com.lanrenia.sdk.ui.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.api.SDKYXNotifier;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.net.bean.CurrencySuccessBean;
import com.lanrenia.sdk.net.bean.MobileCoinBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.base.BaseMainFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;

public class CurrencyPayFragment extends BaseMainFragment {
	public static final String TAG = "CurrencyPayFragment";

	/**
	 * Argument keys under which newInstance stores the order and role, and under which onCreate
	 * reads them back.
	 */
	public static final String PAY_CURRENCY_GAMEROLEINFO = "PAY_CURRENCY_GAMEROLEINFO";
	public static final String PAY_CURRENCY_ORDERINFO = "PAY_CURRENCY_ORDERINFO";

	private TextView mTvCurrencyBalance, mTvCurrencyAmount, mTvGoods;
	private TextView mTvCheck;
	private GameRoleInfo mGameRoleInfo;
	private OrderInfo mOrderInfo;

	/**
	 * 手游币支付界面
	 */
	public static CurrencyPayFragment newInstance(OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Bundle args = new Bundle();
		// Both objects travel as Serializable fragment arguments, which Android keeps when it
		// recreates the fragment.
		args.putSerializable(PAY_CURRENCY_ORDERINFO, orderInfo);
		args.putSerializable(PAY_CURRENCY_GAMEROLEINFO, roleInfo);
		CurrencyPayFragment fragment = new CurrencyPayFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return RUtil.layout("sdk7477_frag_currency_pay");
	}

	@Override
	protected void initView() {
		title = findViewById(RUtil.id("sdk_7477_head_title"));
		title.setText(RUtil.string("sdk7477_pay_currency"));
		close = findViewById(RUtil.id("sdk_7477_head_close"));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_mActivity.onBackPressed();
			}
		});
		mTvCurrencyBalance = findViewById(RUtil.id("sdk7477_frag_currency_balance"));
		mTvCurrencyAmount = findViewById(RUtil.id("sdk7477_frag_currency_amount"));
		mTvGoods = findViewById(RUtil.id("sdk7477_frag_currency_goods"));
		mTvCheck = findViewById(RUtil.id("sdk7477_frag_currency_check"));
		// The amount line is colored by setBuilderText and the product line stays plain. Both read
		// mOrderInfo, so onCreate must have filled it before this runs.
		setBuilderText(RUtil.string("sdk7477_currency_amount"), mOrderInfo.getAmount() + "手游币", mTvCurrencyAmount, true);
		setBuilderText(RUtil.string("sdk7477_currency_goods"), mOrderInfo.getProductText(), mTvGoods, false);
		// The check label shows the bare amount, without the currency suffix used above.
		mTvCheck.setText("" + mOrderInfo.getAmount());
		findViewById(RUtil.id("sdk7477_frag_currency_pay")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 7477 is the request code here, and onFragmentResult checks it again together
				// with the result code.
				startForResult(PayCodeFragment.newInstance(), 7477);
			}
		});
		// The balance arrives asynchronously, so mTvCurrencyBalance keeps its earlier text until
		// the request succeeds.
		getCoin();
	}

	/**
	 * 设置支持多种颜色的文本信息
	 * 
	 * @param resID
	 * @param text
	 * @param textView
	 * @param isCheck
	 */
	private void setBuilderText(int resID, String text, TextView textView, boolean isCheck) {
		// The resource string is a format pattern, and its placeholder receives text.
		String content = String.format(getResources().getString(resID), text);
		if (isCheck) {
			// 判断设置包含部分文字的颜色
			SpannableStringBuilder ssb = new SpannableStringBuilder(content);
			ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#FF6600"));
			// Only the characters from index 4 to the end are colored orange, so the first four
			// characters of the formatted string keep the default color.
			ssb.setSpan(fcsRed, 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(ssb);
		} else {
			textView.setText(content);
		}
	}

	private void getCoin() {
		// Both callbacks post to the UI thread before they touch views or show a toast.
		HttpHelper.getInstance().get_coin(_mActivity, new HttpCallback<MobileCoinBean>() {
			@Override
			public void onSuccess(MobileCoinBean data) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mTvCurrencyBalance.setText(String.valueOf(data.getCoin_money()));
					}
				});
			}

			@Override
			public void onFailure(final String msg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showToast(msg);
					}
				});
			}
		});
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		// The payment goes on only when PayCodeFragment came back with result code 7477. Any other
		// result leaves the order unpaid and the screen open.
		if (requestCode == 7477 && resultCode == 7477) {
			String passcode = data.getString(PayCodeFragment.FLAG_BACK);
			// The passcode taken from the result bundle goes to the server along with the order
			// and the role.
			HttpHelper.getInstance().pay_platform(_mActivity, mOrderInfo, mGameRoleInfo, "", passcode, new HttpCallback<CurrencySuccessBean>() {
				@Override
				public void onSuccess(CurrencySuccessBean data) {
					// The server order id is stored on the order before the notifier reads it back
					// through getsPOrderID.
					mOrderInfo.setsPOrderID(data.orderId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Records the payment for analytics with the cached user's id and
							// name. It then tells the game the game order id, the extras and the
							// server order id.
							AnalysisHelper.getInstance().onPaymentSuccess(_mActivity,
								CacheHelper.getHelper().getmUserInfo().getUid(),CacheHelper.getHelper().getmUserInfo().getUsername(), mOrderInfo,
								mGameRoleInfo, false);
							SDKYXNotifier.getInstance().getPayNotifier().onSuccess(mOrderInfo.getcPOrderID(),
								mOrderInfo.getExtrasParams(), mOrderInfo.getsPOrderID());
							_mActivity.finish();
						}
					});
				}

				@Override
				public void onFailure(final String msg) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SDKYXNotifier.getInstance().getPayNotifier().onFailed(mOrderInfo.getcPOrderID(), msg, "");
							// Success and failure both end by finishing the host activity, so the
							// outcome reaches the game only through the pay notifier.
							_mActivity.finish();
						}
					});
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are expected from newInstance. initView reads mOrderInfo, so it has to be
		// set here.
		if (getArguments() != null) {
			mOrderInfo = (OrderInfo) getArguments().getSerializable(PAY_CURRENCY_ORDERINFO);
			mGameRoleInfo = (GameRoleInfo) getArguments().getSerializable(PAY_CURRENCY_GAMEROLEINFO);
		}

	}
}
