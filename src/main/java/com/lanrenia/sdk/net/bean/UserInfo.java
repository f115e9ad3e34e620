/*
 * Stores one user's account, contact, identity, limit and balance data, and is serializable so it
 * can be passed or stored as a whole. Most fields start at an empty string or -1, which lets
 * callers tell an unset value from a real one. Several getters turn int codes into booleans: 1
 * means yes for the VIP, password and coin_sec_pwd checks, any nonzero is_adult means adult, and
 * real-name status depends only on id_card being non-empty. toString prints a flat key=value list.
 */
package com.lanrenia.sdk.net.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {


    /**
     * A fixed serialVersionUID keeps previously serialized copies readable as long as field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String uid = "";// 用户id
    private String password = "";// 用户password
    private String username = "";// 用户账号
    private String nickname = "";// 昵称
    private String phone = "";// 绑定的手机号码
    /**
     * -1 is the unset marker for the int status fields, including is_fcm, pwd_status and is_limit;
     * this class gives their other values no meaning.
     */
    private int phone_status = -1;// 手机号绑定的状态
    private String birthday = "";// 生日
    private String gender = "";// 性别
    private String id_card = "";// 身份证号
    private String ruid = "";
    private String realname = "";// 真实姓名
    private int is_fcm = -1;
    private String register_ip = "";// 注册ip
    private String register_time = "";// 用户注册时间
    private String show_name = "";
    private String wangye_enable = "";
    private String auth = "";
    private int pwd_status = -1;
    /**
     * coin_sec_pwd has no initializer, so it starts at 0 and getCoin_sec_pwd reports false until 1
     * is stored.
     */
    private int coin_sec_pwd;

    public float getCoin_money() {
        return coin_money;
    }

    public void setCoin_money(float coin_money) {
        this.coin_money = coin_money;
    }

    private float coin_money = 0.0F;//当前用户虚拟币余额

    /**
     * True only for exactly 1; the default 0 and every other value give false.
     */
    public boolean getIs_reach_vip() {
        return is_reach_vip == 1;
    }

    public void setIs_reach_vip(int is_reach_vip) {
        this.is_reach_vip = is_reach_vip;
    }

    private int is_reach_vip = 0;


    private int is_limit = -1;
    private String online_time = "";
    /**
     * is_adult defaults to 1, so isAdult reports true until 0 is stored.
     */
    private int is_adult = 1;
    private int remain_time = 0;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    private int level = 0;//等级

    /**
     * Any nonzero value counts as adult; for example, 1 and -1 both give true, and only 0 gives
     * false.
     */
    public boolean isAdult() {
        return is_adult != 0;
    }

    public int getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(int remain_time) {
        this.remain_time = remain_time;
    }

    private String avator;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getPwd_status() {
        return pwd_status;
    }

    public void setPwd_status(int pwd_status) {
        this.pwd_status = pwd_status;
    }

    /**
     * True only when pwd_status is 1; the default -1 and 0 both read as no password set.
     */
    public boolean ifSetPwd() {
        return pwd_status == 1;
    }

    //是否实名
    public boolean isRealName() {
        // Checks id_card alone; TextUtils.isEmpty treats null and "" the same, and realname plays
        // no part.
        return !TextUtils.isEmpty(id_card);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPhone_status() {
        return phone_status;
    }

    public void setPhone_status(int phone_status) {
        this.phone_status = phone_status;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getRuid() {
        return ruid;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getIs_fcm() {
        return is_fcm;
    }

    public void setIs_fcm(int is_fcm) {
        this.is_fcm = is_fcm;
    }

    public String getRegister_ip() {
        return register_ip;
    }

    public void setRegister_ip(String register_ip) {
        this.register_ip = register_ip;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    /**
     * In this class wangye_enable is text, while StatusBean keeps a field of the same name as an
     * int.
     */
    public String getWangye_enable() {
        return wangye_enable;
    }

    public void setWangye_enable(String wangye_enable) {
        this.wangye_enable = wangye_enable;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    /**
     * Turns the stored int into a boolean: 1 gives true, and 0 or any other value gives false,
     * while the setter still takes the raw int.
     */
    public boolean getCoin_sec_pwd() {
        return coin_sec_pwd == 1;
    }

    public void setCoin_sec_pwd(int coin_sec_pwd) {
        this.coin_sec_pwd = coin_sec_pwd;
    }

    public int getIs_limit() {
        return is_limit;
    }

    public void setIs_limit(int is_limit) {
        this.is_limit = is_limit;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    @Override
    public String toString() {
        // Builds the text in field order, quoting string fields and leaving numbers bare; avator,
        // level, is_adult and remain_time are not included.
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", password='" + password + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", phone_status=" + phone_status +
                ", birthday='" + birthday + '\'' +
                ", gender='" + gender + '\'' +
                ", id_card='" + id_card + '\'' +
                ", ruid='" + ruid + '\'' +
                ", realname='" + realname + '\'' +
                ", is_fcm=" + is_fcm +
                ", register_ip='" + register_ip + '\'' +
                ", register_time='" + register_time + '\'' +
                ", show_name='" + show_name + '\'' +
                ", wangye_enable='" + wangye_enable + '\'' +
                ", auth='" + auth + '\'' +
                ", pwd_status=" + pwd_status +
                ", coin_sec_pwd=" + coin_sec_pwd +
                ", coin_money=" + coin_money +
                ", is_reach_vip=" + is_reach_vip +
                ", is_limit=" + is_limit +
                ", online_time='" + online_time + '\'' +
                '}';
    }
}
