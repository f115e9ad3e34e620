/*
 * Single host activity that picks its first screen from a tag string and shows it in one
 * container. onCreate sets the layout and a translucent status bar, configures the Fragmentation
 * library, then walks an if-else chain comparing mTargetFragmentTag against each screen's tag; the
 * first match builds that fragment, often from values read out of the launching intent, and loads
 * it as the root. Callers such as TeenagerFragmet start this activity with extras, so the bundle
 * keys read here must match the keys they write. Permission results are passed on to the SDKYX
 * singleton.
 */
package com.lanrenia.sdk.ui;

import android.os.Bundle;
import android.view.WindowManager;

import com.lanrenia.sdk.api.SDKYX;
import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.base.fragment.core.me.yokeyword.fragmentation.Fragmentation;
import com.lanrenia.sdk.ui.login_child.AccountLoginFragment;
import com.lanrenia.sdk.ui.login_child.PhoneLoginFragment;
import com.lanrenia.sdk.ui.login_child.RegisterLoginFragment;
import com.lanrenia.sdk.ui.pay.PayFragment;
import com.lanrenia.sdk.ui.pay.WechatH5PayFragment;
import com.lanrenia.sdk.ui.personal.account.RealNameFragment;
import com.lanrenia.sdk.ui.personal.account.RedPacketPublishFrag;
import com.lanrenia.sdk.ui.personal.account.SetPwdFragment;
import com.lanrenia.sdk.ui.personal.gift.GiftBagFragment;
import com.lanrenia.sdk.ui.personal.notice.NoticeFragment;
import com.lanrenia.sdk.ui.redpacket.RedPacketFragment;
import com.lanrenia.sdk.ui.reward.RewardFragment;
import com.lanrenia.sdk.ui.reward.RewardListFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.LogUtils;

/**
 * mTargetFragmentTag and loadRootFragment are not declared here and come from the inherited base
 * class.
 */
public class SDKActivity extends BaseFragmentActivity {

