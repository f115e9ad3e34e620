/*
 * Asks for the payment password with a PasswordEditText and checks it against the server as soon
 * as the widget reports input. On success it returns the password to the fragment that started it,
 * as a fragment result with request code 7477 under FLAG_BACK, and pops itself. On failure it
 * shows the returned message in the error tip. A forget link opens PayCodeForgetFragment, and the
 * other-type button only shows a toast.
 */
package com.lanrenia.sdk.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.widget.PasswordEditText;

public class PayCodeFragment extends BaseBackFragment implements View.OnClickListener {
    /**
     * Bundle key under which the verified password is returned to the calling fragment.
     */
    public static final String FLAG_BACK = "FLAG_BACK";
    private TextView errorTip;
    private PasswordEditText mPasswordEditText;

    public static PayCodeFragment newInstance() {

        Bundle args = new Bundle();

        PayCodeFragment fragment = new PayCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_pay_code");
    }

    @Override
    protected void initView() {
        findViewById(RUtil.id("sdk_7477_head_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });
        ((TextView)findViewById(RUtil.id("sdk_7477_head_title"))).setText("输入支付密码");

        mPasswordEditText = findViewById(RUtil.id("sdk7477_frag_pay_code_code"));
        mPasswordEditText.setOnTextChangeListener(new PasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String pwd, boolean isInput) {
                // A request is sent only when the listener passes isInput true; other changes are
                // ignored.
                if (isInput){
                    checkSecPwd(pwd);
                }
            }
        });
        errorTip = findViewById(RUtil.id("sdk7477_frag_pay_code_error_tip"));
        findViewById(RUtil.id("sdk7477_frag_pay_code_other_type")).setOnClickListener(this);
        findViewById(RUtil.id("sdk7477_frag_pay_code_forget")).setOnClickListener(this);

    }

    /**
     * Sends the entered password to check_sec_pwd; the callbacks post UI work through
     * runOnUiThread.
     */
    private void checkSecPwd(final String pwd) {
        HttpHelper.getInstance().check_sec_pwd(_mActivity, pwd, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString(FLAG_BACK,pwd);
                        // The result is set before popping, so the fragment underneath receives it
                        // with request code 7477.
                        setFragmentResult(7477,bundle);
                        _mActivity.onBackPressed();
                    }
                });
            }

            @Override
            public void onFailure(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The tip is made visible on the first failure and stays visible with the
                        // latest message.
                        errorTip.setVisibility(View.VISIBLE);
                        errorTip.setText(errorMsg);
                    }
                });

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Both buttons share this listener, told apart by ids resolved by name through RUtil.
        if (view.getId() == RUtil.id("sdk7477_frag_pay_code_other_type")){
            showToast("跳转支付页面");
        }else if (view.getId() == RUtil.id("sdk7477_frag_pay_code_forget")){
            start(PayCodeForgetFragment.newInstance());

        }
    }
}
