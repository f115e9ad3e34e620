package com.lanrenia.sdk.net.helper;

/**
 * A failed request: the server's code and msg, or a wrapped network or parse failure, whose code
 * is -1.
 */
public class ZsrException extends Exception {
    private int code = -1;

    public ZsrException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public ZsrException(Exception e) {
        super(e.getMessage(), e);
    }

    public int getCode() {
        return code;
    }
}
