/*
 * Holds a set of feature and payment switches as strings and turns most of them into booleans for
 * callers. Each flag field starts at OFF, ON or an empty string, and every boolean getter returns
 * true only when the stored text is exactly "on", so "", null, "ON" or "off" all read as false.
 * Setters store the raw string unchanged, getLogin_switch hands back the raw string, and
 * wangye_enable is a plain int. toString serializes the whole object to JSON with Gson.
 */
package com.lanrenia.sdk.net.bean;

import com.google.gson.Gson;

/**
 * 开关限制的实体类
 */

public class StatusBean {
    /**
     * OFF and ON are the only values the getters compare against; because they are static, Gson
     * leaves them out when toString builds JSON.
     */
    private static final String OFF = "off";
    private static final String ON = "on";

    /**
     * The fields from here through pay_type default to OFF, so their getters report false until a
     * setter stores "on".
     */
    private String login_fcm = OFF;


    private String pay_fcm = OFF;//充值防沉迷

    private String regster_fcm = OFF;

    private String active_fcm = OFF;

    private String default_idcard_fcm = OFF;

    private String pay_type = OFF;

    /**
     * get_card_way and nav_huodong default to empty text, which the getters also read as false;
     * the difference from OFF shows only where the raw text is read, such as the JSON from
     * toString.
     */
    private String get_card_way = "";
    private String nav_huodong = "";//活动Tab


    /**
     * The fields from float_ball through nav_strategy default to ON, so their getters report true
     * until other text is stored; storing null makes them false, because ON.equals(null) is false.
     */
    private String float_ball = ON;//悬浮按钮

    private String reg_auto = ON;//试玩注册

    private String login_phone = ON;//手机号登录

    private String nav_account = ON;//用户tab

    private String nav_homepage = ON;//首页tab

    private String nav_gift = ON;//礼包tab

    private String nav_publish = ON;

    private String nav_kefu = ON;//客服tab

    private String nav_strategy = ON;//攻略tab

    /**
     * The switches from captcha_switch to addiction_switch default to empty text, so they read as
     * false until set to "on".
     */
    private String captcha_switch = "";//验证码开关
    private String alipay_switch = "";//支付宝开关

    private String wechat_switch = "";//微信开关

    private String bankcard_switch = "";//银行卡开关

    private String coin_status = "";//游戏币充值开关

    private String coupon_switch = "";//优惠券开关

    private String wechat_native_switch = "";//微信native支付开关

    /**
     * login_switch is the only string switch whose getter returns the raw text, so callers compare
     * its value themselves.
     */
    private String login_switch = "";

    private String addiction_switch = "";//防沉迷开关

    private String user_agreement_switch = OFF;//用户协议开关

    private String official_accounts_switch = OFF;

    private String wallet_status = OFF;

    private String user_ticked_switch = OFF;
    /**
     * wangye_enable is an int that starts at 0 and is returned unchanged, unlike the string
     * switches around it.
     */
    private int wangye_enable = 0;

    private String red_packet_status = OFF;

    private String red_login_box = OFF;//登录弹框控制

    /**
     * The accessors for rebate and lottery_draw are named getSwitch_rebate and
     * getSwitch_luck_draw, but toString writes them under the field names rebate and lottery_draw.
     */
    private String rebate = OFF;

    private String lottery_draw = OFF;//幸运抽奖

    private String privacy_alert_switch = OFF;//隐私协议弹框控制

    private String welfare_red_alert = OFF;//福利是否显示红点


    /**
     * Each boolean getter in this class uses this pattern: ON is the receiver of equals, so a null
     * field gives false instead of throwing.
     */
    public boolean getWelfare_red_alert() {
        return ON.equals(welfare_red_alert);
    }

    public void setWelfare_red_alert(String welfare_red_alert) {
        this.welfare_red_alert = welfare_red_alert;
    }

    public boolean getPrivacy_alert_switch() {
        return ON.equals(privacy_alert_switch);
    }

    public void setPrivacy_alert_switch(String privacy_alert_switch) {
        this.privacy_alert_switch = privacy_alert_switch;
    }

    public boolean getSwitch_rebate() {
        return ON.equals(rebate);
    }

    public void setSwitch_rebate(String rebate) {
        this.rebate = rebate;
    }

    public boolean getSwitch_luck_draw() {
        return ON.equals(lottery_draw);
    }

    public void setSwitch_luck_draw(String lottery_draw) {
        this.lottery_draw = lottery_draw;
    }

    public boolean getRed_login_box() {
        return ON.equals(red_login_box);
    }

    public void setRed_login_box(String red_login_box) {
        this.red_login_box = red_login_box;
    }

    public boolean getRed_packet_status() {
        return ON.equals(red_packet_status);
    }

    public void setRed_packet_status(String red_packet_status) {
        this.red_packet_status = red_packet_status;
    }

    public boolean getWallet_status() {
        return ON.equals(wallet_status);
    }

    public void setWallet_status(String wallet_status) {
        this.wallet_status = wallet_status;
    }

    public boolean getOfficial_accounts_switch() {
        return ON.equals(official_accounts_switch);
    }

    public void setOfficial_accounts_switch(String official_accounts_switch) {
        this.official_accounts_switch = official_accounts_switch;
    }

    public boolean getUser_agreement_switch() {
        return ON.equals(user_agreement_switch);
    }

    public void setUser_agreement_switch(String user_agreement_switch) {
        this.user_agreement_switch = user_agreement_switch;
    }

    public boolean getAddiction_switch() {
        return ON.equals(addiction_switch);
    }

