/*
 * Shows the successful pay records in a LoadListView that asks for further pages through onLoad.
 * initView resets the backing list and page to 1, binds the adapter, and calls loadLists with that
 * page. Each fetched bean is marked successful by convert before being appended to mDatas. onLoad
 * requests the page after mPage and only advances mPage when that page arrives. Unlike the failure
 * list, it sets no item click callback on the adapter.
 */
package com.lanrenia.sdk.ui.personal.payrecord;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.PayRecordDetailBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.adapter.PayRecordDetailAdapter;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录（成功界面）
 */
public class SuccessRecordFragment extends BaseBackFragment implements LoadListView.ILoadListener2 {
    /**
     * Backs the adapter. It grows only by appending and is replaced only in initView.
     */
    private List<PayRecordDetailBean> mDatas;
    private LoadListView mListView;
    private TextView mEmptyView;
    private PayRecordDetailAdapter mAdapter;
    /**
     * The last page that loaded successfully, reset to 1 on each view build.
     */
    private int mPage = 1;

    public static SuccessRecordFragment newInstance() {
        Bundle args = new Bundle();
        SuccessRecordFragment fragment = new SuccessRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_list2");
    }

    @Override
    protected void initView() {
        // A new list is made each build, from page 1 again. A kept adapter is repointed to it with
        // onDataChange.
        mDatas = new ArrayList<>();
        mPage = 1;
        mListView = findViewById(RUtil.id("sdk7477_list_view"));
        mEmptyView = findViewById(RUtil.id("sdk7477_tv_empty"));
        mListView.setInterface(this);
        if (mAdapter == null)
            mAdapter = new PayRecordDetailAdapter(mDatas, _mActivity);
        else
            mAdapter.onDataChange(mDatas);
        mListView.setAdapter(mAdapter);

        // Starts from page 1.
        loadLists(mPage);
    }

    private List<PayRecordDetailBean> convert(List<PayRecordDetailBean> data) {
        List<PayRecordDetailBean> newData = new ArrayList<>();
        for (PayRecordDetailBean bean : data) {
            // Marks each bean as successful in place. The returned list holds the same beans in
            // order, and empty input gives an empty list.
            bean.setPaySuccess(true);
            newData.add(bean);
        }
        return newData;
    }

    /**
     * Fetches the given page for this list and appends it. Here the first argument to get_pay_log
     * is 1, where the failure list passes 2.
     */
    private void loadLists(int page) {
        HttpHelper.getInstance().get_pay_log(_mActivity, 1, page, new HttpCallback<List<PayRecordDetailBean>>() {
            @Override
            public void onSuccess(final List<PayRecordDetailBean> data) {
                SuccessRecordFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDatas.addAll(convert(data));
                        mAdapter.notifyDataSetChanged();
                        // The empty view is only hidden here. An empty result leaves it as the
                        // layout set it.
                        if (!mDatas.isEmpty()) {
                            mEmptyView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                SuccessRecordFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The empty view is shown only when the failure comes before any row was
                        // loaded.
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
        // Example: with mPage 3 this requests page 4. A failed request leaves mPage at 3, so the
        // next onLoad asks for page 4 again.
        final int loadPage = mPage + 1;
        HttpHelper.getInstance().get_pay_log(_mActivity, 1, loadPage, new HttpCallback<List<PayRecordDetailBean>>() {
            @Override
            public void onSuccess(final List<PayRecordDetailBean> data) {
                SuccessRecordFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Set only inside the success callback, so the page count never runs ahead
                        // of the rows actually loaded.
                        mPage = loadPage;
                        mDatas.addAll(convert(data));
                        // Keeps the list scrolled to its end, so the newly appended rows are in
                        // view.
                        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        mListView.setStackFromBottom(true);
                        // Clears the loading state on both outcomes, so the list can ask for the
                        // next page.
                        mListView.loadComplete();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                SuccessRecordFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListView.loadComplete();
                    }
                });
            }
        });
    }
}
