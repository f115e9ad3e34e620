/*
 * Shows a gift screen with three tabs: a claimable gift list, a VIP gift list and a claimed-card
 * record, all as child fragments in one container. On a fresh start onActivityCreated creates the
 * three children and loads them with the first one visible. If the list child already exists, it
 * reuses the children it finds by class instead. A radio group then shows the chosen child, hides
 * the one in lastFragment and records the new one. After a child claims a card it calls
 * updateCase, which makes the record tab reload its first page.
 */
package com.lanrenia.sdk.ui.personal.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.CardBean;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.ui.base.fragment.core.me.yokeyword.fragmentation.ISupportFragment;
import com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation.SupportFragment;
import com.lanrenia.sdk.util.RUtil;

public class GiftBagFragment extends BaseBackFragment {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final String TAG = GiftBagFragment.class.getSimpleName();
    /**
     * Holds the three tab children at FIRST, SECOND and THIRD; onActivityCreated fills it and the
     * tab listener reads it.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];
    /**
     * This is read while the array is still empty, so it starts as null and stays null until the
     * first tab change assigns it.
     */
    private SupportFragment lastFragment = mFragments[SECOND];
    private RadioGroup mRadioGroup;

    public static GiftBagFragment newInstance() {
        Bundle args = new Bundle();
        GiftBagFragment fragment = new GiftBagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_gift_bag");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Finding an existing list child marks a restored screen, so the children already held are
        // reused rather than created and added again.
        SupportFragment firstFragment = findChildFragment(GiftListFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = GiftListFragment.newInstance();
            mFragments[SECOND] = GiftVipFragment.newInstance();
            mFragments[THIRD] = GiftCaseFragment.newInstance();
            // The FIRST argument picks which child is visible at first; the other two are loaded
            // into the same container hidden.
            loadMultipleRootFragment(RUtil.id("sdk7477_gift_container"),
                    FIRST,
                    new ISupportFragment[]{
                            mFragments[FIRST],
                            mFragments[SECOND],
                            mFragments[THIRD]});
        } else {
            // Refilling the array from the lookups lets the tab listener switch between the
            // restored instances.
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(GiftVipFragment.class);
            mFragments[THIRD] = findChildFragment(GiftCaseFragment.class);
        }

    }

    @Override
    protected void initView() {
        mTitle = findViewById(RUtil.id("sdk_7477_head_title"));
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setText(RUtil.string("sdk7477_gift_bag"));
        mIvClose = findViewById(RUtil.id("sdk_7477_head_close"));
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the host activity's back handling, so it acts like pressing
                // the back key.
                _mActivity.onBackPressedSupport();
            }
        });
        mRadioGroup = findViewById(RUtil.id("sdk7477_gift_group"));
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch shows the chosen child, hides the previous one and records the
                // chosen one; any id other than the first two falls through to the record tab.
                if (checkedId == RUtil.id("sdk7477_gift_gift")) {
                    showHideFragment(mFragments[FIRST], lastFragment);
                    lastFragment = mFragments[FIRST];
                } else if (checkedId == RUtil.id("sdk7477_gift_gift_vip")) {
                    showHideFragment(mFragments[SECOND], lastFragment);
                    lastFragment = mFragments[SECOND];
                } else {
                    showHideFragment(mFragments[THIRD], lastFragment);
                    lastFragment = mFragments[THIRD];
                }
            }
        });
    }

    /**
     * The card argument is not used: the record child is found by class and asked for page 1, so
     * the whole record is fetched again rather than patched with the new card.
     */
    public void updateCase(CardBean cardBean) {
        GiftCaseFragment childFragment = findChildFragment(GiftCaseFragment.class);
        childFragment.loadGiftMsgs(1);//加载数据
    }

}
