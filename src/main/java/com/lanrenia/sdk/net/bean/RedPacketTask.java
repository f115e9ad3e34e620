/*
 * Holds one task record in public fields, most of them strings. The extend field carries a nested
 * JSON string. isNeedWx is the only logic: it parses extend with Gson into the nested Extend class
 * and reads need_wx from it. toString prints every field, quoting the strings and coin and leaving
 * the int fields unquoted.
 */
package com.lanrenia.sdk.net.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 红包任务
 */
public class RedPacketTask {
    public String id;
    public String a_id;
    public String type;
    public String level;
    public int level_time;
    public double coin;
    public String add_time;
    public String update_time;
    public String u_level;
    public int status;
    public String is_direct_drawal;
    public String reward_type;
    public String ticket_id;
    public String des;
    public String extend;
    public String limit_num;
    public int left_time;
    public String bag_name;
    public int left_num;
    public String sort;
    public String extend_type;

    /**
     * Defaults to true. A null or empty extend, a missing need_wx, or any value other than "2" all
     * give true, so only an extend such as {"need_wx":"2"} returns false.
     */
    public boolean isNeedWx() {
        if (TextUtils.isEmpty(extend)) return true;
        // extend holds a JSON string; need_wx == "2" means WeChat is not required
        Extend extend = new Gson().fromJson(this.extend, Extend.class);
        if ("2".equals(extend.need_wx)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "{" +
                "id='" + id + '\'' +
                ", a_id='" + a_id + '\'' +
                ", type='" + type + '\'' +
                ", level='" + level + '\'' +
                ", level_time=" + level_time +
                ", coin='" + coin + '\'' +
                ", add_time='" + add_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", u_level='" + u_level + '\'' +
                ", status=" + status +
                ", is_direct_drawal='" + is_direct_drawal + '\'' +
                ", reward_type='" + reward_type + '\'' +
                ", ticket_id='" + ticket_id + '\'' +
                ", des='" + des + '\'' +
                ", extend='" + extend + '\'' +
                ", limit_num='" + limit_num + '\'' +
                ", left_time=" + left_time +
                ", bag_name='" + bag_name + '\'' +
                ", left_num=" + left_num +
                ", sort='" + sort + '\'' +
                ", extend_type='" + extend_type + '\'' +
                '}';
    }

    /**
     * Gson fills these fields by matching JSON key names, and keys in extend with no matching
     * field here are ignored. Every value is kept as a String.
     */
    public static class Extend {
        public String min;
        public String max;
        public String limit_num;
        public String need_wx;
        public String limit_sid;
        public String bag_name;
        public String perieds;
        public String red_type;
        public String member_level;
        public String extend_type;
        public String red_time;
    }
}
