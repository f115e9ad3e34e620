/*
 * Shows a newly registered account and password, then hands the login to the game. newInstance
 * packs four strings into the arguments, and onCreate unpacks them. initView puts the account and
 * password on screen and wires the enter button. Both that button and the back key run enterGame,
 * which builds a LoginResult, asks AccountHelper.active whether the login may proceed, and only
 * then reports the login to AnalysisHelper and calls entryGame. The activity finishes whichever
 * way that check goes.
 */
package com.lanrenia.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.helper.AccountHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.ui.base.BaseMainFragment;
import com.lanrenia.sdk.util.RUtil;

/**
 * 注册成功后展示账号密码，供玩家保存，确认后进入游戏
 */
public class SaveAccountFragment extends BaseMainFragment {

    /**
     * Tag taken from the class's simple name.
     */
    public static final String TAG = SaveAccountFragment.class.getSimpleName();

    private static final String ACCOUNT = "ACCOUNT";
    private static final String PASSWORD = "PASSWORD";
    private static final String AUTH = "AUTH";
    private static final String UID = "UID";

    private String mAccount;
    private String mPwd;
    private String mAuth;
    private String mUid;

    public static SaveAccountFragment newInstance(String account, String pwd, String auth, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString(ACCOUNT, account);
        bundle.putString(PASSWORD, pwd);
        bundle.putString(AUTH, auth);
        bundle.putString(UID, uid);
        SaveAccountFragment fragment = new SaveAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only instances built through newInstance carry arguments; with none, getArguments
        // returns null and this line throws.
        mAccount = getArguments().getString(ACCOUNT);
        mPwd = getArguments().getString(PASSWORD);
        mAuth = getArguments().getString(AUTH);
        mUid = getArguments().getString(UID);
    }

    @Override
    protected int getLayoutId() {
        // The layout is looked up by name at runtime through RUtil, not through a generated R
        // constant.
        return RUtil.layout("sdk7477_frag_save_account");
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(RUtil.id("sdk7477_save_account_account"))).setText(mAccount);
        ((TextView) findViewById(RUtil.id("sdk7477_save_account_pwd"))).setText(mPwd);
        findViewById(RUtil.id("sdk7477_save_account_enter")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterGame();
            }
        });
    }

    /**
     * 进入游戏：与其他登录页一样先过实名/防沉迷检查，再把登录结果交给游戏
     */
    private void enterGame() {
        LoginResult loginResult = new LoginResult();
        loginResult.setUid(mUid);
        loginResult.setUsername(mAccount);
        loginResult.setAuth(mAuth);
        // When active returns false, no login reaches the game from here, yet the activity below
        // still finishes.
        if (AccountHelper.getInstance().active(_mActivity, loginResult, AccountHelper.LoginStatus.LOGIN)) {
            // Reported before entryGame, so analytics sees the login before the game receives it.
            AnalysisHelper.getInstance().onAccountLogin(_mActivity, loginResult.getUid(), loginResult.getUsername());
            AccountHelper.getInstance().entryGame(_mActivity, loginResult);
        }
        // Runs on both outcomes of the check, so this screen never stays open after the player
        // confirms.
        _mActivity.finish();
    }

    /**
     * 返回键同样进入游戏，登录结果不会丢失
     */
    @Override
    public boolean onBackPressedSupport() {
        enterGame();
        // Returning true consumes the back press, so the fragment is not simply popped without the
        // login being handled.
        return true;
    }
}