    public void setAddiction_switch(String addiction_switch) {
        this.addiction_switch = addiction_switch;
    }

    public boolean getWechat_native_switch() {
        return ON.equals(wechat_native_switch);
    }

    public void setWechat_native_switch(String wechat_native_switch) {
        this.wechat_native_switch = wechat_native_switch;
    }

    /**
     * Returns the stored text as it is, empty by default, with no check for "on".
     */
    public String getLogin_switch() {
        return login_switch;
    }

    public void setLogin_switch(String login_switch) {
        this.login_switch = login_switch;
    }

    public boolean getCoupon_switch() {
        return ON.equals(coupon_switch);
    }

    public void setCoupon_switch(String coupon_switch) {
        this.coupon_switch = coupon_switch;
    }

    public boolean getAlipay_switch() {
        return ON.equals(alipay_switch);
    }

    public void setAlipay_switch(String alipay_switch) {
        this.alipay_switch = alipay_switch;
    }

    public boolean getWechat_switch() {
        return ON.equals(wechat_switch);
    }

    public void setWechat_switch(String wechat_switch) {
        this.wechat_switch = wechat_switch;
    }

    public boolean getBankcard_switch() {
        return ON.equals(bankcard_switch);
    }

    public void setBankcard_switch(String bankcard_switch) {
        this.bankcard_switch = bankcard_switch;
    }

    public boolean getCaptcha_switch() {
        return ON.equals(captcha_switch);
    }

    public void setCaptcha_switch(String captcha_switch) {
        this.captcha_switch = captcha_switch;
    }

    /**
     * Returned as stored, so callers see 0 when nothing was set.
     */
    public int getWangye_enable() {
        return wangye_enable;
    }

    public void setWangye_enable(int wangye_enable) {
        this.wangye_enable = wangye_enable;
    }

    public boolean getLogin_fcm() {
        return ON.equals(login_fcm);
    }

    public void setLogin_fcm(String login_fcm) {
        this.login_fcm = login_fcm;
    }

    public boolean getPay_fcm() {
        return ON.equals(pay_fcm);
    }

    public void setPay_fcm(String pay_fcm) {
        this.pay_fcm = pay_fcm;
    }

    public boolean getRegster_fcm() {
        return ON.equals(regster_fcm);
    }

    public void setRegster_fcm(String regster_fcm) {
        this.regster_fcm = regster_fcm;
    }

    public boolean getActive_fcm() {
        return ON.equals(active_fcm);
    }

    public void setActive_fcm(String active_fcm) {
        this.active_fcm = active_fcm;
    }

    public boolean getDefault_idcard_fcm() {
        return ON.equals(default_idcard_fcm);
    }

    public void setDefault_idcard_fcm(String default_idcard_fcm) {
        this.default_idcard_fcm = default_idcard_fcm;
    }

    public boolean getPay_type() {
        return ON.equals(pay_type);
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public boolean getCoin_status() {
        return ON.equals(coin_status);
    }

    public void setCoin_status(String coin_status) {
        this.coin_status = coin_status;
    }

    /**
     * The default empty text reads as false; only exactly "on" gives true.
     */
    public boolean getGet_card_way() {
        return ON.equals(get_card_way);
    }

    public void setGet_card_way(String get_card_way) {
        this.get_card_way = get_card_way;
    }

    public boolean getNav_huodong() {
        return ON.equals(nav_huodong);
    }

    public void setNav_huodong(String nav_huodong) {
        this.nav_huodong = nav_huodong;
    }

    public boolean getFloat_ball() {
        return ON.equals(float_ball);
    }

    public void setFloat_ball(String float_ball) {
        this.float_ball = float_ball;
    }

    public boolean getReg_auto() {
        return ON.equals(reg_auto);
    }

    public void setReg_auto(String reg_auto) {
        this.reg_auto = reg_auto;
    }

    public boolean getLogin_phone() {
        return ON.equals(login_phone);
    }

    public void setLogin_phone(String login_phone) {
        this.login_phone = login_phone;
    }

    public boolean getNav_account() {
        return ON.equals(nav_account);
    }

    public void setNav_account(String nav_account) {
        this.nav_account = nav_account;
    }

    public boolean getNav_homepage() {
        return ON.equals(nav_homepage);
    }

    public void setNav_homepage(String nav_homepage) {
        this.nav_homepage = nav_homepage;
    }

    public boolean getNav_gift() {
        return ON.equals(nav_gift);
    }

    public void setNav_gift(String nav_gift) {
        this.nav_gift = nav_gift;
    }

    public boolean getNav_publish() {
        return ON.equals(nav_publish);
    }

    public void setNav_publish(String nav_publish) {
        this.nav_publish = nav_publish;
    }

    public boolean getNav_kefu() {
        return ON.equals(nav_kefu);
    }

    public void setNav_kefu(String nav_kefu) {
        this.nav_kefu = nav_kefu;
    }

    public boolean getNav_strategy() {
        return ON.equals(nav_strategy);
    }

    public void setNav_strategy(String nav_strategy) {
        this.nav_strategy = nav_strategy;
    }

    public boolean getUser_ticked_switch() {
        return ON.equals(user_ticked_switch);
    }

    public void setUser_ticked_switch(String user_ticked_switch) {
        this.user_ticked_switch = user_ticked_switch;
    }

    @Override
    public String toString() {
        // A new Gson instance on each call writes every non-null instance field, including ones
        // still at their defaults; for example, a fresh bean gives login_fcm "off", float_ball
        // "on" and wangye_enable 0, while a field set to null is left out.
        return new Gson().toJson(this);
    }
}
