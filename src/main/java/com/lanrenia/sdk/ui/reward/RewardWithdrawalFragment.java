/*
 * Shows the reward withdrawal screen: the balance, the role name, a list of received and withdrawn
 * amounts, and a list of sent red packets with a button per row that opens their details. initView
 * binds the views and calls initData, which fires three independent HTTP requests whose results
 * are written only into CacheHelper. The fragment registers itself as a CacheHelper observer at
 * construction and removes itself in onDestroy. In between, update() reads the cached beans back
 * on the UI thread and fills the two lists. Clicks either request a withdrawal, gated on cached
 * welfare info, or switch between the two tabs by toggling view visibility.
 */
package com.lanrenia.sdk.ui.reward;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.RewardListBean;
import com.lanrenia.sdk.net.bean.RewardWithdrawalBean;
import com.lanrenia.sdk.net.bean.SendLogBean;
import com.lanrenia.sdk.net.bean.WelfareInfoBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.adapter.AvatarAdapter;
import com.lanrenia.sdk.ui.base.BaseFullScreenFragment;
import com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation.SupportActivity;
import com.lanrenia.sdk.ui.dialog.BindWechatView;
import com.lanrenia.sdk.ui.observer.Observer;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.TimeUtil;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.List;

/**
 * 提现界面
 */

public class RewardWithdrawalFragment extends BaseFullScreenFragment implements View.OnClickListener, Observer {

    private TextView nicknameTv;
    private TextView amountTv;
    private Button withdrawalBtn;

    private ListView rewardLogLv;
    private ListView rewardRecordLv;


    /**
     * Last beans read back from CacheHelper in update(): data for type 9 and logData for type 12.
     */
    private RewardWithdrawalBean data;
    private SendLogBean logData;

    /**
     * Each tab has a plain label and a "chosen" label; onClick shows exactly one of each pair.
     */
    private TextView getRecordTv;
    private TextView getRecordChooseTv;
    private TextView recordTv;
    private TextView recordChooseTv;
    private FrameLayout withdrawalFl;
    private TextView bannerTv;

    /**
     * Registration happens before any view exists and is paired with removeObserver in onDestroy.
     */
    public RewardWithdrawalFragment() {
        CacheHelper.getHelper().addObserver(this);
    }

    public static RewardWithdrawalFragment newInstance() {
        return new RewardWithdrawalFragment();
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_reward");
    }

    @Override
    protected void initView() {

        nicknameTv = findViewById(RUtil.id("withdrawal_wx_nickname"));
        amountTv = findViewById(RUtil.id("withdrawal_wx_amount"));
        withdrawalBtn = findViewById(RUtil.id("reward_withdrawal_btn"));
        withdrawalBtn.setOnClickListener(this);
        // The header shows the cached game role name in the nickname slot.
        nicknameTv.setText(CacheHelper.getHelper().getGameRoleInfo().getGameRoleName());

        rewardLogLv = findViewById(RUtil.id("reward_log_lv"));

        rewardRecordLv = findViewById(RUtil.id("reward_record_lv"));

        getRecordTv = findViewById(RUtil.id("sdk7477_withdrawal_get_record_tv"));
        getRecordChooseTv = findViewById(RUtil.id("sdk7477_withdrawal_get_record_choose_tv"));
        recordTv = findViewById(RUtil.id("sdk7477_withdrawal_record_tv"));
        recordChooseTv = findViewById(RUtil.id("sdk7477_withdrawal_record_choose_tv"));

        // Only the plain labels get listeners, so tapping the already-chosen tab does nothing.
        getRecordTv.setOnClickListener(this);
        recordTv.setOnClickListener(this);

        withdrawalFl = findViewById(RUtil.id("sdk7477_withdrawal_fl"));

        bannerTv = findViewById(RUtil.id("sdk7477_withdrawal_record_banner_tv"));


        // Runs last because responses end up in update(), which writes to the views found above.
        initData();
    }

    /**
     * The three requests have no order between them; each callback only stores into the cache, and
     * the screen changes only through update(). A failed withdrawal-log request only logs, so any
     * earlier cached bean stays in place.
     */
    private void initData() {
        //获取提现
        HttpHelper.getInstance().getRewardLog(getContext(), new HttpCallback<RewardWithdrawalBean>() {
            @Override
            public void onSuccess(RewardWithdrawalBean data) {
                CacheHelper.getHelper().setWithdrawalBean(data);

            }

            @Override
            public void onFailure(String message) {
                LogUtils.e(message);
            }
        });
        HttpHelper.getInstance().getWelfareInfo(getContext(), new HttpCallback<WelfareInfoBean>() {
            @Override
            public void onSuccess(WelfareInfoBean data) {
                CacheHelper.getHelper().setWelfareInfo(data);
            }

            @Override
            public void onFailure(String message) {
                // Clearing to null makes the withdraw button show the loading toast instead of
                // acting on stale info.
                CacheHelper.getHelper().setWelfareInfo(null);

            }
        });
        //获取发送红包记录
        HttpHelper.getInstance().getSendLog(getContext(), new HttpCallback<SendLogBean>() {
            @Override
            public void onSuccess(SendLogBean data) {
                CacheHelper.getHelper().setSendLogBean(data);

            }

            // A null send-log bean makes update() type 12 return early, so the list keeps its old
            // rows.
            @Override
            public void onFailure(String message) {
                //清空缓存
                CacheHelper.getHelper().setSendLogBean(null);
            }
        });
    }

