/*
 * Shows the first red packet held in the shared cache, with its sender, pictures and a countdown,
 * and lets the user grab it. The constructor subscribes the fragment to CacheHelper. On event 10,
 * update reads the cached reward list on the UI thread, fills the views and starts a one-second
 * ticker only once. The ticker counts passTime up until it reaches the packet's time, then swaps
 * the timer text for the open prompt. Tapping the open area sends a grab request; on success the
 * reward list is fetched and cached, and this activity gives way to the reward list page.
 */
package com.lanrenia.sdk.ui.reward;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.JumpHelper;
import com.lanrenia.sdk.net.bean.RewardBean;
import com.lanrenia.sdk.net.bean.RewardListBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.PersonalCenterFragment;
import com.lanrenia.sdk.ui.RoundedImageView;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.base.BaseMainFragment;
import com.lanrenia.sdk.ui.observer.Observer;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.TimeUtil;
import com.lanrenia.welfaresdk.SPUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class RewardFragment extends BaseMainFragment implements View.OnClickListener, Observer {

    public static final String TAG = RewardFragment.class.getSimpleName();

    private TextView nicknameTv, openTv, timeTv, personCenterTv;
    private RoundedImageView iconIv;
    private FrameLayout openFl;
    private RoundedImageView redpacketIv;

    private List<RewardBean> data;
    private int passTime = 0;     // 倒计时已经走过的时间
    /**
     * Created at most once per fragment, so passTime keeps counting across later updates instead
     * of restarting for a newly cached packet.
     */
    private PassTimeTask task;

    public RewardFragment() {
        // Paired with removeObserver in onDestroy, so the subscription lasts only as long as this
        // fragment.
        CacheHelper.getHelper().addObserver(this);
    }

    private static RewardFragment newInstance() {
        RewardFragment fragment = new RewardFragment();
        return fragment;
    }

    public static void openFragment(BaseFragmentActivity activity) {
        activity.loadRootFragment(RUtil.id("sdk7477_fragment_container"), newInstance());
    }

    /**
     * seconds is the time still remaining.
     */
    private void countDown(int seconds) {
        // The views are null until initView runs, so a tick that comes earlier changes nothing.
        if (timeTv != null) {
            timeTv.setText(TimeUtil.transformMinuteTime(seconds));
        }
    }

    private void countDownEnd() {
        if (timeTv != null && openTv != null) {
            timeTv.setVisibility(View.GONE);
            openTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_dialog_redpacket_reward");
    }

    @Override
    protected void initView() {
        nicknameTv = findViewById(RUtil.id("nickname_tv"));
        openTv = findViewById(RUtil.id("open_tv"));
        timeTv = findViewById(RUtil.id("time_tv"));
        iconIv = findViewById(RUtil.id("icon_tv"));
        iconIv.setRadius(30, 30, 30, 30);
        openFl = findViewById(RUtil.id("open_fl"));
        openFl.setOnClickListener(this);
        personCenterTv = findViewById(RUtil.id("goto_person_center_tv"));
        personCenterTv.setOnClickListener(this);
        redpacketIv = findViewById(RUtil.id("redpacket_bg"));
        redpacketIv.setRadius(45, 45, 45, 45);
    }

    @Override
    public void update(int event) {
        if (event == 10) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty list has no packet to show, so the screen keeps what it holds.
                    if (CacheHelper.getHelper().getRewardBeanList().isEmpty()) {
                        return;
                    }
                    data = CacheHelper.getHelper().getRewardBeanList();
                    nicknameTv.setText(data.get(0).sender + "的红包");
                    // Remaining time is time minus passTime. For example, a time of 90 with
                    // passTime 0 leaves 90, so the timer shows and the open prompt hides; once
                    // passTime has reached 90, a later update takes the else branch.
                    if (data.size() > 0 && (data.get(0).time - passTime) > 0) {
                        if (task == null) {
                            task = new PassTimeTask(new PassTimeListener() {
                                @Override
                                public void onDelayFinish() {
                                    passTime++;
                                    if (data.get(0).time - passTime > 0) {
                                        // 倒计时时间没到
                                        countDown(data.get(0).time - passTime);
                                    } else if (data.get(0).time - passTime == 0) {
                                        // 倒计时时间到
                                        countDownEnd();
                                    }

                                }
                            }, 1000);
                            // With zero delay the first tick runs as soon as the queue reaches it
                            // and raises passTime to 1. With a time of 3, the ticks show 2, then
                            // 1, then call countDownEnd when passTime is 3. After that the task
                            // keeps reposting, but neither branch matches a negative remainder.
                            new Handler().postDelayed(task, 0);
                        }
                        // Shows the full time first; the next tick replaces it with the remaining
                        // time.
                        timeTv.setText(TimeUtil.transformMinuteTime(data.get(0).time));
                        timeTv.setVisibility(View.VISIBLE);
                        openTv.setVisibility(View.GONE);
                    } else {
                        timeTv.setVisibility(View.GONE);
                        openTv.setVisibility(View.VISIBLE);
                    }

                    // An avatar that is empty or "1" hides the icon, but the download below still
                    // runs for it.
                    if (TextUtils.isEmpty(data.get(0).avatar) || data.get(0).avatar.equals("1")) {
                        iconIv.setVisibility(View.GONE);
                    }

                    setImageFromUrl(iconIv, data.get(0).avatar);
                    setImageFromUrl(redpacketIv, data.get(0).picture);
                }
            });
        }
    }

    /**
     * Android throws NetworkOnMainThreadException for network access on the main thread, so the
     * download runs on a new thread. Only setImageDrawable is posted back to the UI thread. An
     * IOException is printed and leaves the image as it was.
     */
    private void setImageFromUrl(ImageView imageView, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = (InputStream) new URL(url).getContent();
                    Drawable d = Drawable.createFromStream(in, "src");
                    in.close();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageDrawable(d);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // Stops the self-reposting ticker and leaves the cache's observers, so neither updates
        // views after the fragment is destroyed.
        if (task != null) {
            // stop only sets a flag; a tick already posted still runs once, but it returns without
            // calling the listener or posting again.
            task.stop();
        }
        CacheHelper.getHelper().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == RUtil.id("open_fl")) {
            getReward();
        } else if (id == RUtil.id("goto_person_center_tv")) {
            gotoPersonCenter();
        }
    }


    private void removeRedPacket() {
        List<RewardBean> data = CacheHelper.getHelper().getRewardBeanList();
        data.remove(0);
        CacheHelper.getHelper().setRewardBeanList(data);
    }

    /**
     * 抢红包
     */

    private void getReward() {
        // data is only ever assigned a non-empty list, so get(0) is reached only after an update
        // has delivered a packet. Until then the user gets a toast asking them to wait while the
        // packet loads.
        if (data == null || TextUtils.isEmpty(data.get(0).reward_id)) {
            showToast("红包数据加载中，请稍等！");
            return;
        }

        HttpHelper.getInstance()
                .getReward(
                        getContext(),
                        data.get(0).reward_id,
                        SPUtil.get(_mActivity, "avatar", 7),
                        new HttpCallback<String>() {
                            @Override
                            public void onSuccess(String successData) {
                                // The toast shows the server's success text, and then the flow
                                // moves straight on to fetching the list for the same reward_id.
                                showToast(successData);
                                gotoRewardList();
                            }

                            @Override
                            public void onFailure(String error) {
                                showToast(error);
                            }
                        });
    }

    /********************** 跳转代码***************************/
    private void gotoRewardList() {
        String reward_id = data.get(0).reward_id;
        HttpHelper.getInstance().getRewardList(getContext(), reward_id, new HttpCallback<RewardListBean>() {
            @Override
            public void onSuccess(RewardListBean data) {
                // Must happen before startPage, because RewardListFragment reads this bean from
                // the cache while the new fragment object is being constructed.
                CacheHelper.getHelper().setRewardListBean(data);
                // Finishing first takes this activity off the back stack, so leaving the next page
                // does not come back to this packet.
                _mActivity.finish();
                JumpHelper.startPage(getContext(), RewardListFragment.class, BaseFragmentActivity.THEME_FULL);
            }

            @Override
            public void onFailure(String error) {
                showToast(error);
            }
        });
    }

    private void gotoPersonCenter() {
        _mActivity.finish();
        JumpHelper.startPage(getContext(), PersonalCenterFragment.class);
    }

    /******************** 倒计时代码并不准******************************/

    private interface PassTimeListener {
        void onDelayFinish();
    }

    /**
     * Runnable that calls the listener and then reposts itself after a fixed 1000 ms on a new
     * Handler. That Handler is bound to the running thread's Looper, so the task has to start on a
     * Looper thread; update posts it from the UI thread.
     */
    private static class PassTimeTask implements Runnable {

        PassTimeListener listener;
        int delay;
        boolean isStop = false;

        PassTimeTask(PassTimeListener listener, int delay) {
            this.delay = delay;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Checked on every run, so after stop neither the listener nor the repost happens
            // again.
            if (!isStop) {
                listener.onDelayFinish();
                new Handler().postDelayed(this, 1000);
            }
        }

        void stop() {
            isStop = true;
        }
    }
}
