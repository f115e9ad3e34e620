/*
 * Mutable row holder with a getter and setter for each of its five fields, and a toString that
 * lists them all for logging.
 */
package com.lanrenia.sdk.net.bean;

/**
 * A row of the T_ORDER table: an H5 pay order whose pay log is not reported yet. times counts the
 * report attempts.
 */
public class PayH5OrderBean {
    private String uid;
    private String username;
    private String orderId;
    /**
     * The amount stays a string; nothing here parses or checks it.
     */
    private String payMoney;
    /**
     * Starts at 0 for a new bean until setTimes is called.
     */
    private int times;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Prints every field, including uid and username, whenever the bean is logged.
     */
    @Override
    public String toString() {
        return "PayH5OrderBean{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", orderId='" + orderId + '\'' +
                ", payMoney='" + payMoney + '\'' +
                ", times=" + times +
                '}';
    }
}
