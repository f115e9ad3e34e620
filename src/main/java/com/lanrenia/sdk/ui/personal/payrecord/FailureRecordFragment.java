/*
 * Shows the failed pay records in a LoadListView that asks for further pages through onLoad.
 * initView resets the backing list and page, binds the adapter, and sends its item callback to a
 * full-screen SDKActivity that hosts WebFragment with the customer-service URL. loadLists then
 * fetches page 1. Each fetched bean goes through convert, which marks it unsuccessful, before it
 * is appended to mDatas. mPage only moves forward when a later page arrives.
 */
package com.lanrenia.sdk.ui.personal.payrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.PayRecordDetailBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.WebFragment;
import com.lanrenia.sdk.ui.adapter.PayRecordDetailAdapter;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录（失败界面）
 */
public class FailureRecordFragment extends BaseBackFragment implements LoadListView.ILoadListener2 {
    /**
     * Backs the adapter. It grows only by appending and is replaced only in initView.
     */
    private List<PayRecordDetailBean> mDatas;
    private LoadListView mListView;
    private TextView mEmptyView;
    private PayRecordDetailAdapter mAdapter;
    /**
     * The last page that loaded successfully. onLoad asks for the page after it.
     */
    private int mPage = 1;

    public static FailureRecordFragment newInstance() {
        Bundle args = new Bundle();
        FailureRecordFragment fragment = new FailureRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_list2");
    }

    @Override
    protected void initView() {
        // A new list is made each time the view is built, from page 1 again. An adapter kept from
        // before is pointed at it through onDataChange.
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

        mAdapter.setCallBack(new PayRecordDetailAdapter.CallBack() {
            @Override
            public void clicked(int position) {
                // The extras tell SDKActivity to use the full theme, not to close on outside
                // touch, and to show WebFragment.
                Intent intent = new Intent(_mActivity, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
                intent.putExtra("KEY_CANCELABLE", false);
                intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
                Bundle bundle = new Bundle();
                // The web page address comes from the cached app info. Its title is the
                // customer-service centre.
                bundle.putString("KEY_FRAGMENT_WEB_URL", CacheHelper.getHelper().getmAppInfoBean().getKf_url());
                bundle.putString("KEY_FRAGMENT_WEB_TITLE", "客服中心");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        loadLists();
    }

    private void loadLists() {
        // The first screen always asks for page 1, which matches mPage as reset in initView.
        HttpHelper.getInstance().get_pay_log(_mActivity, 2, 1, new HttpCallback<List<PayRecordDetailBean>>() {
            @Override
            public void onSuccess(final List<PayRecordDetailBean> data) {
                FailureRecordFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDatas.addAll(convert(data));
                        mAdapter.notifyDataSetChanged();
                        // The empty view is only hidden here, never shown, so an empty first page
                        // leaves it as the layout set it.
                        if (!mDatas.isEmpty()) {
                            mEmptyView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                FailureRecordFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the empty view is shown only when no rows were loaded before.
                        if (mDatas.isEmpty()) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }


    /**
     * Sets paySuccess false on each bean in place and returns a new list with the same beans in
     * order. An empty input gives an empty list.
     */
    private List<PayRecordDetailBean> convert(List<PayRecordDetailBean> data) {
        List<PayRecordDetailBean> newData = new ArrayList<>();
        for (PayRecordDetailBean bean : data) {
            bean.setPaySuccess(false);
            newData.add(bean);
        }
        return newData;
    }

    @Override
    public void onLoad() {
        // Example: with mPage 1 this requests page 2. mPage changes only on success, so after a
        // failure the next onLoad asks for page 2 again.
        final int loadPage = mPage + 1;
        HttpHelper.getInstance().get_pay_log(_mActivity, 2, loadPage, new HttpCallback<List<PayRecordDetailBean>>() {
            @Override
            public void onSuccess(final List<PayRecordDetailBean> data) {
                FailureRecordFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPage = loadPage;
                        mDatas.addAll(convert(data));
                        // Always-scroll transcript mode with stack-from-bottom keeps the view at
                        // the end, so the rows just appended come into sight.
                        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        mListView.setStackFromBottom(true);
                        // Ends the list's loading state so it can call onLoad again. It is called
                        // on both success and failure for this reason.
                        mListView.loadComplete();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                FailureRecordFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListView.loadComplete();
                    }
                });
            }
        });
    }
}
