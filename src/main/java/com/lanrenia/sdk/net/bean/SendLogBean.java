/*
 * Wraps a list of Log entries, and logs itself starts null. Every Log field defaults to "", so
 * unfilled values read as empty rather than null.
 */
package com.lanrenia.sdk.net.bean;

import java.util.List;

public class SendLogBean {
    public List<Log> logs;

    public static class Log {
        public String uid = "";
        public String gid = "";
        public String sender = "";
        public String money = "";
        public String add_time = "";
        public String id = "";
    }
}
