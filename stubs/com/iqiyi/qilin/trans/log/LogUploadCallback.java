package com.iqiyi.qilin.trans.log;

/**
 * Stand-in for the QiLin trans SDK's LogUploadCallback: told the outcome of a LogUploadTask. The
 * task stand-in uploads nothing, so there is nothing to tell.
 */
public class LogUploadCallback {
}
