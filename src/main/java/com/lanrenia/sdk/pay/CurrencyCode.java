package com.lanrenia.sdk.pay;

/**
 * Three-letter ISO 4217 currency codes, kept as plain string constants.
 */
public interface CurrencyCode {
    // 美元
    String USD = "USD";
    // 欧元
    String EUR = "EUR";
    // 英镑
    String GBP = "GBP";
    // 港元
    String HKD = "HKD";
    // 台币
    String TWD = "TWD";
    // 人民币
    String CNY = "CNY";
    // 日元
    String JPY = "JPY";
}
