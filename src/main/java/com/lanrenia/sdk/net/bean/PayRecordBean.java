package com.lanrenia.sdk.net.bean;

/**
 * The pay total of one month. money is kept as a String.
 */
public class PayRecordBean {
    private String year;
    private String month;
    private String money;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getMoney() {
        return money;
    }
}
