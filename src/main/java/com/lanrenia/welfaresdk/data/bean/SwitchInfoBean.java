/*
 * Holds feature switches as strings, mostly "on" or "off", and exposes most of them as booleans by
 * comparing against ON. Each field starts with a default, so a bean that is never filled still
 * gives answers. The anti-addiction and pay-type flags read false, most navigation entries and the
 * float ball read true, and switches that start as empty strings read false. A few getters return
 * the raw string and leave the comparison to the caller. Setters store any string unchanged, and
 * only the exact lowercase "on" makes a boolean getter true.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

/**
 * 控制开关:
 * login_fcm：启动防沉迷系统
 * pay_fcm: 支付防沉迷
 * regster_fcm：注册防沉迷
 * active_fcm：激活防沉迷
 * default_idcard_fcm：默认身份证
 * welfare_red_alert 福利红点
 * welfare_Internal_active 福利内购
 * certification_red_alert 实名红点
 * user_ticked_switch 自动勾选
 */

public class SwitchInfoBean implements Serializable {
    /**
     * The comparison is exact and case-sensitive, so "ON", "On", "1" and "true" all count as off.
     * OFF serves only as a default and is never compared against, so any value other than "on"
     * behaves like it.
     */
    public static final String ON = "on";
    public static final String OFF = "off";
    /**
     * The *_fcm switches and pay_type start OFF, so their getters return false until a setter
     * stores exactly "on".
     */
    private String login_fcm = OFF;//启动防沉迷系统
    private String pay_fcm = OFF; //支付防沉迷
    private String regster_fcm = OFF; //注册防沉迷
    private String active_fcm = OFF; //激活防沉迷
    private String default_idcard_fcm = OFF;//默认身份证
    private String pay_type = OFF;//支付方式

    /**
     * Fields that start as "" read false through their boolean getters, the same as OFF; there is
     * no separate unset state.
     */
    private String get_card_way = "";
    private String nav_huodong = "";
    /**
     * Starts ON, so getFloat_ball is true on a bean that was never filled.
     */
    private String float_ball = ON;//悬浮球
    private String reg_auto = ON;
    private String login_phone = ON;//推荐使用手机登录
    private String nav_account = ON;//账号管理
    private String nav_homepage = ON;//游戏首页
    private String nav_gift = ON;//福利
    private String nav_publish = ON;//发布
    private String nav_kefu = ON;//客服
    /**
     * The pay-method switches from alipay_switch to wechat_native_switch start as "", so with no
     * data every one of them reads false.
     */
    private String captcha_switch = "";//验证码
    private String alipay_switch = "";//支付宝
    private String wechat_switch = ""; //微信充值
    private String bankcard_switch = ""; //银行卡充值
    private String coin_status = ""; //平台币
    private String coupon_switch = ""; //优惠券
    private String wechat_native_switch = ""; //网页版支付
    /**
     * Has no boolean getter: getLogin_switch hands the raw text, "" by default, to the caller.
     */
    private String login_switch = ""; //登录窗切换，账号登录和手机号登录
    /**
     * Starts OFF, so getAddiction_switch is false by default. The class does not combine it with
     * the separate *_fcm switches.
     */
    private String addiction_switch = OFF;//后台防沉迷总开关
    private String center_switch = ON;
    private String welfare_reg_switch = OFF;//福利注册功能
    private String wallet = ON;
    private String red_switch = ON;
    /**
     * A plain int with no ON or OFF mapping; it is 0 by default and stored as given.
     */
    private int wangye_enable = 0;
    /**
     * Read only through isOpenWelfarePay, which returns true while this field keeps its ON
     * default.
     */
    private String welfare_pay_swtich = ON;
    /**
     * Both getters return these as raw strings, OFF by default.
     */
    private String wechat_bing_switch = OFF;
    private String wechat_login_switch = OFF;

    //是否弹窗隐私政策，默认展示
    private String privacy_alert_switch = ON;
    //福利红点
    private String welfare_red_alert = OFF;
    //是否开启福利内购
    private String welfare_Internal_active = OFF;
    //实名红点
    private String certification_red_alert = ON;
    //自动勾选
    private String user_ticked_switch = OFF;
    /**
     * Returns the raw string, ON by default, and not a boolean like the welfare red-alert getter.
     */
    public String getCertification_red_alert() {
        return certification_red_alert;
    }

    public void setCertification_red_alert(String certification_red_alert) {
        this.certification_red_alert = certification_red_alert;
    }

    public String getWechat_login_switch() {
        return wechat_login_switch;
    }

    public void setWechat_login_switch(String wechat_login_switch) {
        this.wechat_login_switch = wechat_login_switch;
    }

    /**
     * Calls equals on the field itself, so a null stored by the setter throws NullPointerException
     * here, while the ON.equals getters return false for null.
     */
    public boolean getPrivacy_alert_switch() {
        return privacy_alert_switch.equals(ON);
    }

    public void setPrivacy_alert_switch(String privacy_alert_switch) {
        this.privacy_alert_switch = privacy_alert_switch;
    }

    /**
     * ON.equals tolerates null, so a null stored by the setter reads as false.
     */
    public boolean isWelfare_red_alert_switch() {
        return ON.equals(welfare_red_alert);
    }

    public void setWelfare_red_alert(String welfare_red_alert) {
        this.welfare_red_alert = welfare_red_alert;
    }

