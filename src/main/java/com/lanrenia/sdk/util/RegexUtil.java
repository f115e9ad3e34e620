/*
 * Masks personal data for display with regex replacement; a null input gives "".
 */
package com.lanrenia.sdk.util;

/**
 * 敏感信息显示时打码
 */
public class RegexUtil {

    /**
     * 姓名：保留第一个字，例如 "张小明" -> "张**"
     */
    public static String idRealname(String name) {
        if (name == null) {
            return "";
        }
        // Every character that has one before it is starred, so "" stays "" and "A" stays "A".
        return name.replaceAll("(?<=.).", "*");
    }

    /**
     * 身份证号：保留前 4 位与后 4 位，例如 "110101199003071234" -> "1101**********1234"
     */
    public static String idCard(String idCard) {
        if (idCard == null) {
            return "";
        }
        // Only word characters with four word characters on each side are starred, so strings of
        // eight or fewer are unchanged: "123456789" becomes "1234*6789".
        return idCard.replaceAll("(?<=\\w{4})\\w(?=\\w{4})", "*");
    }

    /**
     * 手机号：隐藏中间 4 位，例如 "13812341234" -> "138****1234"
     */
    public static String mobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        // Every run of eleven digits is masked; with fewer than eleven digits the string is
        // unchanged.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
