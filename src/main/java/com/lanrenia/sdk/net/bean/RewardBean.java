/*
 * Public fields for one reward entry. time is an int that defaults to 0.
 */
package com.lanrenia.sdk.net.bean;

public class RewardBean {

    public String reward_id;
    public String sender;
    public String picture;
    public String avatar;
    public int time;
}
