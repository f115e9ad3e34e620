/*
 * Builds a personal center screen with a header (avatar, account, VIP level, coin balance), a
 * rotating line of unread notice titles, and a four-column grid of menu entries chosen by cached
 * server status switches. initView wires the views, registers a coin-change receiver, fills the
 * shared datas list through initMenuData, binds it to the grid adapter, requests the coin balance
 * and starts a one-second timer. Each timer tick, and each successful background data load, calls
 * forcNotice, which recomputes badge flags on datas, rotates the notice text and refreshes the
 * adapter. onDestroy stops the timer and unregisters the receiver.
 */
package com.lanrenia.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.PublicFunHelper;
import com.lanrenia.sdk.net.URLUtil;
import com.lanrenia.sdk.net.bean.BulletinBean;
import com.lanrenia.sdk.net.bean.CashBean;
import com.lanrenia.sdk.net.bean.MobileCoinBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.pay.CoinChangeBroadcastReceiver;
import com.lanrenia.sdk.ui.adapter.AvatarAdapter;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.base.BaseMainFragment;
import com.lanrenia.sdk.ui.pay.CurrencyRechargeFragment;
import com.lanrenia.sdk.ui.personal.KefuFragment;
import com.lanrenia.sdk.ui.personal.PCBean;
import com.lanrenia.sdk.ui.personal.account.AccountFragment;
import com.lanrenia.sdk.ui.personal.avatar.AvatarFragment;
import com.lanrenia.sdk.ui.personal.cash.CashFragment;
import com.lanrenia.sdk.ui.personal.currency.CurrencyFragment;
import com.lanrenia.sdk.ui.personal.gift.GiftBagFragment;
import com.lanrenia.sdk.ui.personal.notice.NoticeFragment;
import com.lanrenia.sdk.ui.personal.payrecord.PayRecordDetailFragment;
import com.lanrenia.sdk.ui.personal.strategy.StrategyFragment;
import com.lanrenia.sdk.ui.personal.wallet.WalletFragment;
import com.lanrenia.sdk.ui.redpacket.RedPacketFragment;
import com.lanrenia.sdk.util.ActivityUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心Fragment
 */

public class PersonalCenterFragment extends BaseMainFragment implements View.OnClickListener {
    /**
     * Used as the log tag for the grid's touch logging.
     */
    public static final String TAG = PersonalCenterFragment.class.getSimpleName();
    private TextView mAccount, mCurrencyRecharge;
    private ImageView mAvatarIv;
    private TextView vipLevel;
    private PersonalCenterGradAdapter mGridAdapter;
    private Handler mHandler;
    private CoinChangeBroadcastReceiver mCoinChangeReceiver;
    private LinearLayout mNoticeLayout;
    private TextView mNoticeText;
    private GridView mGridView;
    /**
     * Compared with each touch action in the grid listener; 0 equals MotionEvent.ACTION_DOWN, so
     * down events leave the scrollbar state unchanged.
     */
    private int scrollbarStatus = 0;

    /**
     * Incremented on every forcNotice call, whether from the timer or a load callback; the notice
     * text rotates when this reaches a multiple of 8.
     */
    long count = 0;
    /**
     * Advances once per rotation and is taken modulo the unread list size to pick which title is
     * shown.
     */
    int noticetextCount = 0;
    /**
     * Titles of unread notices, cleared and rebuilt on each forcNotice call, so it only reflects
     * the latest cached notices.
     */
    ArrayList<String> lists = new ArrayList<>();
    /**
     * Menu entries in grid order, filled by initMenuData and handed to the adapter; forcNotice
     * changes badge flags on these beans and then notifies the adapter.
     */
    private List<PCBean> datas = new ArrayList<>();

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static PersonalCenterFragment newInstance() {
        Bundle args = new Bundle();
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout is looked up by resource name through RUtil rather than a generated R
        // constant.
        return RUtil.layout("sdk7477_frag_personal_center");
    }

