/*
 * Holds a status int and a list of TaskItem entries. TaskItem repeats the public fields of
 * RedPacketTask with the same names and types, but without its isNeedWx and toString methods.
 */
package com.lanrenia.sdk.net.bean;

import java.util.List;

public class RoleTaskStatusBean {

    public List<TaskItem> list;
    public int status;

    public static class TaskItem {
        // 任务ID，参与任务提交时所需要的ID
        public String id;
        public String a_id;
        // 任务类型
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
        /**
         * This field stays a raw string here, because nothing in this class parses it the way
         * RedPacketTask.isNeedWx does.
         */
        public String extend;
        public String limit_num;
        public int left_time;
        public String bag_name;
        public int left_num;
        public String sort;
        public String extend_type;
    }
}
