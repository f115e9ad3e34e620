/*
 * Notice screen that lets the user either enter the game under the limits its text describes or
 * switch to real-name verification. newInstance packs the login result, type, account and password
 * into arguments; onCreate unpacks them, and initView wires the two buttons and a text whose final
 * bracketed title opens an explanatory web page in a new SDKActivity. Back presses are swallowed
 * and the close icon hidden, so the two buttons are the only exits. Entering logs the player in
 * first when no login is recorded, then finishes the host activity; verifying swaps in
 * RealNameFragment carrying the same values.
 */
package com.lanrenia.sdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.helper.AccountHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.base.BaseMainFragment;
import com.lanrenia.sdk.ui.personal.account.RealNameFragment;
import com.lanrenia.sdk.util.RUtil;

public class TeenagerFragmet extends BaseMainFragment implements View.OnClickListener {
    public static final String TAG = TeenagerFragmet.class.getSimpleName();
    public static final String LOGIN_RESULT = "LOGIN_RESULT";
    public static final String TYPE = "type";
    public static final String REGISTER = "register";
    public static final String ACCOUNT_LOGIN = "login";
    public static final String ACCOUNT = "ACCOUNT";
    public static final String PASSWORD = "PASSWORD";
    private LoginResult loginResult;
    private ImageView mClose;
    private Button mRealName;
    private TextView mEnter, mTextView;
    private String type;
    private String account;
    private String pwd;
    /**
     * The only construction path that sets arguments; onCreate reads getArguments without a null
     * check, so creating the fragment any other way fails there.
     */
    public static TeenagerFragmet newInstance(String type, LoginResult loginResult, String account, String password) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(LOGIN_RESULT, loginResult);
        bundle.putString(TYPE, type);
        bundle.putString(ACCOUNT, account);
        bundle.putString(PASSWORD, password);
        TeenagerFragmet fragment = new TeenagerFragmet();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString(TYPE);
        loginResult = (LoginResult) getArguments().getSerializable(LOGIN_RESULT);
        account = getArguments().getString(ACCOUNT);
        pwd = getArguments().getString(PASSWORD);
    }
    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_teenager");
    }

    @Override
    protected void initView() {
        mEnter = findViewById(RUtil.id("sdk7477_teenager_enter"));
        mRealName = findViewById(RUtil.id("sdk7477_teenager_realname"));
        mClose = findViewById(RUtil.id("sdk_7477_head_close"));
        // INVISIBLE still takes up layout space, so the header keeps its spacing while offering no
        // way to dismiss the screen.
        mClose.setVisibility(View.INVISIBLE);
        mEnter.setOnClickListener(this);
        mRealName.setOnClickListener(this);
        mTextView = findViewById(RUtil.id("sdk7477_teenager_show"));
        SpannableString spannableString = new SpannableString(
                "为呵护青少年健康成长，示例平台游戏推出儿童/青少年模式。该模式下游戏时长、充值功能会受到部分限制，成年用户完成实名认证可解除限制。《防止未成年人沉迷网络游戏说明》");
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Opens a new SDKActivity with the WebFragment tag, full-screen theme and not
                // cancelable; the url and title keys in the extras bundle are the ones
                // SDKActivity's web branch reads.
                Intent intent = new Intent(_mActivity, SDKActivity.class);
                intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
                intent.putExtra("KEY_CANCELABLE", false);
                intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_FRAGMENT_WEB_URL", "https://games.example/Html/fcm/protocol.html");
                bundle.putString("KEY_FRAGMENT_WEB_TITLE", "儿童/青少年健康模式说明");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline and paints a white background behind the link text; the
                // orange color comes from the separate ForegroundColorSpan.
                ds.setUnderlineText(false);//下划线
                ds.bgColor = Color.parseColor("#FFFFFF");  //背景颜色
            }
        };
        // Offsets index the 81-char literal. Editing the text means recomputing both spans. The
        // click range and the orange range, 65 to 81, are the bracketed title at the end.
        spannableString.setSpan(clickableSpan, 65, 81, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), 65, 81, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色

        mTextView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches on to the ClickableSpan.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes every back press, so the user has to pick one of the two
        // buttons.
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == RUtil.id("sdk7477_teenager_enter")) {
            // At login the player enters the game in teen mode, as the other login paths do; later
            // notices only close. Finishes the whole host activity, not just this fragment.
            if (!SDKConfig.getInternal().isLogin) {
                // loginResult must be non-null on this path, since its uid and username are read
                // directly.
                AnalysisHelper.getInstance().onAccountLogin(_mActivity, loginResult.getUid(), loginResult.getUsername());
                AccountHelper.getInstance().entryGame(_mActivity, loginResult);
            }
            _mActivity.finish();
        } else if (view.getId() == RUtil.id("sdk7477_teenager_realname")) {
            // Passes isForce false and null role and order info, and forwards type, account and
            // password unchanged.
            _mActivity.replaceFragment(RealNameFragment.newInstance(type, false, loginResult, null, null, account, pwd), false);
        }

    }
}
