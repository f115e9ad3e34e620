package com.iqiyi.qilin.trans;

/**
 * Stand-in for the QiLin trans SDK's TransParam: holds the log levels that QiLinTrans.setDebug
 * takes.
 */
public class TransParam {

    public enum LogLevel {
        LOG_DEBUG
    }
}
