package com.iqiyi.qilin.trans.log;

/**
 * Stand-in for the QiLin trans SDK's ReportType: the kinds of report that ReportManager takes.
 */
public class ReportType {
    public static final int TRANS_TYPE_CLOUD_CONF = 1;
}
