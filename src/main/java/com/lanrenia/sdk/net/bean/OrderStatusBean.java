package com.lanrenia.sdk.net.bean;

/**
 * status is "pay_success" or "send_success" once the order is paid.
 */
public class OrderStatusBean {
    public String status;
}
