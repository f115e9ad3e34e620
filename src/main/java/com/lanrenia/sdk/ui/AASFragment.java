/*
 * Shows a modal notice about the daily play limit for minors. Its text and buttons depend on a
 * type that newInstance stores in the argument bundle and onCreate reads back before initView sets
 * up the screen. Confirm reports the exit, records an exit event for the cached user, brings up
 * the home screen and ends the process. The real-name button opens RealNameFragment, the remaining
 * button finishes the host activity, and the back key is consumed.
 */
package com.lanrenia.sdk.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.api.SDKYXNotifier;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.ui.base.BaseMainFragment;
import com.lanrenia.sdk.ui.personal.account.RealNameFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

/**
 * 青少年防沉迷系统Layout
 */
public class AASFragment extends BaseMainFragment implements View.OnClickListener {
    public static final String TAG = AASFragment.class.getSimpleName();
    public static final String TYPE = "ASS_TYPE";

    public static final String TYPE_EXIT = "TYPE_EXIT";
    public static final String TYPE_IMPOSE = "TYPE_IMPOSE";
    public static final String TYPE_TIP = "TYPE_TIP";

    /**
     * Stays empty when there are no arguments, and getString may yield null; in both cases
     * initView falls through to the tip layout.
     */
    private String type = "";

    public static AASFragment newInstance(String type) {
        //type : 为空 显示提示；
        //  不为空
        // TYPE_EXIT : 退出游戏
        // TYPE_IMPOSE : 强制退出游戏
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        AASFragment fragment = new AASFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_aas");
    }

    private TextView mConfirm;
    private TextView mCancel;
    private TextView mTip;
    private TextView mRealName;

    @Override
    protected void initView() {
        mConfirm = findViewById(RUtil.id("result_confirm"));
        mCancel = findViewById(RUtil.id("result_cancel"));
        mTip = findViewById(RUtil.id("tip"));
        mRealName = findViewById(RUtil.id("result_real_name"));

        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mRealName.setOnClickListener(this);

        // Each check calls equals on a constant, so a null or unknown type never throws. For
        // example, newInstance(null) shows the warning with both buttons, while TYPE_EXIT or
        // TYPE_IMPOSE hides the cancel button and leaves only exit.
        if (TYPE_EXIT.equals(type)) {
            mTip.setText("未成年每日累计游戏时长已达上限，请下线休息");
            mCancel.setVisibility(View.GONE);
            mConfirm.setText("退出游戏");
        } else if (TYPE_IMPOSE.equals(type)) {
            mTip.setText("每日22时至次日8时，不会为未成年提供游戏服务");
            mCancel.setVisibility(View.GONE);
            mConfirm.setText("退出游戏");
        } else {
            mConfirm.setText("退出游戏");
            mCancel.setText("返回游戏");
            mTip.setText("未成年每日累计游戏时长已达上限，请及时做好下线准备!");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == RUtil.id("result_confirm")) {
            // A missing exit notifier raises NullPointerException, which is logged here so the
            // exit still goes ahead.
            try {
                SDKYXNotifier.getInstance().getExitNotifier().onSuccess();
            } catch (NullPointerException e) {
                LogUtils.e(e.getMessage());
            }
            // Dereferences getmUserInfo() twice, so a user must be cached when confirm is pressed.
            AnalysisHelper.getInstance().onExitApp(_mActivity, CacheHelper.getHelper().getmUserInfo().getUid(), CacheHelper.getHelper().getmUserInfo().getUsername());//统计退出应用


            // Only API levels above ECLAIR_MR1 launch home and exit; on older ones confirm stops
            // after the analytics call.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                // The home intent is started before System.exit(0) ends the process, so the
                // launcher is brought forward first.
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _mActivity.startActivity(home);
                System.exit(0);
            }
        } else if (v.getId() == RUtil.id("result_real_name")) {
            _mActivity.start(RealNameFragment.newInstance("ASS", false, null, null, null,"",""));
        } else {

            // Only three views have this listener, so this branch is reached only by the cancel
            // button, which is visible only in the tip mode.
            _mActivity.finish();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true reports the back press as handled, which keeps the notice on screen.
        return true;
    }
}
