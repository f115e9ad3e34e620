/*
 * Hosts the success and failure pay-record lists as child fragments in one container and switches
 * between them with a radio group. onActivityCreated either creates both and loads them as
 * multiple roots, or, when a SuccessRecordFragment child already exists, finds both by class. On
 * each radio change the chosen child is shown, lastFragment is hidden, and then lastFragment is
 * set to the chosen one.
 */
package com.lanrenia.sdk.ui.personal.payrecord;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.ui.base.fragment.core.me.yokeyword.fragmentation.ISupportFragment;
import com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation.SupportFragment;
import com.lanrenia.sdk.util.RUtil;

/**
 * 充值记录界面
 */
public class PayRecordDetailFragment extends BaseBackFragment {
    private RadioGroup mRadioGroup;

    /**
     * Holds the two children, indexed by FIRST for success and SECOND for failure.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];
    /**
     * The child currently shown, which the next radio change hides.
     */
    private SupportFragment lastFragment = mFragments[SECOND];

    public static final int FIRST = 0;
    public static final int SECOND = 1;

    public static PayRecordDetailFragment newInstance() {
        Bundle args = new Bundle();
        PayRecordDetailFragment fragment = new PayRecordDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_pay_detail_record");
    }

    @Override
    protected void initView() {
        mTitle = findViewById(RUtil.id("sdk_7477_head_title"));
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setText("充值记录");
        mIvClose = findViewById(RUtil.id("sdk_7477_head_close"));
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the fragmentation library's back handling rather than the activity's plain
                // back.
                _mActivity.onBackPressedSupport();
            }
        });
        mRadioGroup = findViewById(RUtil.id("group"));
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only the "success" button picks the first child. Any other checked id picks the
                // failure list.
                if (checkedId == RUtil.id("success")) {
                    showHideFragment(mFragments[FIRST], lastFragment);
                    lastFragment = mFragments[FIRST];
                } else {
                    showHideFragment(mFragments[SECOND], lastFragment);
                    lastFragment = mFragments[SECOND];
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Finding an existing success child by class tells a fresh start from one where the
        // children already exist, so they are not added twice.
        SupportFragment firstFragment = findChildFragment(SuccessRecordFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = SuccessRecordFragment.newInstance();
            mFragments[SECOND] = FailureRecordFragment.newInstance();

            // FIRST makes the success list the one shown first, and the failure list is added
            // hidden.
            loadMultipleRootFragment(RUtil.id("container"), FIRST, new ISupportFragment[]{mFragments[FIRST], mFragments[SECOND]});
        } else {
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(FailureRecordFragment.class);
        }
    }
}