    /**
     * Entry titles; each index matches the same index in mIcon. The grid click handler and
     * forcNotice find entries by comparing titles against these strings, so editing a title
     * changes both the label and which action runs.
     */
    private String[] mTitle = {"账号", "特权", "礼包", "公告", "客服", "代金券", "攻略", "钱包", "抽奖", "返利", "红包"};
    /**
     * Icons parallel to mTitle: index 0 is the account icon, index 10 the red packet icon.
     */
    private int[] mIcon = {RUtil.drawable("sdk7477_personal_account"), RUtil.drawable("sdk7477_personal_website"), RUtil.drawable("sdk7477_personal_gifts"), RUtil.drawable("sdk7477_personal_notice")
            , RUtil.drawable("sdk7477_personal_service"), RUtil.drawable("sdk7477_cash_coupon"), RUtil.drawable("sdk7477_personal_strategy"), RUtil.drawable("sdk7477_wallet")
            , RUtil.drawable("sdk7477_personal_choujiang"), RUtil.drawable("sdk7477_personal_rebates"), RUtil.drawable("sdk7477_personal_redpacket")

    };

    @Override
    protected void initView() {
        mNoticeLayout = findViewById(RUtil.id("sdk7477_pc_notic_layout"));
        mGridView = findViewById(RUtil.id("sdk7477_personal_center_grid"));
        mGridView.setVerticalScrollBarEnabled(false);
        // Shows the grid scrollbar while a finger moves and hides it on release. Returning false
        // in every branch leaves scrolling and item clicks to the grid itself.
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Log.d(TAG, "onTouch() called with: event = [" + event.getAction() + "]");
                // Down events (action 0) return early, so only move and up events toggle the
                // scrollbar.
                if (event.getAction() == scrollbarStatus) {
                    return false;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        view.setVerticalScrollBarEnabled(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.setVerticalScrollBarEnabled(false);
                    }
                }
                return false;
            }
        });
        // Four columns; the number of rows depends on how many switches were enabled in
        // initMenuData.
        mGridView.setNumColumns(4);

        //本地持久化 头像index
        int index = SPUtil.get(_mActivity, "avatar", 7);
        // The avatar index is read with default 7. Index 0 keeps the layout's own image; any other
        // index is mapped through AvatarAdapter.AvatarData to a drawable name. The else branch
        // reads the preference again instead of reusing index.
        if (index == 0) {
            mAvatarIv = findViewById(RUtil.id("sdk7477_personal_center_avatar"));

        } else {
            mAvatarIv = findViewById(RUtil.id("sdk7477_personal_center_avatar"));
            mAvatarIv.setImageDrawable(_mActivity.getResources().getDrawable(RUtil.drawable(AvatarAdapter.AvatarData.getInstance().getRes(SPUtil.get(_mActivity, "avatar", 7)))));

        }
        mAccount = findViewById(RUtil.id("sdk7477_personal_center_account_num"));
        vipLevel = findViewById(RUtil.id("vip_level"));
        mNoticeText = findViewById(RUtil.id("sdk7477_pc_notic_text"));
        mCurrencyRecharge = findViewById(RUtil.id("sdk7477_personal_center_currency_recharge"));
        findViewById(RUtil.id("sdk7477_personal_center_pay_record")).setOnClickListener(this);
        mCurrencyRecharge.setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_personal_center_currency_num")).setOnClickListener(this);
        mNoticeLayout.setOnClickListener(this);
        mAvatarIv.setOnClickListener(this);

        // The close button goes through the activity's back handling, so it behaves the same as
        // pressing back.
        close = findViewById(RUtil.id("sdk_7477_head_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });
        //获取当前账号
        String loginAccount = CacheHelper.getHelper().getCurrentLoginAccount();
        // Shows the cached login account with a fixed prefix, e.g. account abc shows as "账号：abc".
        mAccount.setText("账号：" + loginAccount);

        // The cached user level is converted to text and shown with a prefix, e.g. level 3 becomes
        // "VIP3".
        String level = String.valueOf(CacheHelper.getHelper().getmUserInfo().getLevel());

        vipLevel.setText("VIP" + level);

        // Registers the receiver before the menu is built; receiverFlag records this so onDestroy
        // only unregisters what was registered.
        initBroadCastReceiver();
        // new Handler() binds to the looper of the thread running initView, so mTimerRun's
        // repeated forcNotice calls run on that thread.
        mHandler = new Handler();
        // datas must be filled before the adapter is created on the next lines, because the
        // adapter is constructed with this list.
        initMenuData();

        mGridAdapter = new PersonalCenterGradAdapter(_mActivity, datas);

        mGridView.setAdapter(mGridAdapter);

        // Dispatches on the clicked entry's title, not its position, because disabled switches
        // remove entries and shift positions. For example, with the account and privilege switches
        // off, position 0 holds the gift entry and opens GiftBagFragment.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mTitle[0].equals(datas.get(position).title))//账号
                {
                    start(AccountFragment.newInstance());
                }     //特权管理
                else if (mTitle[1].equals(datas.get(position).title)) {
                    // Privilege opens SDKActivity full-screen and non-cancelable, hosting
                    // WebFragment. The URL is the cached home URL plus a token query parameter
                    // holding the URL-encoded current auth.
                    Intent intent = new Intent(_mActivity, SDKActivity.class);
                    intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
                    intent.putExtra("KEY_CANCELABLE", false);
                    intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_FRAGMENT_WEB_URL", CacheHelper.getHelper().getmAppInfoBean().getHome_url() + "?token=" + URLUtil.urlEncode(CacheHelper.getHelper().getCurrentAuth()));
                    bundle.putString("KEY_FRAGMENT_WEB_TITLE", "会员俱乐部");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }   //礼包
                else if (mTitle[2].equals(datas.get(position).title)) {
                    start(GiftBagFragment.newInstance());
                }     //公告
                else if (mTitle[3].equals(datas.get(position).title)) {
                    start(NoticeFragment.newInstance());
                }     //客服
                else if (mTitle[4].equals(datas.get(position).title)) {
                    start(KefuFragment.newInstance());
                }   //代金券
                else if (mTitle[5].equals(datas.get(position).title)) {
                    // Coupons open with a null argument.
                    start(CashFragment.newInstance(null));
                }  //攻略
                else if (mTitle[6].equals(datas.get(position).title)) {
                    start(StrategyFragment.newInstance());
                }   //钱包
                else if (mTitle[7].equals(datas.get(position).title)) {
                    start(WalletFragment.newInstance());
                }
                //抽奖
                else if (mTitle[8].equals(datas.get(position).title)) {
                    // Lottery loads the cached lottery URL in WebFragment as given, without the
                    // token parameter the privilege entry appends.
                    Intent intent = new Intent(_mActivity, SDKActivity.class);
                    intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
                    intent.putExtra("KEY_CANCELABLE", false);
                    intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_FRAGMENT_WEB_URL", CacheHelper.getHelper().getmAppInfoBean().getLottery_draw_url()); //H5地址
                    bundle.putString("KEY_FRAGMENT_WEB_TITLE", "抽奖");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                //返利
                else if (mTitle[9].equals(datas.get(position).title)) {
                    // Rebate uses the same full-screen WebFragment setup with the cached rebate
                    // URL.
                    Intent intent = new Intent(_mActivity, SDKActivity.class);
                    intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
                    intent.putExtra("KEY_CANCELABLE", false);
                    intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_FRAGMENT_WEB_URL", CacheHelper.getHelper().getmAppInfoBean().getRebate_url());
                    bundle.putString("KEY_FRAGMENT_WEB_TITLE", "返利");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                //红包
                else if (mTitle[10].equals(datas.get(position).title)) {
                    // Red packet hosts RedPacketFragment with no bundle. NEW_TASK is added only
                    // when _mActivity is not an Activity on API 16 or later, and the launch uses
                    // the fade animations through ActivityUtil.
                    Intent intent = new Intent(_mActivity, SDKActivity.class);
                    intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
                    intent.putExtra("KEY_CANCELABLE", false);
                    intent.putExtra("KEY_FRAGMENT_TAG", RedPacketFragment.TAG);
                    if (!(_mActivity instanceof Activity)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    }
                    ActivityUtil.startActivity(_mActivity, intent, RUtil.adnim("sdk7477_fade_in"), RUtil.adnim("sdk7477_fade_out"));
                }
            }
        });

        // The coin balance is requested once here and refreshed later by the coin-change receiver
        // path. The first timer tick comes one second after setup.
        getCoin();
        mHandler.postDelayed(mTimerRun, 1000);

    }

    /**
     * The receiver is given this fragment and listens only for MOBILE_GAME_COIN_CHANGE_ACTION on
     * the host activity.
     */
    private void initBroadCastReceiver() {
        mCoinChangeReceiver = new CoinChangeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter(MOBILE_GAME_COIN_CHANGE_ACTION);
        _mActivity.registerReceiver(mCoinChangeReceiver, filter);
        receiverFlag = true;
    }

    /**
     * Set to true only after registerReceiver succeeds; onDestroy checks it before unregistering.
     */
    private boolean receiverFlag;
    /**
     * Broadcasts carrying this action reach the coin-change receiver registered in
     * initBroadCastReceiver.
     */
    public final static String MOBILE_GAME_COIN_CHANGE_ACTION = "com.lanrenia.action.COIN_CHANGE";

    /**
     * 获取菜单头icon
     */
    private void initMenuData() {

        // Appends at most one entry per enabled status switch, in the fixed order of mTitle. The
        // notice entry depends on getNav_huodong and the coupon entry on getCoupon_switch, the
        // same switches forcNotice checks before setting their badges.
        if (CacheHelper.getHelper().getmStatusBean().getNav_account()) {

            PCBean accountBean = new PCBean();
            accountBean.icon = mIcon[0];
            accountBean.title = mTitle[0];
            datas.add(accountBean);
        }


        if (CacheHelper.getHelper().getmStatusBean().getNav_homepage()) {

            PCBean homePageBean = new PCBean();
            homePageBean.icon = mIcon[1];
            homePageBean.title = mTitle[1];
            datas.add(homePageBean);
        }

        if (CacheHelper.getHelper().getmStatusBean().getNav_gift()) {

            PCBean giftBean = new PCBean();
            giftBean.icon = mIcon[2];
            giftBean.title = mTitle[2];
            datas.add(giftBean);
        }

        if (CacheHelper.getHelper().getmStatusBean().getNav_huodong()) {

            PCBean huodongBean = new PCBean();
            huodongBean.icon = mIcon[3];
            huodongBean.title = mTitle[3];
            datas.add(huodongBean);
        }
        if (CacheHelper.getHelper().getmStatusBean().getNav_kefu()) {

            PCBean kefuBean = new PCBean();
            kefuBean.icon = mIcon[4];
            kefuBean.title = mTitle[4];
            datas.add(kefuBean);
        }
        if (CacheHelper.getHelper().getmStatusBean().getCoupon_switch()) {

            PCBean cashBean = new PCBean();
            cashBean.icon = mIcon[5];
            cashBean.title = mTitle[5];
            datas.add(cashBean);
        }
        if (CacheHelper.getHelper().getmStatusBean().getNav_strategy()) {

            PCBean strategyBean = new PCBean();
            strategyBean.icon = mIcon[6];
            strategyBean.title = mTitle[6];
            datas.add(strategyBean);
        }


        // Enabling the wallet also starts a wallet data load; its success calls forcNotice to
        // refresh badges at once instead of waiting for the next tick.
        if (CacheHelper.getHelper().getmStatusBean().getWallet_status()) {

            PCBean wallet = new PCBean();
            wallet.icon = mIcon[7];
            wallet.title = mTitle[7];
            datas.add(wallet);

            PublicFunHelper.getInstance().getWalletData(getContext(), new PublicFunHelper.PublicResultCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onSuccess() {
                    forcNotice();

                }
            });


        }


        if (CacheHelper.getHelper().getmStatusBean().getSwitch_luck_draw()) {

            PCBean luck_drawBean = new PCBean();
            luck_drawBean.icon = mIcon[8];
            luck_drawBean.title = mTitle[8];
            datas.add(luck_drawBean);
        }

        if (CacheHelper.getHelper().getmStatusBean().getSwitch_rebate()) {

            PCBean rebateBean = new PCBean();
            rebateBean.icon = mIcon[9];
            rebateBean.title = mTitle[9];
            datas.add(rebateBean);
        }
        if (CacheHelper.getHelper().getmStatusBean().getRed_packet_status()) {

            PCBean redPacket = new PCBean();
            redPacket.icon = mIcon[10];
            redPacket.title = mTitle[10];
            datas.add(redPacket);
        }


        // When coins are switched off, both the balance text and the recharge button are hidden,
        // which also makes their click handlers unreachable.
        if (!CacheHelper.getHelper().getmStatusBean().getCoin_status()) {
            findViewById(RUtil.id("sdk7477_personal_center_currency_num")).setVisibility(View.GONE);
            mCurrencyRecharge.setVisibility(View.GONE);
        }


        // The notice, strategy and coupon loads run on every initMenuData call. Each success calls
        // forcNotice so badges and the notice line update as soon as the cached data arrives;
        // errors are ignored and the timer keeps using whatever is cached.
        PublicFunHelper.getInstance().loadNoticeDatas(getContext(), new PublicFunHelper.PublicResultCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess() {
                forcNotice();

            }
        });


        PublicFunHelper.getInstance().loadStrategyDatas(getContext(), new PublicFunHelper.PublicResultCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess() {
                forcNotice();
            }
        });

        PublicFunHelper.getInstance().loadCashDatas(getContext(), new PublicFunHelper.PublicResultCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess() {
                forcNotice();
            }
        });
    }


    /**
     * Reposts itself every second for as long as the fragment lives; only onDestroy removes it.
     */
    private Runnable mTimerRun = new Runnable() {
        @Override
        public void run() {
            forcNotice();
            mHandler.postDelayed(mTimerRun, 1000);
        }
    };

    /**
     * Recomputes every badge from the cached data on each call rather than tracking changes. It
     * clears a flag first and sets it again only when the data still justifies it, then refreshes
     * the grid once at the end.
     */
    public void forcNotice() {
        count++;
        if (CacheHelper.getHelper().getmStatusBean().getNav_huodong()) {
            lists.clear();
            if (mNoticeLayout != null) mNoticeLayout.setVisibility(View.GONE);
            // Stays -1 when the notice entry is not in datas, so the badge updates below are
            // skipped while the notice text line can still be shown.
            int noticeIndex = -1;
            if (datas != null) {
                for (PCBean bean : datas) {
                    if (mTitle[3].equals(bean.title)) {
                        bean.isShowPoint = false;
                        noticeIndex = datas.indexOf(bean);
                    }
                }
            }

            if (PublicFunHelper.getInstance().getmNoticeDatas() != null) {
                //提示公告
                for (BulletinBean bulletinBean :
                        PublicFunHelper.getInstance().getmNoticeDatas()) {
                    // Every unread notice shows the layout, flags the notice entry and adds its
                    // title; two unread notices with the same title appear twice in lists.
                    if (!bulletinBean.hasRead()) {
                        if (noticeIndex >= 0)
                            datas.get(noticeIndex).isShowPoint = true;
                        if (mNoticeLayout != null)
                            mNoticeLayout.setVisibility(View.VISIBLE);
                        lists.add(bulletinBean.getTitle());
                    }
                }
            }


            if (!lists.isEmpty()) {
                // A call that finds the text is none of the unread titles sets the first one
                // directly. After that the text changes only on calls where count is a multiple
                // of 8.
                if (!lists.contains(mNoticeText.getText().toString())) {
                    mNoticeText.setText(lists.get(0));
                }

                // For example, with unread titles A, B and C, the call where count reaches 8 sets
                // noticetextCount to 1 and shows B; the next multiple of 8 shows C, then A. Load
                // callbacks also increment count, so rotation can come sooner than every eight
                // seconds.
                if (count % 8 == 0) {
                    noticetextCount++;

                    int index = noticetextCount % lists.size();
                    mNoticeText.setText(lists.get(index));

                }
            }
        } else {
            // With the notice switch off, the line is hidden on every call and no titles are
            // collected.
            mNoticeLayout.setVisibility(View.GONE);
        }


        // Coupons get a new badge when any unread coupon was obtained less than three days ago;
        // the flag is cleared first so it disappears once the coupons are read or age out.
        if (CacheHelper.getHelper().getmStatusBean().getCoupon_switch()) {
            int cashIndex = -1;
            for (PCBean bean :
                    datas) {
                if (bean.title.equals("代金券")) {
                    bean.isShowNewPoint = false;
                    cashIndex = datas.indexOf(bean);
                }
            }

            if (PublicFunHelper.getInstance().getmCashBeans() != null)
                for (CashBean bean : PublicFunHelper.getInstance().getmCashBeans()) {

                    //时间戳
                    long stamp = Long.valueOf(bean.getGet_time() + "000");

                    // get_time is treated as a decimal string, and appending "000" multiplies it
                    // by 1000, e.g. "12" becomes 12000 ms. A non-numeric value makes Long.valueOf
                    // throw NumberFormatException. The three-day span, 259,200,000 ms, fits in int
                    // before it is added to the long.
                    if (stamp + 1000 * 60 * 60 * 24 * 3 > System.currentTimeMillis()) {
                        if (!bean.isRead) {
                            if (cashIndex >= 0)
                                datas.get(cashIndex).isShowNewPoint = true;
                        }
                    }
                }
        }

        // While the red packet switch is on, the red packet entry gets a hot badge and the rebate
        // and lottery entries get new badges unconditionally; nothing in this method clears these
        // flags.
        if (CacheHelper.getHelper().getmStatusBean().getRed_packet_status()) {
            for (PCBean bean :
                    datas) {
                if (bean.title.equals("红包")) {
                    bean.isShowHotPoint = true;
                }
                if (bean.title.equals("返利")) {
                    bean.isShowNewPoint = true;
                }
                if (bean.title.equals("抽奖")) {
                    bean.isShowNewPoint = true;
                }
            }

        }
        // One refresh after all flags are set, so the grid redraws once per call.
        mGridAdapter.notifyDataSetChanged();
    }


    /**
     * Requests the coin balance asynchronously. Both outcomes are posted back with runOnUiThread
     * so the balance text or the failure toast is set on the UI thread.
     */
    public void getCoin() {
        HttpHelper.getInstance().get_coin(_mActivity, new HttpCallback<MobileCoinBean>() {
            @Override
            public void onSuccess(final MobileCoinBean data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) findViewById(RUtil.id("sdk7477_personal_center_currency_num"))).
                                setText("手游币：" + data.getCoin_money());
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(message);
                    }
                });
            }
        });
    }

    /**
     * Removing mTimerRun stops the self-reposting chain; without it the handler would keep calling
     * forcNotice after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) mHandler.removeCallbacks(mTimerRun);
        if (receiverFlag && mCoinChangeReceiver != null)
            _mActivity.unregisterReceiver(mCoinChangeReceiver);
    }

    /**
     * Handles the header controls, matched by resource ID resolved through RUtil.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == RUtil.id("sdk7477_personal_center_pay_record")) {
            start(PayRecordDetailFragment.newInstance());
        } else if (v.getId() == RUtil.id("sdk7477_personal_center_currency_recharge")) {
            start(CurrencyRechargeFragment.newInstance(null));
        } else if (v.getId() == RUtil.id("sdk7477_pc_notic_layout")) {//公告更多
            start(NoticeFragment.newInstance());
        } else if (v.getId() == RUtil.id("sdk7477_personal_center_currency_num")) {
            start(CurrencyFragment.newInstance());
        } else if (v.getId() == RUtil.id("sdk7477_personal_center_avatar")) {
            // Passes this fragment to AvatarFragment.
            start(AvatarFragment.newInstance(this));
        }
    }

    /**
     * Reapplies the stored avatar without the zero check in initView, so index 0 also goes through
     * the AvatarAdapter lookup here.
     */
    public void updateView() {
        mAvatarIv = findViewById(RUtil.id("sdk7477_personal_center_avatar"));
        mAvatarIv.setImageDrawable(_mActivity.getResources().getDrawable(RUtil.drawable(AvatarAdapter.AvatarData.getInstance().getRes(SPUtil.get(_mActivity, "avatar", 7)))));
    }
}
