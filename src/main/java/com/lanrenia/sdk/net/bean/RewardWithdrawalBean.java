package com.lanrenia.sdk.net.bean;

import java.util.List;

/**
 * logs is null until assigned. A Log of type "2" is a red packet received from sender, type "3"
 * a withdrawal.
 */
public class RewardWithdrawalBean {
    public String current_money;
    public List<Log> logs;

    public static class Log {
        public String type;
        public String money;
        public String sender;
        public String create_time;
    }
}
