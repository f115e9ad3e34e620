/*
 * Hosts three child login pages, for phone, account and register, in one container. The page shown
 * first is chosen from switches in the cached StatusBean. On first creation it builds the children
 * and calls setChecked, which loads all three with one visible and ticks the matching radio
 * button. After a recreation it finds the existing children instead. Radio changes then swap the
 * visible child through showHideFragment, and lastFragment tracks which child is shown.
 */
package com.lanrenia.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.ui.base.BaseMainFragment;
import com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation.SupportFragment;
import com.lanrenia.sdk.ui.login_child.AccountLoginFragment;
import com.lanrenia.sdk.ui.login_child.PhoneLoginFragment;
import com.lanrenia.sdk.ui.login_child.RegisterLoginFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.SPUtil;

/**
 * 记住登录方式的Fragment
 */
public class LoginFragment extends BaseMainFragment implements RadioGroup.OnCheckedChangeListener {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final String TAG = "LoginFragment";
    private RadioGroup mRadioGroup;
    private RadioButton mRegister;
    private RadioButton mPhoneLogin;
    private RadioButton mAccountLogin;
    /**
     * The index order is phone, account, register. loadMultipleRootFragment receives the children
     * in this order, and the radio handlers use it too.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];
    private SupportFragment lastFragment = mFragments[FIRST];

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If a phone child already exists, the fragment was restored. Reusing the existing
        // children avoids adding a second set to the container.
        SupportFragment firstFragment = findChildFragment(PhoneLoginFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = PhoneLoginFragment.newInstance();
            mFragments[SECOND] = AccountLoginFragment.newInstance();
            mFragments[THIRD] = RegisterLoginFragment.newInstance();
            // Phone on and register on: login_switch "1" gives phone, "3" gives register, anything
            // else gives account. Phone on and register off: "2" gives account, anything else
            // gives phone. Phone off: register on with "3" gives register, anything else gives
            // account. For example, phone off, register on and "1" gives account.
            if (CacheHelper.getHelper().getmStatusBean().getLogin_phone()) {
                if (CacheHelper.getHelper().getmStatusBean().getReg_auto()) {
                    if (CacheHelper.getHelper().getmStatusBean().getLogin_switch().equals("1")) {
                        setChecked(FIRST);
                    } else if (CacheHelper.getHelper().getmStatusBean().getLogin_switch().equals("3")) {
                        setChecked(THIRD);
                    } else {
                        setChecked(SECOND);
                    }
                } else {
                    if (CacheHelper.getHelper().getmStatusBean().getLogin_switch().equals("2")) {
                        setChecked(SECOND);
                    } else {
                        setChecked(FIRST);
                    }
                }
            } else {
                if (CacheHelper.getHelper().getmStatusBean().getReg_auto()) {
                    if (CacheHelper.getHelper().getmStatusBean().getLogin_switch().equals("3")) {
                        setChecked(THIRD);
                    } else {
                        setChecked(SECOND);
                    }
                } else {
                    setChecked(SECOND);
                }
            }
        } else {
            // 这里我们需要拿到mFragments的引用,也可以通过getChildFragmentManager.getFragments()自行进行判断查找(效率更高些),用下面的方法查找更方便些
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(AccountLoginFragment.class);
            mFragments[THIRD] = findChildFragment(RegisterLoginFragment.class);
        }
    }


    private void setChecked(int loginTyle) {
        // 已注册成功过则不再默认显示注册页
        if (THIRD == loginTyle && SPUtil.get(_mActivity, "IS_REGISTER_SUCCESS", false)) {
            loginTyle = SECOND;
        }
        // All three children are added to the container. The index picks the one that is visible
        // at first.
        loadMultipleRootFragment(
                RUtil.id("sdk7477_login_container"),
                loginTyle,// index
                mFragments[FIRST],
                mFragments[SECOND],
                mFragments[THIRD]);
        if (loginTyle == FIRST) {
            // This uses radio buttons bound in initView, so initView has to run before
            // onActivityCreated calls setChecked.
            mPhoneLogin.setChecked(true);
        } else if (SECOND == loginTyle) {
            mAccountLogin.setChecked(true);
        } else {
            mRegister.setChecked(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_login");
    }

    @Override
    protected void initView() {
        mRadioGroup = findViewById(RUtil.id("sdk7477_login_radio_group"));
        mRegister = findViewById(RUtil.id("sdk7477_login_bt_register"));
        mPhoneLogin = findViewById(RUtil.id("sdk7477_login_bt_phone"));
        mAccountLogin = findViewById(RUtil.id("sdk7477_login_bt_account"));
        // A hidden phone button can't be chosen by the user, which matches setChecked never
        // picking phone when the phone switch is off.
        if (!CacheHelper.getHelper().getmStatusBean().getLogin_phone()) {
            mPhoneLogin.setVisibility(View.GONE);
        } else {
            mPhoneLogin.setVisibility(View.VISIBLE);
            // This preselects phone. setChecked may later tick another button to match the page it
            // loaded.
            mRadioGroup.check(RUtil.id("sdk7477_login_bt_phone"));
        }
        if (!CacheHelper.getHelper().getmStatusBean().getReg_auto()) {
            mRegister.setVisibility(View.GONE);
        } else {
            // 注册开关
            mRegister.setVisibility(View.VISIBLE);
        }
        mRadioGroup.setOnCheckedChangeListener(this);
        mRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The register child is looked up in the child fragment manager on each click, and
                // getAccountAndPassword is called on it.
                RegisterLoginFragment registerLoginFragment = findChildFragment(RegisterLoginFragment.class);
                registerLoginFragment.getAccountAndPassword();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button id is looked up by name through RUtil on every change. The chosen child is
        // shown, the previous one is hidden, and the new child is stored as lastFragment.
        if (checkedId == RUtil.id("sdk7477_login_bt_phone")) {
            showHideFragment(mFragments[FIRST], lastFragment);
            lastFragment = mFragments[FIRST];
        } else if (checkedId == RUtil.id("sdk7477_login_bt_account")) {
            showHideFragment(mFragments[SECOND], lastFragment);
            lastFragment = mFragments[SECOND];
        } else if (checkedId == RUtil.id("sdk7477_login_bt_register")) {
            showHideFragment(mFragments[THIRD], lastFragment);
            lastFragment = mFragments[THIRD];
        }
    }
}
