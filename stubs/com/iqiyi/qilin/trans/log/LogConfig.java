package com.iqiyi.qilin.trans.log;

/**
 * Stand-in for the QiLin trans SDK's LogConfig: the log settings. File logging is off, no key or
 * report info is set, and 0 leaves the log size to the default.
 */
public class LogConfig {

    public static boolean isLogEnabled() {
        return false;
    }

    public static String getConfKey() {
        return "";
    }

    public static int getMaxLogSize() {
        return 0;
    }

    public static String getReportInfo() {
        return "";
    }
}
