/*
 * Carries one article entry with id, image, title, sender, source, read flag, content and a send
 * time kept as a string of seconds. getSendtime passes that string through stampToTime to produce
 * a yyyy-MM-dd date, and hasRead turns the read flag into a boolean.
 */
package com.lanrenia.sdk.net.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StrategyBean implements Serializable {
    private String aid;
    private String tid_img;
    private String title;
    private String sender;
    private String from;
    private String sendtime;

    private String has_read;
    private String content;

    /**
     * Anything other than exactly "0", including null or an empty string, counts as read.
     */
    public boolean hasRead(){
        return !"0".equals(has_read);
    }

    /**
     * Parses stamp as epoch milliseconds and formats it in the default time zone, so one stamp can
     * give different days in different zones.
     */
    public String stampToTime(String stamp) {
        Date date = new Date();
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        date.setTime(Long.parseLong(stamp));
        return sd.format(date);
    }

    /**
     * The string concatenation scales whole seconds by 1000; for example, "86400" becomes
     * "86400000", one day after the epoch, and an empty value becomes "000", the epoch itself.
     */
    public String getSendtime() {
        // sendtime is in seconds; convert to milliseconds
        return stampToTime(sendtime + "000");
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }




    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }


    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }



    public String getHas_read() {
        return has_read;
    }

    public void setHas_read(String has_read) {
        this.has_read = has_read;
    }

    public String getTid_img() {
        return tid_img;
    }

    public void setTid_img(String tid_img) {
        this.tid_img = tid_img;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
