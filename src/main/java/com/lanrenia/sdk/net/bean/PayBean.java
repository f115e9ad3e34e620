/*
 * Holds an order id, amount and order info alongside a payment link and pay_referer. Only the link
 * and pay_referer have setters. order_id, pay_money and orderinfo are private with getters only,
 * so nothing in this class assigns them.
 */
package com.lanrenia.sdk.net.bean;

public class PayBean {


    private String order_id;
    /**
     * This float defaults to 0.0 when never assigned, and toString prints it without quotes.
     */
    private float pay_money;
    private String orderinfo;

    /*链接地址*/
    private String pay_url;

    private String pay_referer;


    public String getPay_referer() {
        return pay_referer;
    }

    public void setPay_referer(String pay_referer) {
        this.pay_referer = pay_referer;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public float getPay_money() {
        return pay_money;
    }

    public String getOrderinfo() {
        return orderinfo;
    }

    @Override
    public String toString() {
        // Prints only order_id, pay_money and orderinfo. pay_url and pay_referer are left out.
        return "PayBean{" +
                "order_id='" + order_id + '\'' +
                ", pay_money=" + pay_money +
                ", orderinfo='" + orderinfo + '\'' +
                '}';
    }
}
