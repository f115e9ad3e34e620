/*
 * A bottom-sheet dialog for withdrawals that never draws network results directly. initView starts
 * two HttpHelper requests, and their callbacks store results in the CacheHelper singleton. The
 * dialog registers with CacheHelper as an observer in its constructor. update(id) reads the cached
 * publish bean when id is 1 and the cached welfare info when id is 3, and posts the view changes
 * to the UI thread. The withdraw button hands off to the level adapter and then refetches welfare
 * info. The rule row opens WithdrawalDetailsView. onDestroy undoes the registration.
 */
package com.lanrenia.sdk.ui.withdrawal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.RedPacketPublishBean;
import com.lanrenia.sdk.net.bean.WelfareInfoBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.adapter.WithdrawallevelAdapter;
import com.lanrenia.sdk.ui.base.YxkjBaseDialog;
import com.lanrenia.sdk.ui.observer.Observer;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ViewUtils;

public class WithdrawalView extends YxkjBaseDialog implements Observer {
    private static final String TAG = "WithdrawalFragment";

    private TextView mTitle;
    private ImageView mIvClose;
    private ImageView mIvBack;
    /**
     * Holds the latest publish bean read in update. The posted Runnable reads this field, not a
     * local copy.
     */
    private RedPacketPublishBean data;
    private TextView mMemberTv;
    private TextView mMoneyTv;
    private GridView withdrawalGv;
    /**
     * Stays null until the first update with id 3 that finds non-null welfare info.
     */
    private WithdrawallevelAdapter adapter ;
    private WelfareInfoBean welfareInfo;
    private TextView withdrawalMoneyTv;
    private LinearLayout mRuleLl;
    private Button withdrawalBtn;

    public WithdrawalView(Context context){
        super(context);
        // Paired with removeObserver in onDestroy.
        CacheHelper.getHelper().addObserver(this);
    }

    protected void initTitleBar(){
        mTitle = findViewById(RUtil.id("sdk_7477_head_title"));
        mTitle.getPaint().setFakeBoldText(true);
        mIvClose = findViewById(RUtil.id("sdk_7477_head_close"));
        // 隐藏右上角关闭按钮
        mIvClose.setVisibility(View.GONE);
        mIvBack = findViewById(RUtil.id("sdk_7477_head_back"));
        //统一显示返回键。
        mIvBack.setVisibility(View.VISIBLE);


        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon runs the back-key path and then dismisses.
                onBackPressed();
                dismiss();
            }
        });

        setTitleText(getTitle());
    }


    private void setTitleText(int resId){

        if(mTitle!=null){

            mTitle.setText(resId);

        }
    }
    @Override
    protected void initView() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) ViewUtils.dip2px(getContext(),700);
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);

        initTitleBar();
        // The requests start before the content views below are looked up. Their results reach the
        // screen only through update().
        initData();
        mMemberTv = findViewById(RUtil.id("sdk7477_publish_container_tv_left"));
        mMoneyTv = findViewById(RUtil.id("sdk7477_publish_container_tv_right"));
        withdrawalGv = findViewById(RUtil.id("withdrawal_gv"));
        withdrawalMoneyTv=findViewById(RUtil.id("withdrawal_money_tv"));
        mRuleLl=findViewById(RUtil.id("withdrawal_rule_ll"));
        // The rule row is forced visible, whatever the layout says.
        mRuleLl.setVisibility(View.VISIBLE);
        mRuleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the details dialog on top. This dialog stays open.
                new WithdrawalDetailsView(getContext()).show();
            }
        });
        withdrawalBtn=findViewById(RUtil.id("withdrawal_dialog_btn"));
        withdrawalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawal();
            }
        });
    }

    private void withdrawal() {
        // 福利信息尚未加载时 adapter 为空
        if (adapter != null) {
            // Skipped while the welfare info has not loaded yet, but the refetch below still runs.
            adapter.withdrawal();
        }
        getWelfareInfo();
    }

    public void onDestroy() {
        CacheHelper.getHelper().removeObserver(this);
    }

    private void initData(){

        getWelfareInfo();

        getPublishInfo();

    }
    private void getPublishInfo() {

        HttpHelper.getInstance().getRedPacketPublishInfo(getContext(), new HttpCallback<RedPacketPublishBean>() {
            @Override
            public void onSuccess(RedPacketPublishBean redPacketPublishBean) {
                // A success only stores the bean in the cache. The screen changes through
                // update().
                CacheHelper.getHelper().setmRedPacketPublishBean(redPacketPublishBean);
            }
            @Override
            public void onFailure(String msg) {
                // A failure stores nothing and only notifies. update(1) then rereads whatever bean
                // was cached before, and shows nothing if that bean is null.
                CacheHelper.getHelper().notifyObserver();
            }
        });
    }

    private void getWelfareInfo(){

        HttpHelper.getInstance().getWelfareInfo(getContext(), new HttpCallback<WelfareInfoBean>() {
            @Override
            public void onSuccess(WelfareInfoBean welfareInfo) {
                CacheHelper.getHelper().setWelfareInfo(welfareInfo);
            }
            @Override
            public void onFailure(String msg) {
                // A failure stores null. update(3) skips a null value, so the grid and amount keep
                // their previous contents.
                CacheHelper.getHelper().setWelfareInfo(null);
            }
        });
    }

    protected int getTitle(){

        return RUtil.string("sdk7477_withdrawal_title");
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_dialog_withdrawl";
    }

    @Override
    public void update(int id) {
        if (id == 1) {
            data  = CacheHelper.getHelper().getmRedPacketPublishBean();
            if (data != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, actionMember 12 and actionMoney 3.5 give "参与玩家12人" and
                        // "已发奖金3.5元".
                        mMemberTv.setText("参与玩家"+data.actionMember+"人");
                        mMoneyTv.setText("已发奖金" + data.getActionMoney()+"元");
                    }
                });
            }
        }else if (id == 3) {
            welfareInfo  = CacheHelper.getHelper().getWelfareInfo();
            if (welfareInfo != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each welfare update replaces the adapter with a new one built from the
                        // latest info.
                        adapter = new WithdrawallevelAdapter(getContext(),welfareInfo);
                        withdrawalGv.setAdapter(adapter);
                        // Concatenating with "" selects the CharSequence overload of setText, so
                        // the value is shown as text.
                        withdrawalMoneyTv.setText(welfareInfo.money+"");
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.dismiss();
    }


}
