/*
 * Holds application settings as private string fields. Every field starts as an empty string
 * except floating_ball_pattern, which starts as "1". Most fields have a getter and a setter that
 * store and return the value unchanged. Two methods add logic: ifPayCheck turns payCheck into a
 * boolean, and getPublic_accounts2 falls back to public_accounts when its own field is empty. The
 * public fields floating_ball_pattern and payCheck can also be written directly without going
 * through a setter, and toString lists every field except lelire and payCheck.
 */
package com.lanrenia.sdk.net.bean;

import android.text.TextUtils;

public class AppInfoBean {
    /**
     * The "" defaults mean a getter returns an empty string, not null, until the field is
     * replaced. A setter given null stores null.
     */
    private String appid = "";
    private String appname = "";
    private String dev_name = "";
    private String content = "";
    private String logo = "";
    private String home_url = "";
    private String qrcode_url = "";
    private String qq_url = "";
    private String tg_url = "";
    private String kf_url = "";
    private String kf_vip_url = "";
    private String policy_url = "";
    private String public_accounts = "";
    private String public_accounts2 = "";
    /**
     * This field is public and starts as "1". It changes only through direct assignment or
     * setFloating_ball_pattern.
     */
    public String floating_ball_pattern = "1";
    private String lottery_draw_url = "";
    private String rebate_url = "";
    /**
     * This field has a getter but no setter and is left out of toString. Nothing in this class
     * writes it after its "" default.
     */
    private String lelire = "";
    /**
     * This field is public with no setter or getter of its own. It is read through ifPayCheck.
     */
    public String payCheck = "";

    /**
     * Returns true only for the exact string "1". Null or "" give false through the first branch.
     * Values such as "0", "2" or " 1" reach the last branch and also give false.
     */
    public boolean ifPayCheck() {
        // The emptiness test runs first so that equals is never called on null.
        if(TextUtils.isEmpty(payCheck)){
            return false;
        }else if(payCheck.equals("1")){
            return true;
        }else{
            return false;
        }
    }

    public String getLottery_draw_url() {
        return lottery_draw_url;
    }

    public void setLottery_draw_url(String lottery_draw_url) {
        this.lottery_draw_url = lottery_draw_url;
    }

    public String getRebate_url() {
        return rebate_url;
    }

    public void setRebate_url(String rebate_url) {
        this.rebate_url = rebate_url;
    }

    public String getPolicy_url() {
        return policy_url;
    }

    public void setPolicy_url(String policy_url) {
        this.policy_url = policy_url;
    }

    public String getKf_vip_url() {
        return kf_vip_url;
    }

    public void setKf_vip_url(String kf_vip_url) {
        this.kf_vip_url = kf_vip_url;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }


    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getHome_url() {
        return home_url;
    }

    public void setHome_url(String home_url) {
        this.home_url = home_url;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public String getQq_url() {
        return qq_url;
    }

    public void setQq_url(String qq_url) {
        this.qq_url = qq_url;
    }

    public String getTg_url() {
        return tg_url;
    }

    public void setTg_url(String tg_url) {
        this.tg_url = tg_url;
    }

    public String getKf_url() {
        return kf_url;
    }

    public void setKf_url(String kf_url) {
        this.kf_url = kf_url;
    }

    public String getFloating_ball_pattern() {
        return floating_ball_pattern;
    }

    public void setFloating_ball_pattern(String floating_ball_pattern) {
        this.floating_ball_pattern = floating_ball_pattern;
    }

    public String getPublic_accounts() {
        return public_accounts;
    }

    public void setPublic_accounts(String public_accounts) {
        this.public_accounts = public_accounts;
    }

    /**
     * Returns public_accounts when public_accounts2 is null or empty. For example, with
     * public_accounts "a" and public_accounts2 "", it returns "a"; the fallback value itself may
     * still be empty.
     */
    public String getPublic_accounts2() {
        if(TextUtils.isEmpty(public_accounts2)){
            return public_accounts;
        }
        return public_accounts2;
    }

    /**
     * Storing "" or null here makes getPublic_accounts2 return public_accounts instead.
     */
    public void setPublic_accounts2(String public_accounts2) {
        this.public_accounts2 = public_accounts2;
    }

    public String getLelire() {
        return lelire;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as the text null.
        return "AppInfoBean{" +
                "appid='" + appid + '\'' +
                ", appname='" + appname + '\'' +
                ", dev_name='" + dev_name + '\'' +
                ", content='" + content + '\'' +
                ", logo='" + logo + '\'' +
                ", home_url='" + home_url + '\'' +
                ", qrcode_url='" + qrcode_url + '\'' +
                ", qq_url='" + qq_url + '\'' +
                ", tg_url='" + tg_url + '\'' +
                ", kf_url='" + kf_url + '\'' +
                ", kf_vip_url='" + kf_vip_url + '\'' +
                ", policy_url='" + policy_url + '\'' +
                ", public_accounts='" + public_accounts + '\'' +
                ", public_accounts2='" + public_accounts2 + '\'' +
                ", floating_ball_pattern='" + floating_ball_pattern + '\'' +
                ", lottery_draw_url='" + lottery_draw_url + '\'' +
                ", rebate_url='" + rebate_url + '\'' +
                '}';
    }
}
