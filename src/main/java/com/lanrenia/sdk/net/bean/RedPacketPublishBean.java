package com.lanrenia.sdk.net.bean;

import java.text.DecimalFormat;

public class RedPacketPublishBean {
    public int actionMember;
    public float actionMoney;

    /**
     * Always prints two decimals: 3 gives "3.00" and 0.5 gives "0.50". The separator follows the
     * default locale.
     */
    public String getActionMoney() {
        return new DecimalFormat("0.00")
                .format(actionMoney);
    }

}
