/*
 * Shows a list of strategy articles held in a shared list on PublicFunHelper, and opens a tapped
 * article as a full-screen HTML page. initView binds the header and list, gives the shared list to
 * StrategyAdapter, then calls loadData, which goes to the network only when that list is null or
 * empty. A tap asks for the article detail by its aid. On success it opens the returned content,
 * marks the row read and appends the aid to a read-ids string kept through SPUtil. The adapter and
 * the click handler index the same shared list, so its positions must match the adapter rows.
 */
package com.lanrenia.sdk.ui.personal.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.PublicFunHelper;
import com.lanrenia.sdk.net.bean.StrategyBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.WebFragment;
import com.lanrenia.sdk.ui.adapter.StrategyAdapter;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.welfaresdk.SPUtil;

public class StrategyFragment extends BaseBackFragment {
    private ListView mListView;
    private StrategyAdapter mAdapter;
    /**
     * Empty-state view. It starts hidden and is shown when loading fails or returns no items.
     */
    View sdk7477_tv_empty;

    public static StrategyFragment newInstance() {
        Bundle bundle = new Bundle();
        StrategyFragment fragment = new StrategyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_notice");
    }

    @Override
    protected void initView() {
        mTitle = findViewById(RUtil.id("sdk_7477_head_title"));
        mTitle.getPaint().setFakeBoldText(true);
        sdk7477_tv_empty = findViewById(RUtil.id("sdk7477_tv_empty"));
        mTitle.setText(RUtil.string("sdk7477_strategy"));
        mIvClose = findViewById(RUtil.id("sdk_7477_head_close"));
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });
        // Starts hidden; loadData then decides whether it shows.
        sdk7477_tv_empty.setVisibility(View.GONE);
        mListView = findViewById(RUtil.id("sdk7477_list_view"));
        // The adapter holds the list reference returned at this moment. Later loads reach the
        // screen through notifyDataSetChanged only if they change this same list object.
        mAdapter = new StrategyAdapter(PublicFunHelper.getInstance().getmStrategyBeans(), _mActivity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The aid is taken from the shared list at the tapped position and sent with the
                // current auth token. Both callbacks move to the UI thread before touching views
                // or the adapter.
                HttpHelper.getInstance().strategy_detail(getContext(), CacheHelper.getHelper().getCurrentAuth(), PublicFunHelper.getInstance().getmStrategyBeans().get(position).getAid(), new HttpCallback<StrategyBean>() {
                    @Override
                    public void onSuccess(final StrategyBean data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The article body, not a link, is passed on; openH5 sets the
                                // load-HTML flag alongside it.
                                openH5(data.getContent());
                                mAdapter.getItem(position).setHas_read("1");
                                // read ids are stored joined by "&&&"
                                String has_read_ids = SPUtil.get(_mActivity, "STRATEGY_READED_IDS", "");
                                // Example: with nothing stored, tapping aid 12 saves "12"; tapping
                                // 34 next gives "12&&&34". Tapping 12 again appends it once more.
                                SPUtil.save(_mActivity, "STRATEGY_READED_IDS", TextUtils.isEmpty(has_read_ids) ? mAdapter.getItem(position).getAid() : has_read_ids + "&&&" + mAdapter.getItem(position).getAid());
                                // Redraws the rows so the read mark set above appears.
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(getContext(), "攻略获取失败");
                            }
                        });
                    }
                });
            }
        });
        loadData();
    }

    /**
     * Starts SDKActivity in full theme, not cancelable, hosting the fragment tagged
     * WebFragment.TAG; the string goes under the URL key together with KEY_IS_LOAD_HTML.
     */
    private void openH5(final String url) {
        Intent intent = new Intent(_mActivity, SDKActivity.class);
        intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
        intent.putExtra("KEY_CANCELABLE", false);
        intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_FRAGMENT_WEB_URL", url);
        bundle.putBoolean("KEY_IS_LOAD_HTML", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void loadData() {
        // Fast path: if the shared list already has items, no request is made.
        if (!(PublicFunHelper.getInstance().getmStrategyBeans() == null || PublicFunHelper.getInstance().getmStrategyBeans().isEmpty())) {
            sdk7477_tv_empty.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Nothing is done on start. Both outcomes below call hideLoading.
        PublicFunHelper.getInstance().loadStrategyDatas(getContext(), new PublicFunHelper.PublicResultCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                mAdapter.notifyDataSetChanged();
                hideLoading();
                // Checked again because a successful load can still leave the list empty.
                if (PublicFunHelper.getInstance().getmStrategyBeans() == null || PublicFunHelper.getInstance().getmStrategyBeans().isEmpty()) {
                    sdk7477_tv_empty.setVisibility(View.VISIBLE);
                } else {
                    sdk7477_tv_empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
                hideLoading();
                // On error the empty view is shown and the adapter is left as it was.
                sdk7477_tv_empty.setVisibility(View.VISIBLE);
            }
        });
    }
}
