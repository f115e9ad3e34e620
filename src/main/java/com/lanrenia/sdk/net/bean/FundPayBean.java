/*
 * Holds a payment link and its pay_referer string, both starting null, with plain accessors. It
 * has the same two fields and accessors as PayBean and implements Serializable.
 */
package com.lanrenia.sdk.net.bean;

import java.io.Serializable;

public class FundPayBean implements Serializable {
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
}