    private static final String TAG = "SDKActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("onCreate: ");
        setContentView(RUtil.layout("sdk7477_activity_sdk7477"));
        // Lets the layout draw underneath the system status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 初始化Fragmentation
        Fragmentation.builder()
                .stackViewMode(Fragmentation.BUBBLE)
                .debug(false)
                .install();
        // Fragmentation is configured above before any branch loads a fragment. Only the first
        // matching tag is loaded, and a tag that matches none leaves the container empty. The
        // register and auto-login branches also accept the class's simple name in place of the tag
        // constant.
        if (RegisterLoginFragment.TAG.equals(mTargetFragmentTag)
                || RegisterLoginFragment.class.getSimpleName().equals(mTargetFragmentTag)) {
            // Every branch targets the same container id from the layout set above, so
            // setContentView has to run before this chain.
            loadRootFragment(RUtil.id("sdk7477_fragment_container"), RegisterLoginFragment.newInstance());
        } else if (AccountLoginFragment.TAG.equals(mTargetFragmentTag)
                || AccountLoginFragment.TAG.equals(mTargetFragmentTag)) {
            loadRootFragment(RUtil.id("sdk7477_fragment_container"), AccountLoginFragment.newInstance());
        } else if (PhoneLoginFragment.TAG.equals(mTargetFragmentTag)  //手机登录
                || PhoneLoginFragment.TAG.equals(mTargetFragmentTag)) {
            loadRootFragment(RUtil.id("sdk7477_fragment_container"), PhoneLoginFragment.newInstance());
        } else if (PersonalCenterFragment.TAG.equals(mTargetFragmentTag)
                || PersonalCenterFragment.TAG.equals(mTargetFragmentTag)) {
            loadRootFragment(RUtil.id("sdk7477_fragment_container"), PersonalCenterFragment.newInstance());
        } else if ("PayFragment".equals(mTargetFragmentTag)) {
            // Without extras both objects stay null and PayFragment still opens, with 0 and an
            // empty string for its last two arguments.
            Bundle mBundle = getIntent().getExtras();  //得到传过来的bundle
            GameRoleInfo mGameRoleInfo = null;
            OrderInfo orderInfo = null;
            if (mBundle != null) {
                // The casts assume these keys hold exactly these Serializable types; any other
                // type stored under a key throws ClassCastException.
                mGameRoleInfo = (GameRoleInfo) mBundle.getSerializable("ARG_GAMEROLEINFO");
                orderInfo = (OrderInfo) mBundle.getSerializable("ARG_ORDERINFO");
            }
            loadRootFragment(RUtil.id("sdk7477_fragment_container"), PayFragment.newInstance(mGameRoleInfo, orderInfo, 0, ""));
        } else if (WebFragment.TAG.equals(mTargetFragmentTag)) {
            Bundle mBundle = getIntent().getExtras();  //得到传过来的bundle
            String url = "";
            String title = "";
            boolean isLoadHtml = false;
            GameRoleInfo mGameRoleInfo = null;
            OrderInfo orderInfo = null;
            int tpye = 0;
            // The declared defaults apply only when there are no extras: empty url and title, no
            // order or role, HTML loading off and type 0. With extras present, a missing string
            // key gives null rather than the empty default.
            if (mBundle != null) {
                url = mBundle.getString("KEY_FRAGMENT_WEB_URL");
                title = mBundle.getString("KEY_FRAGMENT_WEB_TITLE");
                orderInfo =
                        (OrderInfo) mBundle.getSerializable("PAY_ORDER_INFO");
                mGameRoleInfo =
                        (GameRoleInfo) mBundle.getSerializable("PAY_GAME_INFO");
                isLoadHtml = mBundle.getBoolean("KEY_IS_LOAD_HTML", false);
                tpye = mBundle.getInt("BULLETIN_TYPE", 0);
            }
            loadRootFragment(RUtil.id("sdk7477_fragment_container"), WebFragment.newInstance(url, title, orderInfo, mGameRoleInfo, isLoadHtml, tpye));
        } else if (GiftBagFragment.TAG.equals(mTargetFragmentTag)) {
            loadRootFragment(RUtil.id("sdk7477_fragment_container"), GiftBagFragment.newInstance());
        } else if (NoticeFragment.TAG.equals(mTargetFragmentTag)) {
            loadRootFragment(RUtil.id("sdk7477_fragment_container"), NoticeFragment.newInstance());
        } else if ("AutoLoginFragment".equals(mTargetFragmentTag)
                || AutoLoginFragment.class.getSimpleName().equals(mTargetFragmentTag)) {
            loadRootFragment(RUtil.id("sdk7477_fragment_container"), AutoLoginFragment.newInstance());
        } else if ("InitFragment".equals(mTargetFragmentTag)) {
            loadRootFragment(RUtil.id("sdk7477_fragment_container"), InitFragment.newInstance());
        } else if (SetPwdFragment.TAG.equals(mTargetFragmentTag)) {
            loadRootFragment(RUtil.id("sdk7477_fragment_container"), SetPwdFragment.newInstance());
        } else if ("WechatH5PayFragment".equals(mTargetFragmentTag)) {
            Bundle bundle = getIntent().getExtras(); //得到传过来的bundle
            // Unlike the other branches, no extras here means no fragment is loaded at all.
            if (bundle != null) {
                String payUrl = bundle.getString("KEY_PAY_URL");
                String referrer = bundle.getString("PAY_REFERRER");
                String amount = bundle.getString("PAY_H5_AMOUNT");
                String order_id = bundle.getString("PAY_H5_ORDERID");
                OrderInfo orderInfo = (OrderInfo) bundle.getSerializable("PAY_ORDER_INFO");
                GameRoleInfo gameRoleInfo = (GameRoleInfo) bundle.getSerializable("PAY_GAME_INFO");
                loadRootFragment(RUtil.id("sdk7477_fragment_container"), WechatH5PayFragment
                        .newInstance(payUrl, referrer, amount, order_id, orderInfo, gameRoleInfo));
            }
        } else if (RealNameFragment.TAG.equals(mTargetFragmentTag)) {  //实名认证弹窗
            // This branch reads each value straight from the intent rather than from getExtras, so
            // missing extras give null values and isForce false instead of skipping the screen.
            String type = getIntent().getStringExtra("type");
            boolean isForce = getIntent().getBooleanExtra("isforce", false);
            GameRoleInfo gameRoleInfo =
                    (GameRoleInfo) getIntent().getSerializableExtra("GAME_INFO");
            OrderInfo orderInfo = (OrderInfo) getIntent().getSerializableExtra("ORDER_INFO");
            String account = getIntent().getStringExtra("ACCOUNT");
            String password = getIntent().getStringExtra("PASSWORD");
            LoginResult loginResult =
                    (LoginResult) getIntent().getSerializableExtra("LOGIN_RESULT");
            loadRootFragment(RUtil.id("sdk7477_fragment_container"),
                    RealNameFragment.newInstance(type, isForce, loginResult, gameRoleInfo, orderInfo, account, password));
        } else if (TeenagerFragmet.TAG.equals(mTargetFragmentTag)) {
            // These keys match the constants TeenagerFragmet defines and pass straight into its
            // newInstance.
            String type = getIntent().getStringExtra("type");
            LoginResult loginResult =
                    (LoginResult) getIntent().getSerializableExtra("LOGIN_RESULT");
            String account = getIntent().getStringExtra("ACCOUNT");
            String password = getIntent().getStringExtra("PASSWORD");
            loadRootFragment(RUtil.id("sdk7477_fragment_container"),
                    TeenagerFragmet.newInstance(type, loginResult, account, password));
        } else if (AASFragment.TAG.equals(mTargetFragmentTag)) {
            Bundle mBundle = getIntent().getExtras();  //得到传过来的bundle
            String type = "";
            if (mBundle != null) {
                // A bundle without the ASS_TYPE key leaves type null, not the empty default.
                type = mBundle.getString("ASS_TYPE");
            }
            loadRootFragment(RUtil.id("sdk7477_fragment_container"), AASFragment.newInstance(type));
        } else if (RedPacketPublishFrag.TAG.equals(mTargetFragmentTag)) {
            // The last four screens open themselves through their own static openFragment with
            // this activity, rather than through loadRootFragment here.
            RedPacketPublishFrag.openFragment(this);
        } else if (RedPacketFragment.TAG.equals(mTargetFragmentTag)) {
            RedPacketFragment.openFragment(this);
        } else if (RewardFragment.TAG.equals(mTargetFragmentTag)) {
            RewardFragment.openFragment(this);
        } else if (RewardListFragment.TAG.equals(mTargetFragmentTag)) {
            RewardListFragment.openFragment(this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first, then the same request code, permissions and grant results go on to the
        // SDKYX singleton.
        SDKYX.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
