package com.lanrenia.sdk.analy.api;

import com.lanrenia.welfaresdk.api.bean.OrderInfo;

/**
 * Names of the pay channels that OrderInfo carries as numbers.
 */
public class PayChannels {

    /**
     * An unknown code is named by its number.
     */
    public static String getPayChannel(int payChannel) {
        switch (payChannel) {
            case OrderInfo.PAY_CHANNEL_7477:
                return OrderInfo.PAY_ITEM_TYPE_7477;
            case OrderInfo.PAY_CHANNEL_PLATFORM:
                return OrderInfo.PAY_ITEM_TYPE_PLATFORM;
            default:
                return String.valueOf(payChannel);
        }
    }
}
