/*
 * Hosts the purchase and consume record lists as two child fragments in one container, switches
 * between them with a radio group, and shows the account's coin balance above them.
 * onActivityCreated fills mFragments, either by creating both children or by finding the ones
 * restored with the activity. The radio listener then shows the chosen child and hides the one
 * held in lastFragment. initView wires the close button to back navigation and starts the balance
 * request.
 */
package com.lanrenia.sdk.ui.personal.currency;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.MobileCoinBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation.SupportFragment;
import com.lanrenia.sdk.util.RUtil;

public class CurrencyFragment extends BaseBackFragment{

    public static final int FIRST = 0;
    public static final int SECOND = 1;

    /**
     * Indexed by FIRST for the purchase list and SECOND for the consume list; filled in
     * onActivityCreated.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];
    /**
     * Holds the child currently shown, so the next radio change knows which one to hide.
     */
    private SupportFragment lastFragment = mFragments[SECOND];

    private RadioGroup mRadioGroup;
    private TextView mCoinNum;


    public static CurrencyFragment newInstance() {
        Bundle args = new Bundle();
        CurrencyFragment fragment = new CurrencyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_currency_list");
    }

    @Override
    protected void initView() {
        findViewById(RUtil.id("close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressedSupport();
            }
        });

        mRadioGroup = findViewById(RUtil.id("group"));
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the button with id purchase selects the first child; any other checked id
                // shows the consume list.
                if (checkedId == RUtil.id("purchase")) {
                    showHideFragment(mFragments[FIRST], lastFragment);
                    lastFragment = mFragments[FIRST];
                } else {
                    showHideFragment(mFragments[SECOND], lastFragment);
                    lastFragment = mFragments[SECOND];
                }
            }
        });

        mCoinNum = findViewById(RUtil.id("currency_num"));
        // The label starts as the bare prefix. getCoin appends the balance on success; a failed
        // request leaves the prefix unchanged.
        mCoinNum.setText("手游币:");

        getCoin();

    }

    private void getCoin() {

        HttpHelper.getInstance().get_coin(_mActivity, new HttpCallback<MobileCoinBean>() {
            @Override
            public void onSuccess(final MobileCoinBean data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCoinNum.setText("手游币:"+data.getCoin_money());
                    }
                });
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Finding an existing purchase child means the children were restored with the fragment.
        // In that case both are looked up and reused instead of being created and loaded a second
        // time.
        SupportFragment firstFragment = findChildFragment(PurchaseFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = PurchaseFragment.newInstance();
            mFragments[SECOND] = ConsumeFragment.newInstance();

            // Adds both children to the container and shows the one at index FIRST, so the consume
            // list stays hidden until it is selected.
            loadMultipleRootFragment(RUtil.id("container"), FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND]);

        } else {
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(ConsumeFragment.class);
        }
    }

}
