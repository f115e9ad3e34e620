package com.lanrenia.sdk.net.bean;

/**
 * A reply whose payload is one string, such as the encrypted /app/init data.
 */
public class DataBean {
    private String data;

    public String getData() {
        return data;
    }
}
