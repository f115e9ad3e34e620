/*
 * Shows a list of notices held in a shared list from PublicFunHelper, and fetches that list only
 * when it is null or empty. The adapter is given the list returned by getmNoticeDatas(), and
 * loadData then refreshes it and sets the empty view. Tapping a row asks the server for that
 * notice's detail by its msg_id. On success, on the UI thread, it shows a dialog, marks the row
 * read and appends its id to a stored string of read ids. On failure it shows a toast.
 */
package com.lanrenia.sdk.ui.personal.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.PublicFunHelper;
import com.lanrenia.sdk.net.bean.BulletinBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.adapter.NoticeAdapter;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.widget.dialog.DialogHelper;
import com.lanrenia.welfaresdk.SPUtil;

/**
 * 公告内容界面
 */
public class NoticeFragment extends BaseBackFragment {
    public static final String TAG = NoticeFragment.class.getSimpleName();

    private ListView mListView;
    private NoticeAdapter mAdapter;
    /**
     * Empty-state view. It starts hidden and is shown when loading fails or yields no notices.
     */
    View sdk7477_tv_empty;

    public static NoticeFragment newInstance() {
        Bundle args = new Bundle();
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout is looked up by name at run time through RUtil, not through a generated R
        // constant.
        return RUtil.layout("sdk7477_frag_notice");
    }

    @Override
    protected void initView() {
        mTitle = findViewById(RUtil.id("sdk_7477_head_title"));
        mTitle.getPaint().setFakeBoldText(true);
        sdk7477_tv_empty = findViewById(RUtil.id("sdk7477_tv_empty"));
        mTitle.setText(RUtil.string("sdk7477_notice"));
        mIvClose = findViewById(RUtil.id("sdk_7477_head_close"));
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon acts as back, so the fragment leaves the same way as with the
                // system back key.
                _mActivity.onBackPressed();
            }
        });

        // Hidden until loadData knows whether there are notices, so it does not flash before the
        // list fills.
        sdk7477_tv_empty.setVisibility(View.GONE);
        mListView = findViewById(RUtil.id("sdk7477_list_view"));
        // The adapter and the item click both read the notice list from the PublicFunHelper
        // singleton.
        mAdapter = new NoticeAdapter(PublicFunHelper.getInstance().getmNoticeDatas(), _mActivity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // position indexes the shared list here and the adapter inside the callback, so
                // both must hold notices in the same order. It is final so the UI runnable can read
                // it.
                HttpHelper.getInstance().message_detail(getContext(), CacheHelper.getHelper().getCurrentAuth(), PublicFunHelper.getInstance().getmNoticeDatas().get(position).getMsg_id(), new HttpCallback<BulletinBean>() {
                    @Override
                    public void onSuccess(final BulletinBean data) {
                        NoticeFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog shows the fetched detail bean, and the read flag is
                                // set on the adapter's list item.
                                DialogHelper.getInstance().showNoticeDialog(_mActivity, data);
                                ((BulletinBean) mAdapter.getItem(position)).setHas_read("1");

                                // read notice ids are stored joined by "&&&"
                                String ids = SPUtil.get(_mActivity, "NOTICE_READED_IDS", "");
                                // Example: with no stored ids, reading notice 12 stores "12". Then
                                // reading 34 stores "12&&&34". Reading the same notice again
                                // appends its id again.
                                SPUtil.save(_mActivity, "NOTICE_READED_IDS", TextUtils.isEmpty(ids) ? ((BulletinBean) mAdapter.getItem(position)).getMsg_id() : ids + "&&&" + ((BulletinBean) mAdapter.getItem(position)).getMsg_id());
                                // Redraws the rows so the one just opened shows as read.
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        NoticeFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(getContext(), "公告获取失败");
                            }
                        });
                    }
                });
            }
        });
        // Runs after the adapter is set, so the refresh inside loadData reaches the list view.
        loadData();
    }

    private void loadData() {
        // The network load only runs when the shared list is null or empty. Otherwise the notices
        // already held are shown as they are.
        if (PublicFunHelper.getInstance().getmNoticeDatas() == null || PublicFunHelper.getInstance().getmNoticeDatas().isEmpty()) {
            PublicFunHelper.getInstance().loadNoticeDatas(getContext(), new PublicFunHelper.PublicResultCallBack() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError() {
                    // The empty view is shown on error whatever the list holds, which is empty or
                    // null on this path.
                    hideLoading();
                    sdk7477_tv_empty.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess() {
                    mAdapter.notifyDataSetChanged();
                    hideLoading();
                    // The list is checked again after the load, since a successful load can still
                    // bring no notices.
                    if (PublicFunHelper.getInstance().getmNoticeDatas() == null || PublicFunHelper.getInstance().getmNoticeDatas().isEmpty()) {
                        sdk7477_tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        sdk7477_tv_empty.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            sdk7477_tv_empty.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }
}
