package com.lanrenia.sdk.net.bean;

/**
 * Base of the reply beans that keep the server's "msg"; ZsrCallBack fills it in after parsing.
 */
public class BaseSuccessBean {
    private String msg;

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
