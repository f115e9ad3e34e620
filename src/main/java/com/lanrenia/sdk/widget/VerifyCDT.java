/*
 * Runs a countdown on the send-code button. initWidget must come before startCDT, stopCDT or any
 * tick, because those use the stored views directly. startCDT starts the timer and locks the phone
 * field and button. Each tick shows the seconds left. onFinish or stopCDT unlock both, and stopCDT
 * also clears the code field.
 */
package com.lanrenia.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

/**
 * 短信验证码倒计时
 */
public class VerifyCDT extends CountDownTimer {

    public static final String TAG = "VerifyCDT";

    private EditText mETSmsCode;
    private Button mBtnSendCode;
    private Context mContext;
    private EditText mETPhone;
    public VerifyCDT(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void initWidget(Context context,EditText etPhone, EditText smsCode, Button sendCode) {
        mContext = context;
        mETPhone = etPhone;
        mETSmsCode = smsCode;
        mBtnSendCode = sendCode;
    }

    /**
     * 开始倒计时
     */
    public void startCDT() {
        this.start();

        // The phone field may be null; it is then skipped here and wherever it is re-enabled.
        if (null != mETPhone) {
            mETPhone.setEnabled(false);
        }
        mBtnSendCode.setEnabled(false);
        mBtnSendCode.setTextColor(Color.parseColor("#0090FF"));
    }

    /**
     * 停止倒计时
     */
    public void stopCDT() {
        // cancel stops further callbacks, so onFinish will not run and the widgets are restored
        // here instead.
        this.cancel();
        //清空验证码
        mETSmsCode.setText("");
        if (null != mETPhone) {
            mETPhone.setEnabled(true);
        }
        mBtnSendCode.setEnabled(true);
        mBtnSendCode.setText("获取验证码");
        mBtnSendCode.setTextColor(Color.parseColor("#0090FF"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, e.g. 59500 ms shows "59s".
        mBtnSendCode.setText(millisUntilFinished / 1000 + "s");

    }

    @Override
    public void onFinish() {
        if (null != mETPhone) {
            mETPhone.setEnabled(true);
        }
        mBtnSendCode.setEnabled(true);
        mBtnSendCode.setText("获取验证码");
        mBtnSendCode.setTextColor(Color.parseColor("#0090FF"));
    }




}