    @Override
    protected int getTitle() {
        return RUtil.string("sdk7477_reward_page_title");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Null welfare info means the request is still pending or has failed, so the click only
        // shows "loading data" and returns.
        if (id == RUtil.id("reward_withdrawal_btn")) {//提现
            //判断是否绑定微信信息
            if (CacheHelper.getHelper().getWelfareInfo() == null) {
                showToast("正在加载数据。。。");
                return;
            }
            // A bound account requests the withdrawal straight away; an unbound one gets a toast
            // and the bind dialog.
            if (CacheHelper.getHelper().getWelfareInfo().isBindWeChat()) {
                //已经绑定微信
                HttpHelper.getInstance().rewardWithdrawal(getContext(), new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        showToast("提现成功");
                        // After a successful withdrawal, all three requests are rerun so the
                        // balance and both lists refresh through update().
                        initData();
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }
                });
            } else {
                //未绑定微信
                showToast("请先绑定微信");
                new BindWechatView(getContext()).show();

            }
        } else if (v.getId() == RUtil.id("sdk7477_withdrawal_get_record_tv")) {
            // Each tab branch sets all eight views, so the result does not depend on which tab was
            // shown before. The first tab shows the withdrawal frame, banner and reward log, and
            // hides the send log.
            getRecordTv.setVisibility(View.GONE);
            getRecordChooseTv.setVisibility(View.VISIBLE);
            recordTv.setVisibility(View.VISIBLE);
            recordChooseTv.setVisibility(View.GONE);
            withdrawalFl.setVisibility(View.VISIBLE);
            bannerTv.setVisibility(View.VISIBLE);
            rewardLogLv.setVisibility(View.VISIBLE);
            rewardRecordLv.setVisibility(View.GONE);
        } else if (v.getId() == RUtil.id("sdk7477_withdrawal_record_tv")) {
            // The mirror image: only the send-log list and the first tab's plain label remain
            // visible.
            getRecordTv.setVisibility(View.VISIBLE);
            getRecordChooseTv.setVisibility(View.GONE);
            recordTv.setVisibility(View.GONE);
            recordChooseTv.setVisibility(View.VISIBLE);
            withdrawalFl.setVisibility(View.GONE);
            bannerTv.setVisibility(View.GONE);
            rewardLogLv.setVisibility(View.GONE);
            rewardRecordLv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void update(int type) {
        // Each case reads its bean fresh from the cache and posts the view work with
        // runOnUiThread, so the thread that calls update() does not matter.
        switch (type) {
            case 9:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        data = CacheHelper.getHelper().getWithdrawalBean();
                        // An empty or null current_money shows "0.00"; "12.50" is shown as is.
                        if (TextUtils.isEmpty(data.current_money)) {
                            amountTv.setText("0.00");
                        } else {
                            amountTv.setText(data.current_money);
                        }
                        // With an empty or null list no adapter is set, so rows from an earlier
                        // load stay on screen.
                        if (data.logs != null && data.logs.size() > 0) {
                            RewardLogsAdapter adapter = new RewardLogsAdapter(getContext(), data.logs);
                            rewardLogLv.setAdapter(adapter);
                        }
                    }
                });
                break;
            case 12:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logData = CacheHelper.getHelper().getSendLogBean();
                        if (logData == null) {
                            return;
                        }
                        if (logData.logs != null && logData.logs.size() > 0) {
                            // _mActivity is passed because SendLogAdapter needs a SupportActivity
                            // to start the detail fragment.
                            SendLogAdapter adapter = new SendLogAdapter(_mActivity, logData);
                            rewardRecordLv.setAdapter(adapter);
                        }
                    }
                });
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so no further updates reach a destroyed fragment.
        CacheHelper.getHelper().removeObserver(this);
        super.onDestroy();
    }

    /**
     * Binds RewardWithdrawalBean.Log entries to item rows. getCount does not guard against null,
     * so callers pass a non-empty list, as update() does.
     */
    public static class RewardLogsAdapter extends BaseAdapter {
        private List<RewardWithdrawalBean.Log> data;
        private Context mContext;

        public RewardLogsAdapter(Context context, List<RewardWithdrawalBean.Log> data) {
            this.data = data;
            mContext = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public RewardWithdrawalBean.Log getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; nothing relies on stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final RewardWithdrawalBean.Log item = getItem(position);
            ViewHolder holder = null;

            // The view-holder pattern: inflate and look up the child views once, keep them in the
            // tag, and reuse them for recycled rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(RUtil.layout("sdk7477_item_redpacket"), null);
                holder = new ViewHolder();
                holder.iconIv = convertView.findViewById(RUtil.id("avatar_iv"));
                holder.titleTv = convertView.findViewById(RUtil.id("rolename_tv"));
                holder.timeTv = convertView.findViewById(RUtil.id("time_tv"));
                holder.moneyTv = convertView.findViewById(RUtil.id("money_tv"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Type "2" is a red packet received, shown as "+ money元" in red. Type "3" is a
            // withdrawal, shown as "- money元" in green. Any other type shows neither.
            if (item.type.equals("2")) {
                holder.titleTv.setText(item.sender + "的红包");
                holder.moneyTv.setText("+ " + item.money + "元");
                holder.moneyTv.setTextColor(Color.RED);
            } else if (item.type.equals("3")) {
                holder.titleTv.setText("提现");
                holder.moneyTv.setText("- " + item.money + "元");
                holder.moneyTv.setTextColor(Color.GREEN);
            } else {
                holder.titleTv.setText("");
                holder.moneyTv.setText("");
            }
            // create_time is concatenated with "" to turn it into the String that
            // TimeUtil.transformDateTime takes.
            holder.timeTv.setText(TimeUtil.transformDateTime(item.create_time + ""));
            // Every row shows the same avatar: the resource AvatarData maps from the value stored
            // under "avatar", or from 7 when nothing is stored.
            holder.iconIv.setImageDrawable(mContext.getResources()
                    .getDrawable(RUtil.drawable(AvatarAdapter.AvatarData.getInstance().getRes(SPUtil.get(mContext, "avatar", 7)))));
            return convertView;
        }


        /**
         * Holds the child views of one inflated row so recycling skips findViewById.
         */
        public static class ViewHolder {

            ImageView iconIv;

            TextView titleTv;
            TextView timeTv;
            TextView moneyTv;
        }
    }

    /**
     * Binds SendLogBean.Log entries to rows, each with a detail button. It tolerates a null list
     * (count 0) and null entries.
     */
    public static class SendLogAdapter extends BaseAdapter {
        private List<SendLogBean.Log> data;
        private SupportActivity context;

        public SendLogAdapter(SupportActivity context, SendLogBean bean) {
            this.data = bean.logs;
            this.context = context;
        }

        @Override
        public int getCount() {
            if (data == null) {
                return 0;
            } else {
                return data.size();
            }
        }

        @Override
        public SendLogBean.Log getItem(int position) {
            // A null entry becomes a fresh Log, so getView reads empty fields instead of failing.
            // That row then shows "打赏0元" and the date error text.
            if (data == null || data.get(position) == null) {
                return new SendLogBean.Log();
            }
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SendLogBean.Log item = getItem(position);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(RUtil.layout("sdk7477_item_send_log"), null);
                holder = new ViewHolder();
                holder.titleTv = convertView.findViewById(RUtil.id("send_log_rolename_tv"));
                holder.dateTv = convertView.findViewById(RUtil.id("send_log_time_tv"));

                holder.iconIv = convertView.findViewById(RUtil.id("send_log_avatar_iv"));
                holder.detailBtn = convertView.findViewById(RUtil.id("send_log_details_tv"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Empty money shows 0; for example, money "5" shows "打赏5元".
            if (TextUtils.isEmpty(item.money)) {
                holder.titleTv.setText("打赏" + "0" + "元");

            } else {
                holder.titleTv.setText("打赏" + item.money + "元");

            }
            // An empty add_time shows an error text instead of being passed to TimeUtil.
            if (TextUtils.isEmpty(item.add_time)) {
                holder.dateTv.setText("返回日期错误");
            } else {
                holder.dateTv.setText(TimeUtil.transformDateTime(item.add_time + ""));
            }

            // The listener is set again on every getView, so a recycled row always opens its
            // current item's id, never one from a previous binding.
            final String reward_id = item.id;
            holder.detailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no id there is nothing to query, so the tap is ignored.
                    if (TextUtils.isEmpty(reward_id)) {
                        return;
                    }
                    HttpHelper.getInstance().getRewardList(context, reward_id, new HttpCallback<RewardListBean>() {
                        @Override
                        public void onSuccess(RewardListBean data) {
                            Log.d("test", "onSuccess() called with: data = [" + data + "]");
                            // The fetched details go to SendLogFragment.newInstance and open
                            // through the activity's fragment stack.
                            context.start(SendLogFragment.newInstance(data));
                        }

                        @Override
                        public void onFailure(final String message) {
                            // The toast is posted to the main looper, so it shows whatever thread
                            // runs the failure callback.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("HTTP", "run: " + message);
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }
            });
            holder.iconIv.setImageDrawable(context.getResources()
                    .getDrawable(RUtil.drawable(AvatarAdapter.AvatarData.getInstance().getRes(SPUtil.get(context, "avatar", 7)))));
            return convertView;
        }

        private class ViewHolder {

            ImageView iconIv;

            TextView titleTv;
            TextView dateTv;
            TextView detailBtn;
        }
    }

}
