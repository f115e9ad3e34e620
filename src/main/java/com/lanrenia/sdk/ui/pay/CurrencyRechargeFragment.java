/*
 * Lets the user pick a currency recharge package from a grid, optionally apply a coupon, and go on
 * to payment. onCreate reads an optional coupon argument and calls getData. getData loads the
 * packages and preselects the first one priced at or above the coupon's minimum, or 10. It then
 * loads coupons and counts those usable for that package. Package taps recount coupons and drop
 * any chosen coupon. The coupon label and the checkbox open CashFragment, whose answer in
 * onFragmentResult sets or clears mCashBean and the shown price. The recharge button checks
 * real-name and pay-code status before building an order for PayFragment.
 */
package com.lanrenia.sdk.ui.pay;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.CashBean;
import com.lanrenia.sdk.net.bean.CoinBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.adapter.CurrencyRechargeAdapter;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.ui.personal.account.RealNameFragment;
import com.lanrenia.sdk.ui.personal.cash.CashFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CurrencyRechargeFragment extends BaseBackFragment {

	private GridView mGridView;
	private TextView mMoney, mCash;
	private CheckBox mCheckBox;
	/**
	 * Package list shared with the adapter. getData appends to it, and the grid shows the loaded
	 * items after notifyDataSetChanged.
	 */
	private List<CoinBean> mData = new ArrayList<>();
	private CurrencyRechargeAdapter mCurrencyRechargeAdapter;
	/**
	 * Index into mData of the chosen package. The coupon picker, the discount display and the
	 * order all read it.
	 */
	private int selectPos;
	/**
	 * Coupons from the server; null until get_user_coupon_list succeeds.
	 */
	private List<CashBean> mCashData;
	/**
	 * Number of coupons whose minimum payment the chosen package meets. Zero blocks the coupon
	 * picker unless a coupon was passed in.
	 */
	private int canUseCount;
	/**
	 * Coupon chosen in CashFragment. When the order is built it takes precedence over
	 * fromCashBean.
	 */
	private CashBean mCashBean;
	/**
	 * Coupon passed in through newInstance. It decides the preselected package and stays applied
	 * until the user picks another package or closes the picker without a choice.
	 */
	private CashBean fromCashBean;
	public static final String M_CASH_BEAN = "M_CASH_BEAN";

	/**
	 * Filled by getData's callbacks. pos is the preselected package and stays 0 if no package
	 * reaches the minimum.
	 */
	int couponCount = 0;
	int pos = 0;

	/**
	 * 充值界面
	 */
	public static CurrencyRechargeFragment newInstance(CashBean cashBean) {
		Bundle args = new Bundle();
		args.putSerializable(M_CASH_BEAN, cashBean);
		CurrencyRechargeFragment fragment = new CurrencyRechargeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return RUtil.layout("sdk7477_frag_currency_recharge");
	}

	@Override
	protected void initView() {
		findViewById(RUtil.id("sdk_7477_head_close")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_mActivity.onBackPressed();
			}
		});

		TextView title = findViewById(RUtil.id("sdk_7477_head_title"));
		title.setText(RUtil.string("sdk7477_currency_recharge"));

		mGridView = findViewById(RUtil.id("sdk7477_currency_recharge_grid"));
		mGridView.setNumColumns(3);
		mMoney = findViewById(RUtil.id("sdk7477_currency_recharge_money"));
		mCheckBox = findViewById(RUtil.id("sdk7477_currency_recharge_checkbox"));
		mCash = findViewById(RUtil.id("sdk7477_currency_recharge_cash"));
		mCurrencyRechargeAdapter = new CurrencyRechargeAdapter(_mActivity, mData);
		mGridView.setAdapter(mCurrencyRechargeAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectPos = position;
				mCurrencyRechargeAdapter.changeState(position);
				mMoney.setText(mData.get(position).getMoney() + "元");
				mCheckBox.setChecked(false);
				// The coupon shown before goes with the choice of package.
				mCashBean = null;
				fromCashBean = null;
				// Counts the coupons whose minimum payment, parsed as an integer, is at most this
				// package's price. Example: minimums "10" and "50" with a 30 package give 1.
				int jishu = 0;
				try {
					for (CashBean cashBean : mCashData) {
						if (Integer.parseInt(cashBean.getMinpaymoney()) <= mData.get(position).getMoney()) {
							jishu++;
						}
					}
				} catch (Exception e) {
					LogUtils.e(e.getMessage());
				}
				String text = "(" + jishu + "张可用)";
				canUseCount = jishu;
				SpannableStringBuilder builder = new SpannableStringBuilder(text);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(_mActivity, RUtil.color("sdk7477_bt_bg_color")));
				// The span runs from index 1 to length-1, so only the text between the parentheses
				// is colored; for "(1张可用)" that is "1张可用".
				builder.setSpan(redSpan, 1, text.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				mCash.setText(builder);
			}
		});

		mCash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label and the checkbox both open the coupon picker. They are blocked when no
				// package is loaded, or when no coupon qualifies and none was passed in.
				if (mData.isEmpty() || canUseCount <= 0 && fromCashBean == null) {
					ToastUtil.showShort(_mActivity, "暂无可以使用的代金券");
					mCheckBox.setChecked(false);
					return;
				}
				// Opens the picker for the chosen package. Its answer comes back in
				// onFragmentResult under request code 7477.
				startForResult(CashFragment.newInstance(mData.get(selectPos)), 7477);
			}
		});

		mCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same guard as the label. The click has already toggled the box, so
				// setChecked(false) undoes that tick.
				if (mData.isEmpty() || canUseCount <= 0 && fromCashBean == null) {
					ToastUtil.showShort(_mActivity, "暂无可以使用的代金券");
					mCheckBox.setChecked(false);
					return;
				}
				startForResult(CashFragment.newInstance(mData.get(selectPos)), 7477);
			}
		});

		findViewById(RUtil.id("sdk7477_currency_recharge")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a package loaded there is nothing to order.
				if (mData.isEmpty()) {
					return;
				}
				// The real-name check comes first. When the status enables pay_fcm and the cached
				// user has no id card, the user must verify before paying.
				if (CacheHelper.getHelper().getmStatusBean().getPay_fcm() && TextUtils.isEmpty(CacheHelper.getHelper().getmUserInfo().getId_card())) {
					start(RealNameFragment.newInstance("", false, null, null, null, "", ""));
				} else {
					// Next, a user without a currency pay password is sent to set one. An order is
					// built only when both checks pass.
					if (!CacheHelper.getHelper().getmUserInfo().getCoin_sec_pwd()) {
						start(SetPayCodeFragment.newInstance());
					} else {
						// A recharge has no game role, so a placeholder role with server "0" and
						// the username is made, and the game order id is left empty.
						GameRoleInfo gameRoleInfo = new GameRoleInfo();
						gameRoleInfo.setServerID("0");
						gameRoleInfo.setServerName("[充值账号]");
						gameRoleInfo.setGameRoleName(CacheHelper.getHelper().getmUserInfo().getUsername());
						OrderInfo orderInfo = new OrderInfo();
						orderInfo.setcPOrderID("");
						orderInfo.setProductID(mData.get(selectPos).getProduct_id());
						orderInfo.setProductName(mData.get(selectPos).getName());
						orderInfo.setAmount(mData.get(selectPos).getMoney());
						orderInfo.setProNameDisplayTypes(1);
						// The activity's back handling runs before PayFragment is started.
						_mActivity.onBackPressedSupport();
						// Ticket id precedence: the picked coupon first, then the passed-in
						// coupon, otherwise "0" for none.
						if (mCashBean != null) {
							start(PayFragment.newInstance(gameRoleInfo, orderInfo, 1, mCashBean.getUserticketid()));
						} else if(fromCashBean != null) {
							start(PayFragment.newInstance(gameRoleInfo, orderInfo, 1, fromCashBean.getUserticketid()));
						} else{
							start(PayFragment.newInstance(gameRoleInfo, orderInfo, 1, "0"));
						}
					}
				}

			}
		});
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		if (requestCode == 7477 && resultCode == 7477) {
			// The picker returns the chosen coupon under FLAG_CASH. A null coupon leaves the
			// current display unchanged.
			mCashBean = (CashBean) data.getSerializable(CashFragment.FLAG_CASH);
			if (mCashBean != null) {
				String text = "(" + mCashBean.getName() + ")";
				SpannableStringBuilder builder = new SpannableStringBuilder(text);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(_mActivity, RUtil.color("sdk7477_bt_bg_color")));
				builder.setSpan(redSpan, 1, text.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				mCash.setText(builder);
				// The shown price is the package money minus the coupon's money parsed as an
				// integer; a 30 package with a "5" coupon shows 25元.
				mMoney.setText(mData.get(selectPos).getMoney() - Integer.parseInt(mCashBean.getMoney()) + "元");
				mCheckBox.setChecked(true);
			}

		}

		// A null result means the picker closed without a choice. The count and the undiscounted
		// price are restored, and no coupon goes with the order.
		if (requestCode == 7477 && data == null) {
			int jishu = 0;
			try {
				for (CashBean cashBean : mCashData) {
					if (Integer.parseInt(cashBean.getMinpaymoney()) <= mData.get(selectPos).getMoney()) {
						jishu++;
					}
				}
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
			}
			String text = "(" + jishu + "张可用)";
			canUseCount = jishu;
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(_mActivity, RUtil.color("sdk7477_bt_bg_color")));
			builder.setSpan(redSpan, 1, text.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mCash.setText(builder);
			mCheckBox.setChecked(false);
			mMoney.setText(mData.get(selectPos).getMoney() + "元");
			mCashBean = null;
			fromCashBean = null;

			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			// A passed-in coupon's minimum payment decides which package is preselected. Without
			// one, the first package of at least 10 is chosen.
			fromCashBean = (CashBean) getArguments().getSerializable(M_CASH_BEAN);
			if(fromCashBean != null){
				getData(Integer.parseInt(fromCashBean.getMinpaymoney()));
			}else{
				getData(10);
			}
		}else{
			getData(10);
		}
	}

	private void getData(int minMoney) {
		HttpHelper.getInstance().get_hand_coin_list(_mActivity, new HttpCallback<List<CoinBean>>() {
			@Override
			public void onSuccess(List<CoinBean> data) {
				// Appends rather than replaces, since the adapter holds this same list.
				mData.addAll(data);
				// Picks the first package, in server order, whose money reaches minMoney. Example:
				// minMoney 30 over 6, 30 and 98 gives pos 1.
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).getMoney() >= minMoney) {
						pos = i;
						break;
					}
				}
				// Coupons are requested only after the packages have loaded, so the count can use
				// mData.get(pos).
				HttpHelper.getInstance().get_user_coupon_list(_mActivity, new HttpCallback<List<CashBean>>() {
					@Override
					public void onSuccess(List<CashBean> data) {
						mCashData = data;
						// With no packages loaded, couponCount stays 0.
						if (mData.size() > 0) {
							for (CashBean cashBean : mCashData) {
								if (Integer.parseInt(cashBean.getMinpaymoney()) <= mData.get(pos).getMoney()) {
									couponCount = couponCount + 1;
								}
							}
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								String text = "(" + couponCount + "张可用)";
								canUseCount = couponCount;
								SpannableStringBuilder builder = new SpannableStringBuilder(text);
								ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(_mActivity, RUtil.color("sdk7477_bt_bg_color")));
								builder.setSpan(redSpan, 1, text.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								mCash.setText(builder);

								// Preselection happens only here, after the coupons load. If the
								// coupon request fails, selectPos keeps its default of 0.
								selectPos = pos;
								mCurrencyRechargeAdapter.changeState(selectPos);
								mMoney.setText(mData.get(pos).getMoney() + "元");
								mCurrencyRechargeAdapter.notifyDataSetChanged();

								//当前有点代金券来的就使用默认的
								if(fromCashBean != null){
									String text1 = "(" + fromCashBean.getName() + ")";
									SpannableStringBuilder builder1= new SpannableStringBuilder(text1);
									ForegroundColorSpan redSpan1 = new ForegroundColorSpan(ContextCompat.getColor(_mActivity, RUtil.color("sdk7477_bt_bg_color")));
									builder1.setSpan(redSpan1, 1, text1.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									mCash.setText(builder1);
									// Shows the price already reduced by the passed-in coupon's
									// money, the same way a picked coupon is shown.
									mMoney.setText(mData.get(selectPos).getMoney() - Integer.parseInt(fromCashBean.getMoney()) + "元");
									mCheckBox.setChecked(true);
									mCurrencyRechargeAdapter.notifyDataSetChanged();
								}
							}
						});
					}

					@Override
					public void onFailure(String msg) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// On coupon failure the count becomes zero, which blocks the
								// picker unless a coupon was passed in.
								canUseCount = 0;
								SpannableStringBuilder builder = new SpannableStringBuilder("(0张可用)");
								ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(_mActivity, RUtil.color("sdk7477_bt_bg_color")));
								// The fixed span from 1 to 5 covers "0张可用" in the six-character
								// text, matching the length-1 rule used elsewhere.
								builder.setSpan(redSpan, 1, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								mCash.setText(builder);
							}
						});
					}
				});
			}

			// If the package list fails to load, the grid stays empty, coupons are never
			// requested and the message is shown.
			@Override
			public void onFailure(String msg) {
				showToast(msg);
			}
		});
	}

}
