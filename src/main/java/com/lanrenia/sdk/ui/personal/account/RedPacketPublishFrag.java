/*
 * Shows a full-screen, portrait-only page with two totals from a red packet publish record (player
 * count and money paid) above a list whose single entry uses fixed text. openFragment loads a new
 * instance as the root fragment and then starts the network request. On success the request stores
 * the bean in CacheHelper. The page registered itself with CacheHelper as an observer in its
 * constructor; when update is called it reads the bean back and posts the text change to the main
 * thread. onDestroy puts back the host activity's orientation and unregisters the page.
 */
package com.lanrenia.sdk.ui.personal.account;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.RedPacketPublishBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.adapter.RedPackPublishAdapter;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.base.BaseFullScreenFragment;
import com.lanrenia.sdk.ui.observer.Observer;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ViewUtils;
import com.lanrenia.welfaresdk.utils.LogUtils;

public class RedPacketPublishFrag extends BaseFullScreenFragment implements Observer {

    public static final String TAG = RedPacketPublishFrag.class.getSimpleName();
    private ListView mTaskList;
    /**
     * Bean read from CacheHelper in update; null until an update finds a stored bean, and cleared
     * again in onDestroy.
     */
    private RedPacketPublishBean data;

    private static RedPacketPublishFrag fragment;
    private TextView mMoneyTv;
    private TextView mMemberTv;
    /**
     * Orientation the host activity had requested before this page opened; onDestroy restores it.
     */
    private int defaultOrientation;

    public RedPacketPublishFrag() {
        // Every instance registers here, and onDestroy unregisters it again.
        CacheHelper.getHelper().addObserver(this);
    }

    public static RedPacketPublishFrag newInstance() {

        Bundle args = new Bundle();
        RedPacketPublishFrag fragment = new RedPacketPublishFrag();
        // The page opened last; a page that is destroyed clears it.
        RedPacketPublishFrag.fragment = fragment;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved before portrait is forced so onDestroy can put the host's own setting back; if the
        // host already asked for portrait, neither method changes anything.
        defaultOrientation = _mActivity.getRequestedOrientation();
        if(defaultOrientation!= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_repacket_publish");
    }

    @Override
    protected void initView() {
        FrameLayout fl_head = findViewById(RUtil.id("sdk7477_head2_fl"));
        fl_head.getLayoutParams().height = (int)ViewUtils.dip2px(_mActivity,60);
        mTitle.setTextSize((int)ViewUtils.dip2px(_mActivity,8));
        mMemberTv = findViewById(RUtil.id("sdk7477_publish_container_tv_left"));
        mMoneyTv = findViewById(RUtil.id("sdk7477_publish_container_tv_right"));
        // Covers the case where update already ran before the views were built; otherwise the two
        // totals stay as the layout defines them until update fills them.
        if (data!=null){
            mMemberTv.setText("参与玩家"+data.actionMember+"人");
            mMoneyTv.setText("已发奖金"+data.getActionMoney()+"元");
        }

        mTaskList = findViewById(RUtil.id("sdk7477_repacket_publish_lv"));
        // The list entry's amount and description are fixed strings passed here, not values taken
        // from the bean.
        RedPackPublishAdapter adapter = new RedPackPublishAdapter(_mActivity,"888元","注册即送，奖励888元（新手专享）");
        mTaskList.setAdapter(adapter);
    }

    @Override
    protected int getTitle() {
        return RUtil.string("sdk7477_repacket_title");
    }

    public static void openFragment(BaseFragmentActivity activity){
        RedPacketPublishFrag redPacketPublishFrag = RedPacketPublishFrag.newInstance();
        activity.loadRootFragment(RUtil.id("sdk7477_fragment_container"), redPacketPublishFrag);
        // The request starts only after the fragment is loaded, so the result normally reaches the
        // page through update rather than through initView.
        getPublishInfo(activity);
    }

    private static void getPublishInfo(Activity activity) {
        HttpHelper.getInstance().getRedPacketPublishInfo(activity, new HttpCallback<RedPacketPublishBean>() {
            @Override
            public void onSuccess(RedPacketPublishBean redPacketPublishBean) {
                // Nothing is set on the page directly; the bean goes into the shared cache, and
                // the page reads it from there in update.
                CacheHelper.getHelper().setmRedPacketPublishBean(redPacketPublishBean);
            }
            @Override
            public void onFailure(String message) {
                LogUtils.i("onFailure() called with: message = [" + message + "]");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(defaultOrientation!= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            _mActivity.setRequestedOrientation(defaultOrientation);
        }
        if (null!=data) {
            data = null;
        }
        CacheHelper.getHelper().removeObserver(this);
        if (null!=fragment){
            fragment = null;
        }
    }

    @Override
    public void update(int id) {
        // The id argument is ignored; every call re-reads the cached bean and only acts if one is
        // stored.
        data = CacheHelper.getHelper().getmRedPacketPublishBean();
        if (null!=data){
            // Posting to the main looper with zero delay makes the TextView changes run on the UI
            // thread even when update is called from another thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMemberTv.setText("参与玩家"+data.actionMember+"人");
                    mMoneyTv.setText("已发奖金"+data.getActionMoney()+"元");
                }
            },0);
        }
    }
}
