/*
 * Shows the result of a grabbed red packet: the sender's nickname and avatar, a summary of count,
 * total money and minutes until all were claimed, the claim list through RewardAdapter, and the
 * user's own amount. The data is the RewardListBean read from CacheHelper when the fragment object
 * is created, so it has to be cached first, as the grab flow does before opening this page. An
 * empty self_money hides the amount and the withdrawal link and shows a sold-out message instead.
 */
package com.lanrenia.sdk.ui.reward;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.RewardListBean;
import com.lanrenia.sdk.ui.RoundedImageView;
import com.lanrenia.sdk.ui.adapter.RewardAdapter;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.base.BaseFullScreenFragment;
import com.lanrenia.sdk.util.RUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RewardListFragment extends BaseFullScreenFragment {

    public static final String TAG = RewardListFragment.class.getSimpleName();

    private TextView nicknameTv, rewardTv, detailsTv, rewardTipTv, gotoWithdrawalTv;
    private RoundedImageView iconIv;
    private ListView rewardLv;
    private LinearLayout rewardLl;

    /**
     * Read once, when the fragment is constructed; later changes to the cache do not reach a
     * fragment that already exists.
     */
    private RewardListBean data = CacheHelper.getHelper().getRewardListBean();

    private static RewardListFragment newInstance() {
        RewardListFragment fragment = new RewardListFragment();
        return fragment;
    }

    public static void openFragment(BaseFragmentActivity activity) {
        activity.loadRootFragment(RUtil.id("sdk7477_fragment_container"), newInstance());
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_reward_list");
    }

    @Override
    protected int getTitle() {
        return RUtil.string("sdk7477_reward_list_title");
    }

    @Override
    protected void initView() {
        nicknameTv = findViewById(RUtil.id("nickname_tv"));
        nicknameTv.setText(data.nickname);
        rewardTv = findViewById(RUtil.id("reward_tv"));
        rewardLl = findViewById(RUtil.id("reward_ll"));
        rewardTipTv = findViewById(RUtil.id("reward_tip_tv"));
        detailsTv = findViewById(RUtil.id("details_tv"));
        // For example, total_num 10, total_money 5 and endtime 3 read as 10 red packets, 5 yuan in
        // all, all taken in 3 minutes.
        detailsTv.setText(data.total_num + "个红包共" + data.total_money + "元，共" + data.endtime + "分钟抢完");
        // 设置icon圆角
        iconIv = findViewById(RUtil.id("icon_Iv"));
        iconIv.setRadius(30, 30, 30, 30);
        setImageFromUrl(iconIv, data.avatar);

        // The adapter gets data.logs directly, so each row of the list is one entry of that
        // collection.
        RewardAdapter adapter = new RewardAdapter(getContext(), data.logs);
        rewardLv = findViewById(RUtil.id("reward_lv"));
        rewardLv.setAdapter(adapter);
        gotoWithdrawalTv = findViewById(RUtil.id("goto_withdrawal_tv"));
        gotoWithdrawalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the withdrawal screen from this page; this link is hidden below whenever
                // self_money is empty.
                start(RewardWithdrawalFragment.newInstance());
            }
        });

        if (TextUtils.isEmpty(data.self_money)) {
            // 自己没抢到
            rewardLl.setVisibility(View.GONE);
            gotoWithdrawalTv.setVisibility(View.GONE);
            rewardTipTv.setText("手慢了，红包派完了");
        } else {
            // The amount is shown as the raw string from the bean, with no formatting added.
            rewardTv.setText(data.self_money);
            rewardLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Downloads the image on a new thread, decodes it with Drawable.createFromStream, and posts
     * only setImageDrawable back to the UI thread. An IOException is printed and leaves the icon
     * unchanged.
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
}
