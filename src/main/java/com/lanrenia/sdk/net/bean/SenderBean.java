/*
 * Carries a single value, sender, as a public string that stays null until assigned.
 */
package com.lanrenia.sdk.net.bean;

public class SenderBean {
    public String sender;
}
