/*
 * Passes coin-change broadcasts on to the fragment given at construction by calling its getCoin,
 * which refreshes the coin count shown in the personal center.
 */
package com.lanrenia.sdk.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrenia.sdk.ui.PersonalCenterFragment;

/**
 * @function: 该广播接收器用于更新个人中心界面金币数量
 */
public class CoinChangeBroadcastReceiver extends BroadcastReceiver {

    private PersonalCenterFragment mFragment;

    public CoinChangeBroadcastReceiver(PersonalCenterFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, and with a null fragment the broadcast does nothing.
        if ("com.lanrenia.action.COIN_CHANGE".equals(intent.getAction())) {
            if (mFragment != null)
                mFragment.getCoin();
        }
    }
}
