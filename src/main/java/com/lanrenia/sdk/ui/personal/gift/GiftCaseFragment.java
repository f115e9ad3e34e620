/*
 * Shows the user's claimed-card record as a list. initView creates the adapter over mDatas in log
 * mode and requests page 1. Each successful response replaces the list contents wholesale, so when
 * the parent calls loadGiftMsgs again the list is refreshed rather than extended. Tapping a row
 * reopens the success dialog with that card's number.
 */
package com.lanrenia.sdk.ui.personal.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class GiftCaseFragment extends BaseBackFragment {
    /**
     * Rows for the adapter; the code changes this list in place and then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    private List<CardBean> mDatas;
    private GiftListAdapter mAdapter;
    private TextView mEmptyView;
    private ListView mListView;

    private int mTotalPage;
    private int mPage = 1;

    public static GiftCaseFragment newInstance() {
        Bundle args = new Bundle();
        GiftCaseFragment fragment = new GiftCaseFragment();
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
        mEmptyView = findViewById(RUtil.id("sdk7477_tv_empty"));
        mListView = findViewById(RUtil.id("sdk7477_list_view"));
        mAdapter = new GiftListAdapter(mDatas, _mActivity, GiftListAdapter.TYPE_GIFT_LOG);
        mListView.setAdapter(mAdapter);

        // The empty hint stays hidden until a response decides whether there is anything to show.
        mEmptyView.setVisibility(View.GONE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the tapped position as an index into mDatas to get the stored card number.
                DialogHelper.getInstance().showGetCardSuccessDialog(_mActivity, mDatas.get(position).getCard_num());
            }
        });
        loadGiftMsgs(mPage);
    }


    /**
     * 加载数据
     */
    public void loadGiftMsgs(int page) {
        // The page value is passed straight to card_log; both callbacks move to the UI thread
        // before they touch the list or views.
        HttpHelper.getInstance().card_log(_mActivity, CacheHelper.getHelper().getCurrentAuth(), page, new HttpCallback<List<CardBean>>() {
            @Override
            public void onSuccess(final List<CardBean> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response leaves the previous rows and hint untouched; a non-null
                        // one replaces all rows, so an empty list clears the rows and shows the
                        // hint.
                        if (data != null) {
                            mDatas.clear();
                            mDatas.addAll(data);
                            mAdapter.notifyDataSetChanged();
                            if (mDatas.isEmpty()) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure any rows already shown are kept; the hint appears only when
                        // there are none.
                        if (mDatas.size() <= 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }
}
