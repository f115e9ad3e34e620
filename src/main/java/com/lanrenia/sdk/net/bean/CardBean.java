/*
 * Carries one card record as Strings and ints. Its getters and setters store and return values
 * unchanged, and no method parses the number-like strings such as remain, total or expired_time.
 * Only remain, expired_time and type have defaults ("0", "0" and ""). The other String fields
 * start null and the int fields start at 0. The class implements Serializable, so all of its
 * fields go through Java object serialization.
 */
package com.lanrenia.sdk.net.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes it, and bytes written by one form then no longer read into the
 * other.
 */
public class CardBean  implements Serializable {

    private String card_id;
    private String card_name;
    private String card_type_id;
    private String appid;
    private String get_mothed;
    private String card_content;
    /**
     * This is kept as a String with default "0", so a card whose remain is never set reads "0"
     * rather than null.
     */
    private String remain = "0";
    private String total;
    private String appname;
    private String card_num;
    private String get_time;
    private String endtime;
    private String logo;
    /**
     * status, vip, price and is_get_one default to 0 when never set. This class gives no meaning
     * to any particular value.
     */
    private int status;
    private int vip;
    private int price;
    private int is_get_one;
    /**
     * This is a String defaulting to "0", not a number, so any time arithmetic needs the caller to
     * parse it first.
     */
    private String expired_time = "0";
    /**
     * The "" default means getType returns null only after setType(null).
     */
    private String type = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getIs_get_one() {
        return is_get_one;
    }

    public void setIs_get_one(int is_get_one) {
        this.is_get_one = is_get_one;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_type_id() {
        return card_type_id;
    }

    public String getAppid() {
        return appid;
    }

    public String getGet_mothed() {
        return get_mothed;
    }

    public String getCard_content() {
        return card_content;
    }

    public String getRemain() {
        return remain;
    }

    public String getTotal() {
        return total;
    }

    public String getAppname() {
        return appname;
    }

    public String getCard_num() {
        return card_num;
    }

    public String getGet_time() {
        return get_time;
    }

    public String getLogo() {
        return logo;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCard_type_id(String card_type_id) {
        this.card_type_id = card_type_id;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setGet_mothed(String get_mothed) {
        this.get_mothed = get_mothed;
    }

    public void setCard_content(String card_content) {
        this.card_content = card_content;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
