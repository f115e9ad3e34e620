/*
 * Holds a virtual currency balance and payment details as Strings plus one boolean. Its getters
 * and setters neither parse nor check values, every String field starts null, and ifPurchase
 * starts false.
 */
package com.lanrenia.sdk.net.bean;

import java.io.Serializable;

public class CurrencyBean implements Serializable {
    /**
     * 虚拟币数额
     */
    private String balance;

    /**
     * 是否已购买
     */
    private boolean ifPurchase;

    /**
     * 虚拟币名称
     */
    private String name;

    /***
     * 支付时间
     */
    private String pay_time;

    /***
     * 支付渠道
     */
    private String pay_port;

    /***
     * 实际支付金额
     */
    private String pay_really_money;

    public String getPay_port() {
        return pay_port;
    }

    public void setPay_port(String pay_port) {
        this.pay_port = pay_port;
    }

    /**
     * The balance stays a String, so any numeric comparison needs the caller to parse it.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * The getter is named isIfPurchase because the boolean field is ifPurchase. It returns false
     * until setIfPurchase(true) is called.
     */
    public boolean isIfPurchase() {
        return ifPurchase;
    }

    public void setIfPurchase(boolean ifPurchase) {
        this.ifPurchase = ifPurchase;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_really_money() {
        return pay_really_money;
    }

    public void setPay_really_money(String pay_really_money) {
        this.pay_really_money = pay_really_money;
    }
}
