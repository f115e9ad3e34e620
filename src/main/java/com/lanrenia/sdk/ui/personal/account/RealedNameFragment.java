/*
 * Shows the name and ID card number of an already verified user, taken from cached user info and
 * passed through RegexUtil before display, with an OK button that goes back.
 */
package com.lanrenia.sdk.ui.personal.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.RegexUtil;

/**
 * 显示已实名的姓名和身份证号
 **/

public class RealedNameFragment extends BaseBackFragment {

    private TextView mName;

    private TextView mIdCard;
    public static RealedNameFragment newInstance() {
        
        Bundle bundle = new Bundle();
        
        RealedNameFragment fragment = new RealedNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_realed_name");
    }

    @Override
    protected void initView() {
        initTitleBar();
        setTitle(RUtil.string("sdk7477_realed_name"));

        mName = findViewById(RUtil.id("sdk7477_realed_name"));

        mIdCard = findViewById(RUtil.id("sdk7477_realed_idcard"));

        // Both values are read once when initView runs, so later changes to the cached user info
        // do not show here until the view is built again.
        mName.setText("姓名：" + RegexUtil.idRealname(CacheHelper.getHelper().getmUserInfo().getRealname()));

        mIdCard.setText("身份证号：" + RegexUtil.idCard(CacheHelper.getHelper().getmUserInfo().getId_card()));

        findViewById(RUtil.id("sdk7477_real_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK leaves through the activity's back handling rather than finishing the
                // activity directly.
                _mActivity.onBackPressed();
            }
        });
    }
}
