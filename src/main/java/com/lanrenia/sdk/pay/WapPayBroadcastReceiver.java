/*
 * Turns pay-action broadcasts into calls on the callback set by PayWrapper, using an int result
 * code read from the intent extras; without a callback, the broadcast is dropped.
 */
package com.lanrenia.sdk.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrenia.welfaresdk.utils.LogUtils;

/**
 * @Description: HTML接入支付情况
 */
public class WapPayBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "WapPayBroadcastReceiver";

    public static final String WAP_PAY_RESULT = "WAP_PAY_RESULT";
    public static final String WAP_PAY_ACTION = "com.lanrenia.pay.action";
    /**
     * These are the values a sender puts under WAP_PAY_RESULT.
     */
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = 1;
    public static final int PAY_CANCEL = 2;
    private PayWrapper.ResultCallback mResultCallback;


    public void setResultCallback(PayWrapper.ResultCallback resultCallback) {
        this.mResultCallback = resultCallback;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("onReceive");
        if (WAP_PAY_ACTION.equals(intent.getAction())) {
            // A missing extra gives -1, which, like any code other than 0 and 1, is reported as
            // onCancel; a code of 5, for example, gives onCancel("").
            int callbackResult = intent.getIntExtra(WAP_PAY_RESULT, -1);

            if (null != mResultCallback) {
                if (callbackResult == PAY_SUCCESS) {
                    mResultCallback.onSuccess("");
                } else if (PAY_FAILED == callbackResult) {

                    mResultCallback.onFailed("");


                } else {
                    // 其他结果均按取消支付处理
                    mResultCallback.onCancel("");
                }

            }

        }
    }
}
