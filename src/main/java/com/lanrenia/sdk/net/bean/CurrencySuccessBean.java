/*
 * Holds only the public orderId string, which starts null until assigned.
 */
package com.lanrenia.sdk.net.bean;

public class CurrencySuccessBean {
    /***
     * 订单号
     */
    public String orderId;
}
