/*
 * Shows, read-only, the cached username and the bound phone, with the number passed through
 * RegexUtil.mobile before display. The OK button returns to the previous screen. AccountFragment
 * opens it only when the cached phone is not empty.
 */
package com.lanrenia.sdk.ui.personal.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.RegexUtil;

public class BindingPhoneFragment extends BaseBackFragment {

    private TextView mAccount, mPhone;

    public static BindingPhoneFragment newInstance() {
        Bundle args = new Bundle();
        BindingPhoneFragment fragment = new BindingPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_binding_phone");
    }

    @Override
    protected void initView() {
        initTitleBar();
        setTitle(RUtil.string("sdk7477_binding_phone"));
        mAccount = findViewById(RUtil.id("sdk7477_binding_account"));
        mPhone = findViewById(RUtil.id("sdk7477_binding_phone"));

        mAccount.setText("账号：" + CacheHelper.getHelper().getmUserInfo().getUsername());
        // The phone comes straight from the cached profile and is not reloaded, so it shows
        // whatever the last profile refresh stored.
        mPhone.setText("绑定手机：" + RegexUtil.mobile(CacheHelper.getHelper().getmUserInfo().getPhone()));

        findViewById(RUtil.id("sdk7477_binding_phone_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
    }
}
