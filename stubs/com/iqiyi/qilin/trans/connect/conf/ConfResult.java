package com.iqiyi.qilin.trans.connect.conf;

/**
 * Stand-in for the QiLin trans SDK's ConfResult: the cloud configuration that ConfParser reads,
 * its code (-1 until parsed), message and configuration text.
 */
public class ConfResult {
    private int code = -1;
    private String message;
    private String confInfo;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getConfInfo() {
        return confInfo;
    }

    void setCode(int code) {
        this.code = code;
    }

    void setMessage(String message) {
        this.message = message;
    }

    void setConfInfo(String confInfo) {
        this.confInfo = confInfo;
    }
}
