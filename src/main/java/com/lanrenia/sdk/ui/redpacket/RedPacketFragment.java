/*
 * Shows a portrait-only page listing three groups of tasks under tabs, together with publish
 * totals, the user's money and welfare details, and an activity countdown. openFragment loads a
 * new instance as the root fragment, shows a progress dialog and starts five network requests
 * through static methods. Each callback stores its result in CacheHelper and sets a load flag on
 * the instance held in the static fragment field. Once all five flags are set, the dialog is
 * hidden. The instance is registered as a CacheHelper observer, and update(type) redraws the views
 * for one cached item; onDestroy stops adapters, cancels the timer, restores the orientation and
 * unregisters the instance.
 */
package com.lanrenia.sdk.ui.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.RedPacketPublishBean;
import com.lanrenia.sdk.net.bean.RedPacketTask;
import com.lanrenia.sdk.net.bean.WelfareInfoBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.adapter.LevelTaskAdapter;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.base.BaseFullScreenFragment;
import com.lanrenia.sdk.ui.dialog.ActivityRuleView;
import com.lanrenia.sdk.ui.dialog.BindWechatView;
import com.lanrenia.sdk.ui.dialog.TippingView;
import com.lanrenia.sdk.ui.invite.InviteView;
import com.lanrenia.sdk.ui.observer.Observer;
import com.lanrenia.sdk.ui.withdrawal.WithdrawalView;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.TimeUtil;
import com.lanrenia.sdk.util.ViewUtils;
import com.lanrenia.sdk.widget.dialog.DialogHelper;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RedPacketFragment extends BaseFullScreenFragment implements View.OnClickListener,Observer {

    public static final String TAG = RedPacketFragment.class.getSimpleName();

    private TextView mMemberTv;

    private TextView mMoneyTv;

    private ListView levelTaskLv;

    private ListView payTaskLv;

    private ListView inviteTaskLv;

    private TextView noTaskDataTv;

    /**
     * These lists are copied from CacheHelper in update. A non-empty list also shows that its
     * ListView was given a LevelTaskAdapter, which onDestroy and onClick depend on.
     */
    private List<RedPacketTask> levelTask;

    private List<RedPacketTask> payTask;

    private List<RedPacketTask> inviteTask;

    private TextView levelTaskTv;

    private TextView payTaskTv;

    private TextView inviteTaskTv;

    private Button withdrawalBtn;

    private FrameLayout mInviteLl;

    private Button tippingBtn;

    private TextView bindWechatTv;

    private TextView endTimeTv;

    private TextView userMoneyTv;

    private ImageView activityRuleIv;

    private TextView moneyLogTv;

    /**
     * Holds the orientation the host requested before this page forced portrait, so onDestroy can
     * put it back.
     */
    private int defaultOrientation;

    /**
     * Static handle to the latest instance, set by newInstance and cleared in onDestroy. The
     * static request callbacks reach the load flags through it and skip the flags while it is
     * null.
     */
    private static RedPacketFragment fragment;

    /**
     * Created only when the welfare info reports a positive end time. It ticks every second and is
     * cancelled when the countdown runs out or in onDestroy.
     */
    private Timer activityTimer;

    /**
     * Remaining activity time, which the code lowers by 1000 each second and shows divided by
     * 1000, so the unit is milliseconds. A value of -1 means no welfare info has been applied yet
     * and 0 means the activity has ended; the timer is only started while the value is -1.
     */
    private int endTime = -1;

    /**
     * Argument keys shared by newInstance, which writes all four, and initView, which reads the
     * two names back.
     */
    private static final String ROLE_NAME = "role_name";
    private static final String SERVER_NAME = "server_name";
    private static final String ROLE_ID = "role_id";
    private static final String SERVER_ID = "server_id";

    /**
     * Publish totals read from the cache on a type-1 update.
     */
    private RedPacketPublishBean data;

    /**
     * The instance joins the CacheHelper observer list when it is constructed, before any view
     * exists; onDestroy removes it again.
     */
    public RedPacketFragment(){
        CacheHelper.getHelper().addObserver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is changed only if the host was not already portrait, and onDestroy uses the
        // same test to decide whether to restore it.
        this.defaultOrientation = _mActivity.getRequestedOrientation();
        if(defaultOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }

    /**
     * Copies the role's names and IDs into the arguments and records the new instance in the
     * static field, so the request callbacks that openFragment starts next can set its load flags.
     */
    public static RedPacketFragment newInstance(GameRoleInfo info) {
        Bundle args = new Bundle();
        args.putString(ROLE_NAME, info.getGameRoleName());
        args.putString(SERVER_NAME, info.getServerName());
        args.putString(ROLE_ID, info.getGameRoleID());
        args.putString(SERVER_ID, info.getServerID());
        fragment = new RedPacketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_repacket_page");
    }

    @Override
    protected void initView() {

        FrameLayout head2 = findViewById(RUtil.id("sdk7477_head2_fl"));
        ViewGroup.LayoutParams layoutParams = head2.getLayoutParams();
        // The header height is fixed at 60dp, converted to pixels for the current screen density.
        layoutParams.height = (int) ViewUtils.dip2px(_mActivity,60);
        mTitle.setTextSize((int)ViewUtils.dip2px(_mActivity, 8));

        mMemberTv = findViewById(RUtil.id("sdk7477_publish_container_tv_left"));

        mMoneyTv = findViewById(RUtil.id("sdk7477_publish_container_tv_right"));

        levelTaskLv = findViewById(RUtil.id("level_task_lv"));

        payTaskLv = findViewById(RUtil.id("pay_task_lv"));

        inviteTaskLv = findViewById(RUtil.id("invite_task_lv"));

        noTaskDataTv = findViewById(RUtil.id("none_task_data"));

        levelTaskTv = findViewById(RUtil.id("level_task_tv"));

         payTaskTv = findViewById(RUtil.id("pay_task_tv"));

        inviteTaskTv = findViewById(RUtil.id("invite_task_tv"));

        withdrawalBtn = findViewById(RUtil.id("withdrawal_btn"));

        tippingBtn = findViewById(RUtil.id("redpacket_tipping_btn"));

        mInviteLl = findViewById(RUtil.id("redpacket_invite_friend_fl"));

        bindWechatTv = findViewById(RUtil.id("bind_wechat_tv"));

        activityRuleIv = findViewById(RUtil.id("redpacket_activity_rule_iv"));

        userMoneyTv = findViewById(RUtil.id("user_money_tv"));

        moneyLogTv = findViewById(RUtil.id("money_log_tv"));

        endTimeTv = findViewById(RUtil.id("endTimeTv"));

        TextView roleName = findViewById(RUtil.id("sdk7477_repacket_role_name"));
        TextView serverName = findViewById(RUtil.id("sdk7477_repacket_server_name"));

        // The role and server names come from the arguments that newInstance writes.
        roleName.setText(getArguments().getString(ROLE_NAME));
        serverName.setText(getArguments().getString(SERVER_NAME));

        // Listeners are attached only after every view above has been found, because initEvent
        // uses each of them.
        initEvent();

    }

    private void initEvent() {
        levelTaskTv.setOnClickListener(this);
        payTaskTv.setOnClickListener(this);
        inviteTaskTv.setOnClickListener(this);
        withdrawalBtn.setOnClickListener(this);
        mInviteLl.setOnClickListener(this);
        bindWechatTv.setOnClickListener(this);
        tippingBtn.setOnClickListener(this);
        activityRuleIv.setOnClickListener(this);
        moneyLogTv.setOnClickListener(this);
    }

    @Override
    protected int getTitle() {
        return RUtil.string("sdk7477_repacket_title");
    }

    @Override
    public void onDestroy() {
        // An adapter is attached only when its list is non-empty, so the same test guards each
        // cast and stop call. A null or empty list means there is no adapter to stop.
        if(levelTaskLv != null && levelTask != null && levelTask.size()>0) {
            ((LevelTaskAdapter)levelTaskLv.getAdapter()).stop();
        }
        if(payTaskLv != null && payTask != null && payTask.size() >0) {
            ((LevelTaskAdapter) payTaskLv.getAdapter()).stop();
        }
        if(inviteTaskLv != null && inviteTask != null && inviteTask.size() >0) {
            ((LevelTaskAdapter) inviteTaskLv.getAdapter()).stop();
        }
        // Stops the countdown so no later tick posts work to a destroyed page.
        if(activityTimer != null) {
            activityTimer.cancel();
        }

        if(defaultOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            _mActivity.setRequestedOrientation(defaultOrientation);
        }
        CacheHelper.getHelper().removeObserver(this);
        // Clearing the static handle makes late network callbacks skip their flag updates,
        // although they still write to the cache.
        fragment = null;

        super.onDestroy();
    }

    /**
     * Order matters here: newInstance sets the static handle before the five requests start, so
     * each callback can set its flag. The progress dialog stays open until isDataLoadFinish sees
     * all five flags set.
     */
    public static void openFragment(BaseFragmentActivity act) {
        act.loadRootFragment(RUtil.id("sdk7477_fragment_container"), newInstance(CacheHelper.getHelper().getGameRoleInfo()));
        DialogHelper.getInstance().showProgress(act,"加载中。。。");
        getLevelTask(act);
        getPayTask(act);
        getPublishInfo(act);
        getInviteListInfo(act);
        getWelfareInfo(act);
    }

    /**
     * There is one flag per request started by openFragment. Each callback sets its flag on
     * success and on failure, so a failed request still lets the progress dialog close.
     */
    private boolean isLevelLoad = false;
    private boolean isPayLoad = false;
    private boolean isPublishInfoLoad = false;
    private boolean isInviteInfoLoad = false;
    private boolean isWelfareInfoLoad = false;

    public boolean isLevelLoad() {
        return isLevelLoad;
    }

    public void setLevelLoad(boolean levelLoad) {
        isLevelLoad = levelLoad;
    }

    /**
     * True only when all five requests have answered. For example, with four flags already set,
     * the fifth callback is the one that hides the dialog.
     */
    private boolean isDataLoadFinish(){
        return isLevelLoad() && isPayLoad && isPublishInfoLoad && isInviteInfoLoad && isWelfareInfoLoad;
    }

    /**
     * Requests the task list with type code 6, filters it with removeOutDateTask and stores the
     * result as the pay list in CacheHelper.
     */
    public static void getPayTask(final Context context) {
        HttpHelper.getInstance().getTaskList(context, 6, new HttpCallback<List<RedPacketTask>>() {


            @Override
            public void onSuccess(List<RedPacketTask> data) {
                Log.d(TAG ,"onSuccess() called with: data = [" +data+"]");
                List<RedPacketTask> filterData = removeOutDateTask(data);
                CacheHelper.getHelper().setPayTask(filterData);
                // If the page is gone, the data is still cached but no flag is touched.
                if(fragment != null) {
                    fragment.isPayLoad = true;
                    if(fragment.isDataLoadFinish()) {
                        DialogHelper.getInstance().hideProgress();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                Log.d(TAG ,"onFailure() called with: message = [" +message+"]");
                // On failure nothing is stored, so the cached pay list stays as it was;
                // CacheHelper is only asked to notify its observers.
                CacheHelper.getHelper().notifyObserver();
                if(fragment != null) {
                    fragment.isPayLoad = true;
                    if(fragment.isDataLoadFinish()) {
                        DialogHelper.getInstance().hideProgress();
                    }
                }
            }
        });

    }



    /**
     * Follows the same flow as getPayTask, using type code 2 and storing the result as the level
     * list.
     */
    public static void getLevelTask(final Context context) {
        HttpHelper.getInstance().getTaskList(context, 2, new HttpCallback<List<RedPacketTask>>() {


            @Override
            public void onSuccess(List<RedPacketTask> data) {
                Log.d(TAG ,"onSuccess() called with: data = [" +data+"]");

                List<RedPacketTask> filterData = removeOutDateTask(data);
                CacheHelper.getHelper().setLevelTask(filterData);
                if(fragment != null) {
                    fragment.setLevelLoad(true);
                    if(fragment.isDataLoadFinish()) {
                        DialogHelper.getInstance().hideProgress();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                Log.d(TAG ,"onFailure() called with: message = [" +message+"]");
                CacheHelper.getHelper().notifyObserver();
                if(fragment != null) {
                    fragment.setLevelLoad(true);
                    if(fragment.isDataLoadFinish()) {
                        DialogHelper.getInstance().hideProgress();
                    }
                }
            }
        });
    }


    /**
     * Builds a new list that keeps only tasks whose status is 0, 1, 2 or 3, in their original
     * order. For example, statuses [0, 4, 2, 5] give [0, 2]. The input must not be null, because
     * its size is read directly.
     */
    private static List<RedPacketTask> removeOutDateTask(List<RedPacketTask> data) {
        List<RedPacketTask> filterData = new ArrayList<>();
        for(int i =0 ;i < data.size();i++) {
            if(data.get(i).status == 0 || data.get(i).status == 1 || data.get(i).status == 2 ||data.get(i).status == 3) {
                filterData.add(data.get(i));
            }
        }
        return filterData;
    }

    /**
     * Stores the welfare info on success and stores null on failure, so after a failed request the
     * cache holds no welfare info. This method is also called from update type 2, which sends the
     * request a second time.
     */
    private static void getWelfareInfo(final Activity activity) {
        HttpHelper.getInstance().getWelfareInfo(activity, new HttpCallback<WelfareInfoBean>() {

            @Override
            public void onSuccess(WelfareInfoBean data) {
                CacheHelper.getHelper().setWelfareInfo(data);
                if(fragment != null) {
                    fragment.isWelfareInfoLoad = true;
                    if(fragment.isDataLoadFinish()) {
                        DialogHelper.getInstance().hideProgress();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // Stores null so a type-3 update finds no welfare info and leaves those views
                // untouched.
                CacheHelper.getHelper().setWelfareInfo(null);
                if(fragment != null) {
                    fragment.isWelfareInfoLoad = true;
                    if(fragment.isDataLoadFinish()) {
                        DialogHelper.getInstance().hideProgress();
                    }
                }
            }
        });

    }

    /**
     * Stores the publish totals that update type 1 later reads. On failure the cached bean is left
     * unchanged and observers are notified.
     */
    private static void getPublishInfo(final Activity activity) {
        HttpHelper.getInstance().getRedPacketPublishInfo(activity, new HttpCallback<RedPacketPublishBean>() {
            @Override
            public void onSuccess(RedPacketPublishBean data) {
                CacheHelper.getHelper().setmRedPacketPublishBean(data);
                if(fragment != null) {
                    fragment.isPublishInfoLoad = true;
                    if(fragment.isDataLoadFinish()) {
                        DialogHelper.getInstance().hideProgress();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                Log.d(TAG ,"onFailure() called with: message = [" +message+"]");
                CacheHelper.getHelper().notifyObserver();
                if(fragment != null) {
                    fragment.isPublishInfoLoad = true;
                    if(fragment.isDataLoadFinish()) {
                        DialogHelper.getInstance().hideProgress();
                    }
                }
            }
        });
    }

    /**
     * Unlike the other failure handlers, this one neither writes to the cache nor notifies; it
     * only sets the flag.
     */
    private static void getInviteListInfo(Activity context) {

        HttpHelper.getInstance().iniviteListInfo(context, new HttpCallback<List<RedPacketTask>>() {
            @Override
            public void onSuccess(List<RedPacketTask> data) {
                Log.d(TAG ,"onSuccess() called with: data = [" +data+"]");
                List<RedPacketTask> filterData = removeOutDateTask(data);
                CacheHelper.getHelper().setInviteTask(filterData);
                if(fragment != null) {
                    fragment.isInviteInfoLoad = true;
                    if(fragment.isDataLoadFinish()) {
                        DialogHelper.getInstance().hideProgress();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                Log.d(TAG ,"onFailure() called with: message = [" +message+"]");
                if(fragment != null) {
                    fragment.isInviteInfoLoad = true;
                    if(fragment.isDataLoadFinish()) {
                        DialogHelper.getInstance().hideProgress();
                    }
                }
            }
        });
    }

    /**
     * Runs the base onDestroy, then drops the publish data, unregisters the static instance and
     * clears it.
     */
    private void refresh(){
        super.onDestroy();
        if(data != null) {
            data = null;
        }

        if(fragment != null) {
            CacheHelper.getHelper().removeObserver(fragment);
            fragment = null;
        }
    }


    /**
     *
     * 监听观察者 此处为观察者接收观察对象的变更
     */

    @Override
    public void update(final int type) {

        // Android views may only be changed on the main thread, so the work for every type code is
        // posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The type code selects which cached item is read: 1 publish totals, 2 level
                // tasks, 3 welfare info, 5 pay tasks and 8 invite tasks. Any other code does
                // nothing.
                if(type == 1) {
                    data = CacheHelper.getHelper().getmRedPacketPublishBean();
                    if(data!=null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The member count and paid amount are taken from the cached
                                // publish bean.
                                mMemberTv.setText("参与玩家"+data.actionMember+"人");
                                mMoneyTv.setText("已发奖金"+data.getActionMoney()+"元");
                            }
                        });

                    }
                }else if (type == 2) {
                    levelTask = CacheHelper.getHelper().getLevelTask();
                    // The level list is made visible and given an adapter only when it is
                    // non-empty; otherwise its visibility is left unchanged.
                    if(levelTask != null && levelTask.size()>0){
                        noTaskDataTv.setVisibility(View.GONE);
                        levelTaskLv.setVisibility(View.VISIBLE);
                        LevelTaskAdapter adapter = new LevelTaskAdapter(_mActivity,levelTask, levelTaskLv);
                        levelTaskLv.setAdapter(adapter);
                    }
                    //等级红包列表加载完毕之后初始化微信红包等信息
                    getWelfareInfo(_mActivity);
                }else if(type == 3) {
                    WelfareInfoBean welfareInfo = CacheHelper.getHelper().getWelfareInfo();
                    if (welfareInfo != null  ) {
                        // A bound account with a name shows that name underlined and loses its
                        // click listener, so the bind dialog no longer opens. A bound account with
                        // an empty name blanks the text, and an unbound account leaves the text as
                        // it is.
                        if(CacheHelper.getHelper().getWelfareInfo().isBindWeChat()) {
                            if(!TextUtils.isEmpty(welfareInfo.name)) {
                                bindWechatTv.setText(Html.fromHtml("<u>"+welfareInfo.name+"</u>"));
                                bindWechatTv.setOnClickListener(null);
                            }else{
                                bindWechatTv.setText("");
                            }
                        }
                        userMoneyTv.setText(""+welfareInfo.money);
                        // The countdown is set up only while endTime is still -1. A repeat type-3
                        // update, such as the one after the second welfare request, therefore
                        // leaves a running timer alone.
                        if(endTime == -1){
                            if(welfareInfo.end_time<=0) {
                                endTime = 0;
                                endTimeTv.setText("活动已经结束");
                            }else{
                                // Example: an end_time of 3500 shows 3 at once, then the ticks
                                // give 2500 (shows 2), 1500 (1), 500 (0) and -500 (0, since
                                // integer division truncates toward zero). The next tick finds the
                                // value not positive, shows the ended text and cancels the timer.
                                endTime = welfareInfo.end_time;
                                endTimeTv.setText(TimeUtil.transformAllTime(welfareInfo.end_time/1000));
                                activityTimer = new Timer();
                                // The first tick comes after one second and later ticks every
                                // second. Each tick moves to the UI thread before it changes
                                // endTime or endTimeTv.
                                activityTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(endTime > 0) {
                                                    endTime -= 1000;
                                                    endTimeTv.setText(TimeUtil.transformAllTime(endTime / 1000));
                                                }else{
                                                    endTimeTv.setText("活动已经结束");
                                                    activityTimer.cancel();
                                                }
                                            }
                                        });

                                    }
                                },1000,1000);
                            }
                        }

                    }
                }else if(type == 5){
                    // The pay and invite lists get an adapter here but stay hidden until their tab
                    // is chosen in onClick.
                    payTask =CacheHelper.getHelper().getPayTask();
                    if(payTask != null && payTask.size() > 0) {
                        LevelTaskAdapter adapter = new LevelTaskAdapter(_mActivity,payTask, payTaskLv);
                        payTaskLv.setAdapter(adapter);
                    }

                }else if(type == 8){
                    inviteTask = CacheHelper.getHelper().getInviteTask();
                    if(inviteTask != null && inviteTask.size() > 0) {
                        LevelTaskAdapter adapter = new LevelTaskAdapter(_mActivity,inviteTask, inviteTaskLv);
                        inviteTaskLv.setAdapter(adapter);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == RUtil.id("level_task_tv")){
            // On a tab click, the chosen label gets the default colour and checked background, and
            // the other two turn grey and unchecked. resetList then hides every list and shows the
            // empty text, and only a non-empty list for this tab is made visible again.
            levelTaskTv.setTextColor(_mActivity.getResources().getColor(RUtil.color("sdk7477_default_font_color")));
            payTaskTv.setTextColor(_mActivity.getResources().getColor(RUtil.color("sdk7477_default_grey_font_color")));
            inviteTaskTv.setTextColor(_mActivity.getResources().getColor(RUtil.color("sdk7477_default_grey_font_color")));
            levelTaskTv.setBackgroundResource(RUtil.drawable("sdk7477_redpacket_type_radio_btn_checked"));
            payTaskTv.setBackgroundResource(RUtil.drawable("sdk7477_redpacket_type_radio_btn_unchecked"));
            inviteTaskTv.setBackgroundResource(RUtil.drawable("sdk7477_redpacket_type_radio_btn_unchecked"));
            resetList();
            if(levelTask != null && levelTask.size() > 0) {
                levelTaskLv.setVisibility(View.VISIBLE);
                noTaskDataTv.setVisibility(View.GONE);
            }

        }else if(v.getId() == RUtil.id("pay_task_tv")){
            // Same pattern as the level tab, with the pay tab selected.
            levelTaskTv.setTextColor(_mActivity.getResources().getColor(RUtil.color("sdk7477_default_grey_font_color")));
            payTaskTv.setTextColor(_mActivity.getResources().getColor(RUtil.color("sdk7477_default_font_color")));
            inviteTaskTv.setTextColor(_mActivity.getResources().getColor(RUtil.color("sdk7477_default_grey_font_color")));
            levelTaskTv.setBackgroundResource(RUtil.drawable("sdk7477_redpacket_type_radio_btn_unchecked"));
            payTaskTv.setBackgroundResource(RUtil.drawable("sdk7477_redpacket_type_radio_btn_checked"));
            inviteTaskTv.setBackgroundResource(RUtil.drawable("sdk7477_redpacket_type_radio_btn_unchecked"));
            resetList();
            if(payTask != null && payTask.size() > 0) {
                payTaskLv.setVisibility(View.VISIBLE);
                noTaskDataTv.setVisibility(View.GONE);
            }
        }else if(v.getId() == RUtil.id("invite_task_tv")){
            // Same pattern again, with the invite tab selected.
            levelTaskTv.setTextColor(_mActivity.getResources().getColor(RUtil.color("sdk7477_default_grey_font_color")));
            payTaskTv.setTextColor(_mActivity.getResources().getColor(RUtil.color("sdk7477_default_grey_font_color")));
            inviteTaskTv.setTextColor(_mActivity.getResources().getColor(RUtil.color("sdk7477_default_font_color")));
            levelTaskTv.setBackgroundResource(RUtil.drawable("sdk7477_redpacket_type_radio_btn_unchecked"));
            payTaskTv.setBackgroundResource(RUtil.drawable("sdk7477_redpacket_type_radio_btn_unchecked"));
            inviteTaskTv.setBackgroundResource(RUtil.drawable("sdk7477_redpacket_type_radio_btn_checked"));
            resetList();
            if(inviteTask != null && inviteTask.size() > 0) {
                inviteTaskLv.setVisibility(View.VISIBLE);
                noTaskDataTv.setVisibility(View.GONE);
            }
        }else if(v.getId() == RUtil.id("withdrawal_btn")){
            // Each of the remaining ids builds and shows a new dialog view on the host activity;
            // no view is kept between clicks.
            new WithdrawalView(_mActivity).show();
        }else if(v.getId() == RUtil.id("redpacket_invite_friend_fl")) {
            new InviteView(_mActivity).show();
        }else if(v.getId() == RUtil.id("bind_wechat_tv")) {
            new BindWechatView(_mActivity).show();
        }else if(v.getId() == RUtil.id("redpacket_tipping_btn")) {
            new TippingView(_mActivity).show();
        }else if(v.getId() == RUtil.id("redpacket_activity_rule_iv")) {
            new ActivityRuleView(_mActivity).show();
        }else if(v.getId() == RUtil.id("money_log_tv")) {
            new MoneyLogView(_mActivity).show();
        }
    }

    /**
     * Sets the starting state for a tab switch: all three lists hidden and the empty-data text
     * shown.
     */
    private void resetList() {
        levelTaskLv.setVisibility(View.GONE);
        payTaskLv.setVisibility(View.GONE);
        inviteTaskLv.setVisibility(View.GONE);
        noTaskDataTv.setVisibility(View.VISIBLE);
    }

}
