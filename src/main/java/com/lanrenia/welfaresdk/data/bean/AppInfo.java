/*
 * Holds an app's configuration text and links in Serializable string fields that all start as
 * empty strings, most behind plain getters and setters. payCheck, registerCheck and activeCheck
 * are public fields with no setters. ifPayCheck, ifRegisterCheck and ifActiveCheck turn each of
 * them into a boolean that is true only for the exact string "1". toString lists the private
 * fields but leaves out these three public flags.
 */
package com.lanrenia.welfaresdk.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class AppInfo implements Serializable {
    /**
     * Empty-string defaults keep every getter non-null until a setter receives null.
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
    private String public_accounts = "";//关注公众号1
    private String public_accounts2 = "";//关注公众号2
    private String lelire = "";

    /**
     * The if...Check methods read these fields directly; any text other than "1" counts as off.
     */
    public String payCheck = "";
    public String registerCheck = "";
    public String activeCheck = "";

    /**
     * TextUtils.isEmpty covers both null and "", so neither one throws. After that only "1" gives
     * true, so "true", "on" or " 1" all read as false.
     */
    public boolean ifPayCheck(){
        if(TextUtils.isEmpty(payCheck)){
            return false;
        }else{
            if(payCheck.equals("1")){
                return true;
            }else{
                return false;
            }

        }
    }

    /**
     * Applies the ifPayCheck rule to registerCheck: null, "" and any value other than "1" give
     * false.
     */
    public boolean ifRegisterCheck(){
        if(TextUtils.isEmpty(registerCheck)){
            return false;
        }else{
            if(registerCheck.equals("1")){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Reads activeCheck by the same rule. The three methods share no state, so each flag can
     * differ from the others.
     */
    public boolean ifActiveCheck(){
        if(TextUtils.isEmpty(activeCheck)){
            return false;
        }else{
            if(activeCheck.equals("1")){
                return true;
            }else{
                return false;
            }

        }
    }

    /**
     * These getters and setters store and return the reference unchanged, with no trimming or
     * checks. Passing null makes the getter return null and toString print null.
     */
    public String getPublic_accounts2() {
        return public_accounts2;
    }

    public void setPublic_accounts2(String public_accounts2) {
        this.public_accounts2 = public_accounts2;
    }



    public String getPolicy_url() {
        return policy_url;
    }

    public void setPolicy_url(String policy_url) {
        this.policy_url = policy_url;
    }

    public String getPublic_accounts() {
        return public_accounts;
    }

    public void setPublic_accounts(String public_accounts) {
        this.public_accounts = public_accounts;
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

    public String getLelire() {
        return lelire;
    }

    /**
     * Each string sits in single quotes, so an empty field appears as '' and a null one as 'null'.
     */
    @Override
    public String toString() {
        return "AppInfo{" +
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
                ", lelire='" + lelire + '\'' +
                '}';
    }
}
