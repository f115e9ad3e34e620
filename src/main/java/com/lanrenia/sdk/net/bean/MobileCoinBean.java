/*
 * Wraps one int, coin_money, which starts at 0 so an unset value reads 0, with a getter and
 * setter.
 */
package com.lanrenia.sdk.net.bean;

public class MobileCoinBean {

    private int coin_money = 0;

    public int getCoin_money() {
        return coin_money;
    }

    public void setCoin_money(int coin_money) {
        this.coin_money = coin_money;
    }


}