    /**
     * OFF by default, so this is false until the setter stores "on".
     */
    public boolean getWelfare_Internal_active() {
        return ON.equals(welfare_Internal_active);
    }

    public void setWelfare_Internal_active(String welfare_Internal_active) {
        this.welfare_Internal_active = welfare_Internal_active;
    }

    public String getWechat_bing_switch() {
        return wechat_bing_switch;
    }

    public void setWechat_bing_switch(String wechat_bing_switch) {
        this.wechat_bing_switch = wechat_bing_switch;
    }

    public boolean  getUser_ticked_switch() {
        return ON.equals(user_ticked_switch);
    }

    public void setUser_ticked_switch(String user_ticked_switch) {
        this.user_ticked_switch = user_ticked_switch;
    }

    public boolean getAddiction_switch() {
        return ON.equals(addiction_switch);
    }

    public void setAddiction_switch(String addiction_switch) {
        this.addiction_switch = addiction_switch;
    }

    /**
     * Starts as "" rather than OFF; both give false.
     */
    public boolean getWechat_native_switch() {
        return ON.equals(wechat_native_switch);
    }

    public void setWechat_native_switch(String wechat_native_switch) {
        this.wechat_native_switch = wechat_native_switch;
    }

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
     * Returned as stored; callers decide what each number means.
     */
    public int getWangye_enable() {
        return wangye_enable;
    }

    public void setWangye_enable(int wangye_enable) {
        this.wangye_enable = wangye_enable;
    }

    /**
     * Each getter in this run maps its field the same way: exactly "on" gives true, and anything
     * else, including null, gives false.
     */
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

    public boolean getGet_card_way() {
        return ON.equals(get_card_way);
    }

    public void setGet_card_way(String get_card_way) {
        this.get_card_way = get_card_way;
    }

    /**
     * nav_huodong starts as "", unlike the other nav_ switches, so this reads false on an empty
     * bean while getNav_account and the rest read true.
     */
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

    /**
     * center_switch, wallet and red_switch start ON, so these three getters return true until a
     * setter stores something else.
     */
    public boolean getCenter_switch() {
        return ON.equals(center_switch);
    }

    public void setCenter_switch(String center_switch) {
        this.center_switch = center_switch;
    }

    /**
     * OFF by default, so false unless set to "on".
     */
    public boolean getWelfare_reg_switch() {
        return ON.equals(welfare_reg_switch);
    }

    public void setWelfare_reg_switch(String welfare_reg_switch) {
        this.welfare_reg_switch = welfare_reg_switch;
    }

    public boolean getWallet() {
        return ON.equals(wallet);
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public boolean getRed_switch() {
        return ON.equals(red_switch);
    }

    public void setRed_switch(String red_switch) {
        this.red_switch = red_switch;
    }

    //是否开启福利支付
    public boolean isOpenWelfarePay(){
        // Reads the field welfare_pay_swtich as spelled there; it starts ON, so this is true on an
        // empty bean.
        return ON.equals(welfare_pay_swtich);
    }

    /**
     * Prints the raw strings, so empty defaults show as ''. privacy_alert_switch,
     * welfare_red_alert, welfare_Internal_active and certification_red_alert are not included.
     */
    @Override
    public String toString() {
        return "SwitchInfoBean{" +
                "login_fcm='" + login_fcm + '\'' +
                ", pay_fcm='" + pay_fcm + '\'' +
                ", regster_fcm='" + regster_fcm + '\'' +
                ", active_fcm='" + active_fcm + '\'' +
                ", default_idcard_fcm='" + default_idcard_fcm + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", get_card_way='" + get_card_way + '\'' +
                ", nav_huodong='" + nav_huodong + '\'' +
                ", float_ball='" + float_ball + '\'' +
                ", reg_auto='" + reg_auto + '\'' +
                ", login_phone='" + login_phone + '\'' +
                ", nav_account='" + nav_account + '\'' +
                ", nav_homepage='" + nav_homepage + '\'' +
                ", nav_gift='" + nav_gift + '\'' +
                ", nav_publish='" + nav_publish + '\'' +
                ", nav_kefu='" + nav_kefu + '\'' +
                ", captcha_switch='" + captcha_switch + '\'' +
                ", alipay_switch='" + alipay_switch + '\'' +
                ", wechat_switch='" + wechat_switch + '\'' +
                ", bankcard_switch='" + bankcard_switch + '\'' +
                ", coin_status='" + coin_status + '\'' +
                ", coupon_switch='" + coupon_switch + '\'' +
                ", wechat_native_switch='" + wechat_native_switch + '\'' +
                ", login_switch='" + login_switch + '\'' +
                ", addiction_switch='" + addiction_switch + '\'' +
                ", center_switch='" + center_switch + '\'' +
                ", welfare_reg_switch='" + welfare_reg_switch + '\'' +
                ", wallet='" + wallet + '\'' +
                ", red_switch='" + red_switch + '\'' +
                ", wangye_enable=" + wangye_enable +
                ", welfare_pay_swtich='" + welfare_pay_swtich + '\'' +
                ", wechat_bing_switch='" + wechat_bing_switch + '\'' +
                ", wechat_login_switch='" + wechat_login_switch + '\'' +
                ", user_ticked_switch='" + user_ticked_switch + '\'' +
                '}';
    }

}
