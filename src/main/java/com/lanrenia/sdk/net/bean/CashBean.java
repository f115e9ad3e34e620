/*
 * Holds one ticket entry as Strings plus a public read flag. Its accessors store and return values
 * unchanged, except getGet_time, which substitutes "1" for a missing time. The class implements
 * Serializable, so isRead is serialized along with the string fields.
 */
package com.lanrenia.sdk.net.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CashBean implements Serializable {
    //--------------------------------------------------红包
    private String userticketid = "";//	红包编号
    private String uid;//	用户id
    private String expiretime;//	结束时间
    private String minpaymoney;//	最小付款金额
    private String paytypelimit;//	付款方式限制
    private String name = "";//	名称
    private String money;//	金额
    private String game;//	游戏
    private String get_time;//获取时间


    /**
     * This field is public, starts false for every new instance, and is not printed by toString.
     */
    public boolean isRead = false;/*是否已读*/

    /**
     * Never returns null or "". A null or empty get_time gives "1", while a stored "5" is returned
     * as "5".
     */
    public String getGet_time() {
        if(TextUtils.isEmpty(get_time)){
            return "1";
        }
        return get_time;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    /**
     * The field is spelled expireTitle, but its accessors are getExpiretitle and setExpiretitle,
     * and toString labels it expiretitle.
     */
    private String expireTitle;

    public String getExpiretitle() {
        return expireTitle;
    }

    public void setExpiretitle(String expiretitle) {
        this.expireTitle = expiretitle;
    }

    public String getUserticketid() {
        return userticketid;
    }

    public void setUserticketid(String userticketid) {
        this.userticketid = userticketid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getMinpaymoney() {
        return minpaymoney;
    }

    public void setMinpaymoney(String minpaymoney) {
        this.minpaymoney = minpaymoney;
    }

    public String getPaytypelimit() {
        return paytypelimit;
    }

    public void setPaytypelimit(String paytypelimit) {
        this.paytypelimit = paytypelimit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    @Override
    public String toString() {
        // get_time and isRead are left out of this output. Null fields print as null.
        return "CashBean{" +
                "userticketid='" + userticketid + '\'' +
                ", uid='" + uid + '\'' +
                ", expiretime='" + expiretime + '\'' +
                ", minpaymoney='" + minpaymoney + '\'' +
                ", paytypelimit='" + paytypelimit + '\'' +
                ", name='" + name + '\'' +
                ", money='" + money + '\'' +
                ", game='" + game + '\'' +
                ", expiretitle='" + expireTitle + '\'' +
                '}';
    }
}
