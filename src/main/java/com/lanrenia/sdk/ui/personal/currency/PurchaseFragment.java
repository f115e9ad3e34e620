/*
 * Shows a paged list of CurrencyBean records fetched by get_coin_log with 1 as its second
 * argument, and marks each record as a purchase before display. initView clears the shared list,
 * resets the page to 1, binds the adapter and calls loadLists. Later pages come through onLoad
 * when LoadListView asks for more. Callbacks post their work to the UI thread before changing
 * mDatas or views. mPage is updated only when a page arrives, so a failed request is retried with
 * the same page number.
 */
package com.lanrenia.sdk.ui.personal.currency;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.CurrencyBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.adapter.CurrencyListAdapter;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

public class PurchaseFragment extends BaseBackFragment implements LoadListView.ILoadListener2{

    private LoadListView mListView;
    private CurrencyListAdapter mAdapter;
    private TextView mEmptyView;
    /**
     * Highest page fetched so far; onLoad requests the next one.
     */
    private int mPage = 1;
    /**
     * The adapter holds this same list object, so appending here is how new rows reach the screen.
     */
    private List<CurrencyBean> mDatas;

    public static PurchaseFragment newInstance() {
        Bundle args = new Bundle();
        PurchaseFragment fragment = new PurchaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_list2");
    }

    @Override
    protected void initView() {
        // Replaced each time the view is built, so no rows from a previous view survive.
        mDatas = new ArrayList<>();
        mPage = 1;
        mListView = findViewById(RUtil.id("sdk7477_list_view"));
        mEmptyView = findViewById(RUtil.id("sdk7477_tv_empty"));
        mListView.setInterface(this);

        // Reuses an adapter that outlived the previous view by handing it the fresh list.
        if (mAdapter == null) {
            mAdapter = new CurrencyListAdapter(mDatas, _mActivity);
        }else{
            mAdapter.onDataChange(mDatas);
        }
        mListView.setAdapter(mAdapter);
        loadLists(mPage);

    }

    /**
     * Sets ifPurchase to true on every incoming bean, changing the beans themselves, and returns
     * them in a new list in the same order.
     */
    private List<CurrencyBean> convert(List<CurrencyBean> data) {
        List<CurrencyBean> dataList = new ArrayList<>();
        for (CurrencyBean c: data) {
            c.setIfPurchase(true);
            dataList.add(c);
        }
        return dataList;
    }

    private void loadLists(int page) {
        HttpHelper.getInstance().get_coin_log(_mActivity, 1, page, new HttpCallback<List<CurrencyBean>>() {
            @Override
            public void onSuccess(List<CurrencyBean> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDatas.addAll(convert(data));
                        mAdapter.notifyDataSetChanged();
                        // An empty successful response does not make the empty view visible; only
                        // a failure with no rows does.
                        if (!mDatas.isEmpty()) {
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
                        // Rows from earlier pages keep the empty view hidden even when this
                        // request fails.
                        if (mDatas.isEmpty()) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onLoad() {
        // Not stored until success. For example, from mPage 1 a failed load of page 2 keeps mPage
        // at 1, so page 2 is requested again.
        final int loadPage = mPage + 1;
        HttpHelper.getInstance().get_coin_log(_mActivity, 1, loadPage, new HttpCallback<List<CurrencyBean>>() {
            @Override
            public void onSuccess(List<CurrencyBean> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPage = loadPage;
                        mDatas.addAll(convert(data));
                        // These two settings keep the list scrolled to its last rows as a new page
                        // is appended.
                        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        mListView.setStackFromBottom(true);
                        mListView.loadComplete();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the loading state on failure too, so a later scroll can trigger
                        // onLoad again.
                        mListView.loadComplete();
                    }
                });
            }
        });

    }
}
