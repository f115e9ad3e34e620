package com.iqiyi.qilin.trans.util;

/**
 * Stand-in for the QiLin trans SDK's StringUtils: string checks.
 */
public class StringUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
