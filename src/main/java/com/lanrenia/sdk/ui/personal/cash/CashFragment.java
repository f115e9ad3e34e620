/*
 * Lists the user's vouchers from the shared list kept in PublicFunHelper, loading it only when the
 * list is null or empty. If the page is opened with a CoinBean, it works as a picker. Tapping a
 * voucher whose minimum payment is met returns it under FLAG_CASH with result code 7477 and goes
 * back. Without a CoinBean, a tap opens the recharge page for that voucher. Every tap also adds
 * the voucher's ticket id to a stored read-ids string and flags the voucher as read in memory.
 */
package com.lanrenia.sdk.ui.personal.cash;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.helper.PublicFunHelper;
import com.lanrenia.sdk.net.bean.CoinBean;
import com.lanrenia.sdk.ui.adapter.CashListAdapter;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.ui.pay.CurrencyRechargeFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.SPUtil;


public class CashFragment extends BaseBackFragment {
	/**
	 * Bundle key under which the chosen voucher is returned.
	 */
	public final static String FLAG_CASH = "FLAG_CASH";
	/**
	 * Argument key for the CoinBean; it is absent when the page is not opened as a picker.
	 */
	public final static String FLAG_COIN = "FLAG_COIN";
	private CoinBean mCoinBean;
	private CashListAdapter mCashListAdapter;
	private ListView mListView;
	View sdk7477_tv_empty;

	public static CashFragment newInstance(CoinBean coinBean) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(FLAG_COIN, coinBean);
		CashFragment fragment = new CashFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return RUtil.layout("sdk7477_frag_cash");
	}

	@Override
	protected void initView() {
		findViewById(RUtil.id("sdk_7477_head_close")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				_mActivity.onBackPressed();
			}
		});
		TextView tv = findViewById(RUtil.id("sdk_7477_head_title"));
		tv.setText(RUtil.string("sdk7477_cash"));
        sdk7477_tv_empty = findViewById(RUtil.id("sdk7477_tv_empty"));
		mListView = findViewById(RUtil.id("sdk7477_frag_cash_list"));
		sdk7477_tv_empty.setVisibility(View.GONE);
		// The adapter is built on the list object the helper returns now; later loads refresh it
		// with notifyDataSetChanged, not with a new adapter.
		mCashListAdapter = new CashListAdapter(PublicFunHelper.getInstance().getmCashBeans(), _mActivity);
		mListView.setAdapter(mCashListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mCoinBean != null) {
					// minpaymoney is a string parsed as an int and compared with the coin amount.
					// With money 50, a minimum of "30" returns the voucher, while "100" only shows
					// the toast. A non-numeric value makes parseInt throw NumberFormatException.
					if (mCoinBean.getMoney()>= Integer.parseInt(PublicFunHelper.getInstance().getmCashBeans().get(position).getMinpaymoney())) {
						Bundle bundle = new Bundle();
						bundle.putSerializable(FLAG_CASH, PublicFunHelper.getInstance().getmCashBeans().get(position));
						setFragmentResult(7477, bundle);
						_mActivity.onBackPressed();
					} else {
						showToast("当前代金券不满足使用条件");
					}
				} else {
					start(CurrencyRechargeFragment.newInstance(PublicFunHelper.getInstance().getmCashBeans().get(position)));
				}
				// This runs after either branch, even when the toast was shown. Ids are joined
				// with "&&&": an empty store plus id 12 gives "12", then adding 34 gives
				// "12&&&34". A repeated tap appends the same id again.
				String ids = SPUtil.get(_mActivity,"CASH_READED_IDS","");
                SPUtil.save(_mActivity,"CASH_READED_IDS", TextUtils.isEmpty(ids) ? PublicFunHelper.getInstance().getmCashBeans().get(position).getUserticketid(): ids + "&&&" + PublicFunHelper.getInstance().getmCashBeans().get(position).getUserticketid());
				PublicFunHelper.getInstance().getmCashBeans().get(position).isRead = true;
			}
		});
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// mCoinBean stays null when no argument was passed, which selects the recharge path in
			// the click handler.
			mCoinBean = (CoinBean) getArguments().getSerializable(FLAG_COIN);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroying the page also sets result code 7477, this time with a null bundle.
		setFragmentResult(7477, null);
	}

	private void getData() {
		// A load is started only when there is no list or it is empty; otherwise the cached list
		// is reused.
		if (PublicFunHelper.getInstance().getmCashBeans() == null || PublicFunHelper.getInstance().getmCashBeans().isEmpty()) {
			PublicFunHelper.getInstance().loadCashDatas(getContext(), new PublicFunHelper.PublicResultCallBack() {
				@Override
				public void onSuccess() {
					if (PublicFunHelper.getInstance().getmCashBeans().isEmpty()) {
						sdk7477_tv_empty.setVisibility(View.VISIBLE);
					} else {
						sdk7477_tv_empty.setVisibility(View.GONE);
					}
					mCashListAdapter.notifyDataSetChanged();
				}

				@Override
				public void onStart() {

				}

				@Override
				public void onError() {
                    // On error only the empty view is shown; the adapter is not refreshed.
                    sdk7477_tv_empty.setVisibility(View.VISIBLE);
				}
			});
		} else {
			if (PublicFunHelper.getInstance().getmCashBeans().isEmpty()) {
				sdk7477_tv_empty.setVisibility(View.VISIBLE);
			} else {
				sdk7477_tv_empty.setVisibility(View.GONE);
			}
			mCashListAdapter.notifyDataSetChanged();
		}
	}
}
