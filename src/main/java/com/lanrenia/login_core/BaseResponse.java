package com.lanrenia.login_core;

/**
 * Result of a sign-in or share call: an error code and its message.
 */
public class BaseResponse {
    private int code;
    private String msg;

    public BaseResponse() {
    }

    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
