/*
 * Holds a reward summary and its list of RewardItem logs in public fields. The defaults mark
 * values that were never filled: strings start as "", ints as -1, and status as the text "null"
 * rather than a null reference. toString prints every field and hands logs to the list's own
 * toString, which for standard lists calls each RewardItem's toString.
 */
package com.lanrenia.sdk.net.bean;

import java.util.List;

public class RewardListBean {

    public String nickname = "";
    public String avatar = "";
    public String total_money = "";
    public String remain_money = "";
    /**
     * Starting at -1 rather than 0 lets a reader tell an unset count from a real count of 0.
     */
    public int remain_num = -1;
    public int total_num = -1;
    public String self_money = "";
    /**
     * The default is the four-letter string "null", so status.equals can be called without a null
     * check until a null is assigned.
     */
    public String status = "null";// 1：普通领取 2：未领取 3：已领取 4：未登录
    public int endtime = -1;
    public List<RewardItem> logs;

    @Override
    public String toString() {
        return "RewardListBean{" +
                "nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", total_money='" + total_money + '\'' +
                ", remain_money='" + remain_money + '\'' +
                ", remain_num=" + remain_num +
                ", total_num=" + total_num +
                ", self_money='" + self_money + '\'' +
                ", status='" + status + '\'' +
                ", endtime=" + endtime +
                ", logs=" + logs.toString() +
                '}';
    }

    public static class RewardItem {
        public String role_name;
        public String avatar;
        public String is_max; // 1-最高 0-其低
        public int time; // 时间戳 单位s
        public String money;

        /**
         * Returns true only when is_max equals "1". A value of "0", or any other value, gives
         * false.
         */
        public boolean isMaxLucky() {
            return is_max.equals("1");
        }

        @Override
        public String toString() {
            return "RewardItem{" +
                    "role_name='" + role_name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", is_max='" + is_max + '\'' +
                    ", time=" + time +
                    ", money='" + money + '\'' +
                    '}';
        }
    }
}
