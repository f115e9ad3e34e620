/*
 * Lists VIP gift packs and claims one when its row button is pressed. initView creates the adapter
 * in VIP mode and loads the list once. A press on a card whose status is 0 calls getCard, and any
 * other status shows a toast without a request. On success getCard marks the card's status as 1,
 * shows the returned card number and asks the parent GiftBagFragment to reload the record tab. On
 * failure it toasts the server message.
 */
package com.lanrenia.sdk.ui.personal.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.CardBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.adapter.GiftListAdapter;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.widget.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftVipFragment extends BaseBackFragment {
    /**
     * Rows for the adapter; loads append to this list and then call notifyDataSetChanged.
     */
    private List<CardBean> mDatas;
    private GiftListAdapter mAdapter;
    private TextView mEmptyView;
    private ListView mListView;

    private int mTotalPage;
    private int mPage = 1;


    public static GiftVipFragment newInstance() {
        Bundle args = new Bundle();
        GiftVipFragment fragment = new GiftVipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_list");
    }

    /**
     * Nothing is added beyond the base behaviour; data loads only once, from initView.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {
        mDatas = new ArrayList<>();
        mEmptyView = findViewById(RUtil.id("sdk7477_tv_empty"));
        mListView = findViewById(RUtil.id("sdk7477_list_view"));
        mAdapter = new GiftListAdapter(mDatas, _mActivity, GiftListAdapter.TYPE_GIFT_VIP);
        mListView.setAdapter(mAdapter);

        mEmptyView.setVisibility(View.GONE);
        mAdapter.setmGiftCallBack(new GiftListAdapter.GiftCallBack() {
            @Override
            public void clicked(int position) {
                CardBean cardBean = (CardBean) mAdapter.getItem(position);
                // Only status 0 counts as claimable; for example status 1, set after a successful
                // claim, leads to the toast.
                if(cardBean.getStatus() == 0){
                    getCard(cardBean);
                }else{
                    ToastUtil.showLong(_mActivity,"已领取过");
                }
            }
        });
        loadDataByPage(mPage);
    }


    /**
     * 领取VIP
     */
    private void getCard(final CardBean cardBean) {
        // Both callbacks call hideLoading, so the indicator is cleared on success and on failure.
        showLoading();
        // The same card id is sent along with a "vip" argument through getVipBag rather than
        // getcard.
        HttpHelper.getInstance().getVipBag(_mActivity, CacheHelper.getHelper().getCurrentAuth(), cardBean.getCard_id(),"vip", new HttpCallback<CardBean>() {
            @Override
            public void onSuccess(final CardBean data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // The status is updated on the held CardBean, so a second press on the
                        // same row shows the toast without another request or a list reload.
                        cardBean.setStatus(1);
                        DialogHelper.getInstance().showGetCardSuccessDialog(_mActivity, data.getCard_num());
                        // The cast expects a GiftBagFragment parent; without a parent fragment the
                        // record refresh is skipped.
                        GiftBagFragment parentFragment = (GiftBagFragment) getParentFragment();
                        if (parentFragment != null) {
                            parentFragment.updateCase(cardBean);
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
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadDataByPage(int page) {
        // The page argument is not sent, because vip_gift_list takes only the auth.
        HttpHelper.getInstance().vip_gift_list(_mActivity, CacheHelper.getHelper().getCurrentAuth(), new HttpCallback<List<CardBean>>() {
            @Override
            public void onSuccess(final List<CardBean> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            // Rows are appended, not replaced; in this file the method is called
                            // only from initView.
                            mDatas.addAll(data);
                        }
                        // The notify and hint check also run on a null response, so the hint
                        // reflects whatever rows are already present.
                        mAdapter.notifyDataSetChanged();
                        if (mDatas.isEmpty()) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure keeps any existing rows and shows the hint only when nothing
                        // has loaded.
                        if (mDatas.size() <= 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

}
