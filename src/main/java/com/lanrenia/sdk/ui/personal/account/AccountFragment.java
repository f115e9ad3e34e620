/*
 * Shows the account settings menu and sends each tap to the next account screen, choosing it from
 * the user profile cached in CacheHelper. initView attaches this fragment as the click listener
 * for every row. It then sets which password row is visible and the pay-code label from the cached
 * flags. onClick reads the same cache again at tap time, so each choice follows the profile as it
 * is then, for example after a phone bind has refreshed it.
 */
package com.lanrenia.sdk.ui.personal.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.api.SDKYX;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.ui.pay.PayCodeForgetFragment;
import com.lanrenia.sdk.ui.pay.SetPayCodeFragment;
import com.lanrenia.sdk.util.RUtil;

public class AccountFragment extends BaseBackFragment implements View.OnClickListener {


    public static final String TAG = "AccountFragment";

    /**
     * Arguments are an empty Bundle, so the screen takes no parameters and everything it shows
     * comes from the cache.
     */
    public static AccountFragment newInstance() {
        Bundle args = new Bundle();
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_account");
    }

    @Override
    protected void initView() {
        initTitleBar();
        setTitle(RUtil.string("sdk7477_account"));
        findViewById(RUtil.id("sdk7477_account_upgrade")).setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_account_change_pwd")).setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_account_bind_phone")).setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_account_real_name")).setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_account_logout")).setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_account_set_pwd")).setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_account_set_pay_code")).setOnClickListener(this);


        // Exactly one of the two password rows is visible: the change row when ifSetPwd() is true,
        // otherwise the set row. Both rows got listeners above, so whichever one shows will
        // respond.
        if(CacheHelper.getHelper().getmUserInfo().ifSetPwd()){
            findViewById(RUtil.id("sdk7477_account_change_pwd")).setVisibility(View.VISIBLE);
            findViewById(RUtil.id("sdk7477_account_set_pwd")).setVisibility(View.GONE);
        }else{
            findViewById(RUtil.id("sdk7477_account_change_pwd")).setVisibility(View.GONE);
            findViewById(RUtil.id("sdk7477_account_set_pwd")).setVisibility(View.VISIBLE);
        }

        // The label reads "change" when getCoin_sec_pwd() is true and "set" otherwise. onClick
        // checks the same flag, so the label always matches where the tap leads.
        if(CacheHelper.getHelper().getmUserInfo().getCoin_sec_pwd()){
            ((TextView)findViewById(RUtil.id("sdk7477_account_set_pay_code"))).setText("修改支付密码");
        }else{
            ((TextView)findViewById(RUtil.id("sdk7477_account_set_pay_code"))).setText("设置支付密码");
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == RUtil.id("sdk7477_account_upgrade")) {
            start(AccountUpgradeFragment.newInstance());
        } else if (v.getId() == RUtil.id("sdk7477_account_change_pwd")) {
            // A profile with an empty phone goes to the old-password form. One with a phone goes
            // to the phone-based change.
            if (CacheHelper.getHelper().getmUserInfo().getPhone().isEmpty()){
                start(ChangePByPFragment.newInstance());
            }else{
                start(ChangePwdByPhoneFragment.newInstance());
            }

        } else if (v.getId() == RUtil.id("sdk7477_account_bind_phone")) {
            // TextUtils.isEmpty counts both null and "" as no phone. In that case the bind form
            // opens; otherwise the read-only bound-phone screen opens.
            if (TextUtils.isEmpty(CacheHelper.getHelper().getmUserInfo().getPhone())) {
                start(BindPhoneFragment.newInstance());
            } else {
                start(BindingPhoneFragment.newInstance());
            }
        } else if (v.getId() == RUtil.id("sdk7477_account_real_name")) {
            // Without a cached ID card number the real-name form opens, seeded with the status
            // bean's default value. Otherwise the already-verified screen opens.
            if (TextUtils.isEmpty(CacheHelper.getHelper().getmUserInfo().getId_card())) {
                start(RealNameFragment.newInstance("", CacheHelper.getHelper().getmStatusBean().getDefault_idcard_fcm()
                        , null, null, null
                        , "", ""));
            } else {
                start(RealedNameFragment.newInstance());
            }
        } else if (v.getId() == RUtil.id("sdk7477_account_logout")) {
            //退出登录
            SDKYX.getInstance().logout(_mActivity);
            // The host activity is finished right after logout, which closes the whole account
            // flow.
            _mActivity.finish();
        } else if (v.getId() == RUtil.id("sdk7477_account_set_pwd")) {
            start(SetPwdFragment.newInstance());
        } else if (v.getId() == RUtil.id("sdk7477_account_set_pay_code")) {
            if(CacheHelper.getHelper().getmUserInfo().getCoin_sec_pwd()){
                start(PayCodeForgetFragment.newInstance());
            }else{
                start(SetPayCodeFragment.newInstance());
            }

        }
    }
}
