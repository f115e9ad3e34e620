/*
 * Groups Log entries under one date string. Each Log keeps its amounts and times as Strings, and
 * list starts null.
 */
package com.lanrenia.sdk.net.bean;

import java.util.List;

public class MoneyLog {
    public String date;
    public List<Log> list;

    public static class Log {
        public String money;
        public String real_money;
        public String now_money;
        public String type;
        public String balance;
        public String create_time;
    }
}
