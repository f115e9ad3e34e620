/*
 * Holds welfare, role and voucher data in public fields with no accessors, along with lists of
 * limits and steps whose elements are plain strings, integers or the two small nested classes.
 * isBindWeChat holds the only logic.
 */
package com.lanrenia.sdk.net.bean;

import java.util.List;

public class WelfareInfoBean {
    public String uid;
    public String role_id;
    public int role_level;
    public String role_name;
    public String server_id;
    public String server_name;
    public String left_money;
    public String total_money;
    public String start_time;
    public int end_time;
    public String periods;
    public String name; //代金券说明
    public String money; //代金券金额
    public int withdrawal_num; //代金券领取次数
    public int part_status;
    public String appname;
    public String is_auth;
    public String limit_sid;
    public boolean is_limit_id; //是否限制角色

    public String wechat_code;
    public List<String> handcoin_grade;

    public List<String> withdrawal; //提币流程
    public List<HandcoinLimit> handcoin_limit;
    //返利
    public List<Drawal> drawal;
    public List<Integer> withdrawal_limit;

    /**
     * HandcoinLimit and Drawal have the same two fields, a level and a money string.
     */
    public static class HandcoinLimit {
        public int level;
        public String money;
    }

    public static class Drawal {
        public int level;
        public String money;
    }


    //是否绑定了微信
    public boolean isBindWeChat() {
        // True only when is_auth is exactly "2"; is_auth is the receiver of equals, so it must be
        // set before this is called.
        return is_auth.equals("2");
    }

}
