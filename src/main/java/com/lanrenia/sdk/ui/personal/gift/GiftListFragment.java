/*
 * Lists claimable gift cards and lets the user claim one. initView creates the adapter in gift
 * mode, routes its button callback to getCard and loads the list once. getCard shows a loading
 * indicator and calls getcard with the card id. On success it shows the returned card number and
 * asks the parent GiftBagFragment to refresh the record tab; on failure it toasts the server
 * message. Loaded rows are appended to mDatas rather than replacing it.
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
import com.lanrenia.sdk.widget.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftListFragment extends BaseBackFragment {
    private List<CardBean> mDatas;
    private GiftListAdapter mAdapter;
    private TextView mEmptyView;
    private ListView mListView;

    private int mPage = 1;
    private int mTotalPage;

    public static GiftListFragment newInstance() {
        Bundle args = new Bundle();
        GiftListFragment fragment = new GiftListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_list");
    }

    @Override
    protected void initView() {
        mDatas = new ArrayList<>();
        mListView = findViewById(RUtil.id("sdk7477_list_view"));
        mEmptyView = findViewById(RUtil.id("sdk7477_tv_empty"));
        mAdapter = new GiftListAdapter(mDatas, _mActivity, GiftListAdapter.TYPE_GIFT);
        mListView.setAdapter(mAdapter);

        // The adapter reports a pressed row by position; the item is fetched back through the
        // adapter and cast to CardBean.
        mAdapter.setmGiftCallBack(new GiftListAdapter.GiftCallBack() {
            @Override
            public void clicked(int position) {
                getCard((CardBean) mAdapter.getItem(position));
            }
        });

        mEmptyView.setVisibility(View.GONE);
        //加载数据
        loadGiftMsgsByPage(mPage);
    }


    private void getCard(final CardBean cardBean) {
        // Both callbacks call hideLoading, so the indicator is cleared whether the claim succeeds
        // or fails.
        showLoading();
        HttpHelper.getInstance().getcard(_mActivity, CacheHelper.getHelper().getCurrentAuth(), cardBean.getCard_id(),"", new HttpCallback<CardBean>() {
            @Override
            public void onSuccess(final CardBean data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        DialogHelper.getInstance().showGetCardSuccessDialog(_mActivity, data.getCard_num());
                        // The cast expects a GiftBagFragment parent; when there is no parent
                        // fragment the claim still succeeds, but no record refresh is requested.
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
    public void loadGiftMsgsByPage(int page) {
        // The page argument is never sent, because card_list takes only the auth, so each call
        // requests the same full list.
        HttpHelper.getInstance().card_list(_mActivity, CacheHelper.getHelper().getCurrentAuth(), new HttpCallback<List<CardBean>>() {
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
                        // reflects whatever the list already holds.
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
                        // A failure keeps any existing rows and shows the hint only when the list
                        // is empty.
                        if (mDatas.size() <= 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }
}
