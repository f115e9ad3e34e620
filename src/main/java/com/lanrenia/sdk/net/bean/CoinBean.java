package com.lanrenia.sdk.net.bean;

import java.io.Serializable;

/**
 * A coin package that can be bought. money is a whole amount.
 */
public class CoinBean implements Serializable {
    private int money;
    private String product_id;
    private String name;

    public int getMoney() {
        return money;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }
}
