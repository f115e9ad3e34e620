/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.lanrenia.sdk.net.bean;

public class WithdrawalBean {

}
