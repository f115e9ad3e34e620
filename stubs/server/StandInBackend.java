/*
 * Answers the SDK's calls from memory instead of a live game server. Every account, order, code
 * and balance sits in this object's maps and is gone when the process ends. SMS and captcha codes
 * are kept in lastSms and lastCaptcha rather than sent. No payment is taken, and the time can be
 * pinned by the clock setting.
 */
package com.lanrenia.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's back end (test code): its state in memory and one answer per address the
 * SDK calls. Accounts, passwords, phones, real names, SMS and captcha codes, orders, the
 * platform-currency balance and pay code, gift codes, coupons, red-packet rewards and role levels
 * are kept from the requests; notices, strategies, gift cards, coin packages and tasks are its own
 * small sample data. Switches come from standin.properties through {@link StandInServer#setting}.
 */
final class StandInBackend {

    private static final String HOST = "https://api.gamesdk.example";
    private static final String OK = "success";

    /** One account. */
    private static final class Account {
        String uid, username, password = "", phone = "", realname = "", idcard = "", auth, secPwd = "";
        int coins;
        int avatar = 1;
        int welfareCents;
        String inviteCode, invitedBy;
        long created = System.currentTimeMillis() / 1000;
        final List<Map<String, Object>> coinLog = new ArrayList<>();
        final Map<String, String> cardCodes = new LinkedHashMap<>();
        final Map<String, Long> cardTimes = new HashMap<>();
        final List<Map<String, Object>> coupons = new ArrayList<>();
        final Set<String> readMessages = new HashSet<>();
        final Set<String> claimedTasks = new HashSet<>();
        final Set<String> claimedFunds = new HashSet<>();
        final List<Map<String, Object>> rewardLog = new ArrayList<>();
        /** Each role's last reported level, by server id and role id. */
        final Map<String, Integer> roleLevels = new HashMap<>();
    }

    /** One order. */
    private static final class Order {
        String id, uid, outOrderId, goods, payType;
        String money;
        boolean paid;
        long time = System.currentTimeMillis() / 1000;
    }

    /** One red packet handed out in the game. */
    private static final class Packet {
        String id, sender, avatar, ownerUid;
        int totalCents, num;
        final List<Map<String, Object>> grabs = new ArrayList<>();
        long time = System.currentTimeMillis() / 1000;
    }

    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Account> byUid = new HashMap<>();
    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byAuth = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    /** The last SMS code sent and the last captcha drawn, as the player reads them off phone and screen. */
    volatile String lastSms, lastCaptcha;
    private final Set<String> verifiedPhones = new HashSet<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Set<String> payLogs = new HashSet<>();
    private final Map<String, Integer> cardsLeft = new HashMap<>();
    private final Map<String, Packet> packets = new LinkedHashMap<>();
    private int nextUid = 100001;
    private int nextOrder = 1;

    /**
     * This is the only red packet there is, because no code adds another: the send-packet page
     * takes no payment. Its ownerUid stays null, so sendLog lists it for nobody.
     */
    StandInBackend() {
        Packet p = new Packet();
        p.id = "1";
        p.sender = "Server 1 - Guild Master";
        p.avatar = "1";
        p.totalCents = 1000;
        p.num = 5;
        packets.put(p.id, p);
    }

    /** Addresses that are web pages (the SDK opens them in a WebView), not API calls. */
    static boolean isPage(String path) {
        return path.equals("/pay/wap") || path.equals("/welfare/sendreward") || path.startsWith("/h5/")
                || path.startsWith("/openapi/") || path.startsWith("/usersafe/") || path.startsWith("/mvip/")
                || path.startsWith("/html/") || path.startsWith("/pay/yeepay") || path.startsWith("/pay/pay_");
    }

    /** API calls sent as a plain query, not encrypted. */
    static boolean isPlain(String path) {
        return path.equals("/api/reportuserrole") || path.equals("/pay/pay_log_fix") || path.contains("reportcheck");
    }

    // ---------------------------------------------------------------- API

    /** Returns {code, msg, data[, type]}. */
    synchronized Object[] handle(String path, JsonObject p) {
        Account me = user(p);
        switch (path) {
            // ------------------------------------------------ start-up
            case "/app/init":
                return init();
            case "/app/appinfo":
                return ok(appInfo());
            case "/app/deivceinit":
                // Emulator whitelisting and the abnormal-device answer come from settings, not
                // from the device data in the request.
                return ok(map("status", StandInServer.on("device.emulator_whitelisted") ? "1" : "0"));
            case "/app/getdeviceinfo":
                return ok(map("status", StandInServer.on("device.abnormal") ? "0" : "1",
                        "device_id", first(s(p, "device"), s(p, "imei"), s(p, "androidid"))));
            case "/app/sdkupdate":
                return update(p);
            case "/operate/notice":
                return notices(StandInServer.setting("notice.type"), null);
            case "/operate/usernotice":
                return me == null ? fail("请先登录") : notices(StandInServer.setting("user_notice.type"), me);
            case "/operate/messagelist":
                return me == null ? fail("请先登录") : ok(messages(me));
            case "/operate/messagedetail":
                return messageDetail(me, s(p, "msg_id"));
            case "/operate/introductionlist":
                return ok(strategies(false));
            case "/operate/introductiondetail":
                return strategyDetail(s(p, "aid"));
            case "/polling/pollingcheck":
                return me == null ? fail("请先登录")
                        : ok(map("status", list(StandInServer.setting("account.closed")).contains(me.username) ? "0" : "1"));
            // ------------------------------------------------ account
            case "/send/sendsmscode":
                return sendSms(p);
            case "/user/accountcheck":
                return byName.containsKey(s(p, "username")) ? fail("账户已存在") : ok(null);
            case "/user/accountregister":
                return register(p);
            case "/user/autoregister":
                return autoRegister();
            case "/user/accountlogin":
                return accountLogin(p);
            case "/user/autologin":
                return autoLogin(p);
            case "/user/phonecodelogin":
            case "/user/phonecodeloginnew":
                return phoneLogin(p);
            case "/user/phoneregidentify":
                return phoneRegister(p);
            case "/user/userinfo":
                return userInfo(p, me);
            case "/modify/setpwd":
                return setPwd(me, p);
            case "/modify/changepwd":
                return changePwd(me, p);
            case "/modify/findpwd":
                return findPwd(p);
            case "/modify/bindphone":
                return bindPhone(me, p);
            case "/modify/setphonepwd":
                return setPhonePwd(me, p);
            case "/modify/bindidcard":
                return bindIdcard(me, p);
            case "/user/avatarlist":
                return ok(Arrays.asList(HOST + "/img/avatar1.png", HOST + "/img/avatar2.png", HOST + "/img/avatar3.png"));
            case "/user/modifyavatar":
                if (me == null) return fail("请先登录");
                me.avatar = toInt(s(p, "avatar"), me.avatar);
                return ok(null);
            // ------------------------------------------------ platform currency and payment
            case "/user/gethandcoin":
                return me == null ? fail("请先登录") : ok(map("coin_money", me.coins));
            case "/user/setsecpassword":
                return setSecPwd(me, p);
            case "/user/checksecpwd":
                if (me == null) return fail("请先登录");
                return !me.secPwd.isEmpty() && me.secPwd.equals(s(p, "sec_pwd")) ? ok(null) : fail("支付密码错误");
            case "/user/modifysecpwd":
                return modifySecPwd(me, p);
            case "/user/updatesecpwd":
                if (me == null) return fail("请先登录");
                if (!me.secPwd.equals(s(p, "old_sec_pwd"))) return fail("原支付密码错误");
                if (!s(p, "sec_pwd").matches("\\d{6}")) return fail("支付密码须为6位数字");
                me.secPwd = s(p, "sec_pwd");
                return ok(null);
            case "/handcoin/listinfo":
                return ok(coinPackages());
            case "/user/couponlist":
                return me == null ? fail("请先登录") : ok(unusedCoupons(me));
            case "/pay/beginpay_android":
                return beginPay(me, p);
            case "/pay/payplatformgame":
                return payWithCoins(me, p);
            case "/welfare/userrewardstatus":
                return orderStatus(me);
            case "/userlog/paylog":
                return payLog(me, p);
            case "/userlog/monthpaylog":
                return monthPayLog(me);
            case "/userlog/handcoinlog":
                return coinLog(me, p);
            case "/wallet/index":
                return wallet(me);
            case "/wallet/getlofcoin":
                return claimFund(me, p);
            case "/pay/createviporder":
                return vipOrder(me, p);
            // ------------------------------------------------ gifts
            case "/card/cardlist":
                return me == null ? fail("请先登录") : ok(cards(me, false));
            case "/card/cardlistvip":
                return me == null ? fail("请先登录") : ok(cards(me, true));
            case "/card/getcard":
            case "/card/getcardvip":
                return takeCard(me, s(p, "card_id"));
            case "/card/getcardlog":
                return me == null ? fail("请先登录") : ok(cardLog(me));
            // ------------------------------------------------ welfare
            case "/welfare/getactivityprofile":
                // These are fixed sample figures. The member count is the number of accounts held
                // here plus 1280, and the money total never changes.
                return ok(map("actionMember", byUid.size() + 1280, "actionMoney", 88888.0));
            case "/welfare/mintask":
                return ok(map("coin", "0.30"));
            case "/welfare/info":
                return welfareInfo(me, p);
            case "/welfare/tasklist":
                return me == null ? fail("请先登录") : ok(tasks(me, s(p, "task_type"), p));
            case "/welfare/roletaskstatus":
                return me == null ? fail("请先登录") : ok(map("status", 1, "list", tasks(me, "2", p)));
            case "/welfare/gettaskreward":
                return taskReward(me, s(p, "task_id"), false, p);
            case "/welfare/directdrawal":
                return taskReward(me, s(p, "task_id"), true, p);
            case "/pay/withdrawal":
                return withdraw(me, s(p, "money"));
            case "/welfare/inviteinfo":
                return me == null ? fail("请先登录") : ok(tasks(me, "5", p));
            case "/welfare/invidecode":
                return inviteCode(me);
            case "/welfare/invite":
                return invite(me, s(p, "invite_code"));
            case "/welfare/invitelog":
                return inviteLog(me);
            case "/welfare/joinin":
                return me == null ? fail("请先登录") : ok(null);
            case "/welfare/reward": {
                // the SDK takes any success as a packet to grab: none left is an error
                List<Object> open = packetList(me);
                return open.isEmpty() ? fail("暂无红包") : ok(open);
            }
            case "/welfare/getreward":
                return grab(me, p);
            case "/welfare/rewardpage":
                return packetPage(me, s(p, "reward_id"));
            case "/welfare/rewardlog":
                return rewardLog(me);
            case "/welfare/drawreward":
                return drawReward(me);
            case "/welfare/sendlog":
                return sendLog(me);
            case "/welfare/getrewardsender":
                return ok(map("sender", s(p, "role_name")));
            case "/welfare/setredtaskconfig":
                return me == null ? fail("请先登录") : ok(null);
            case "/userlog/brokenmoneylog":
                return brokenMoneyLog(me);
            // ------------------------------------------------ reports (plain query)
            case "/api/reportuserrole":
                // Role reports are only printed and stored as levels for the welfare tasks;
                // nothing is passed on.
                System.out.println("[stand-in] role report: uid " + s(p, "uid") + " role " + s(p, "role_name")
                        + " level " + s(p, "cur_level"));
                if (!byUid.containsKey(s(p, "uid"))) return fail("用户不存在");
                byUid.get(s(p, "uid")).roleLevels.put(s(p, "sid") + "/" + s(p, "role"), toInt(s(p, "cur_level"), 0));
                return ok(null);
            case "/pay/pay_log_fix":
                if (s(p, "orderid").isEmpty()) return fail("订单号为空");
                if (!StandInServer.on("paylog.accept")) return fail("stand-in: pay log not taken");
                // Whether a pay log is taken is a switch in the settings. A repeated order id
                // answers code -2.
                return payLogs.add(s(p, "orderid")) ? ok(null) : new Object[]{-2, "重复上报", null};
            default:
                if (path.contains("reportcheck")) {
                    // signed over gid, uid, channel, event and time with the tg_key
                    if (!reportSign(p).equals(s(p, "sign"))) return fail("签名错误");
                    System.out.println("[stand-in] report check: event " + s(p, "event") + " uid " + s(p, "uid"));
                    return ok(map("report", StandInServer.setting("reportcheck.report"),
                            "channels", list(StandInServer.setting("reportcheck.channels"))));
                }
                return fail("stand-in: no such address " + path);
        }
    }

    /** The captcha for the requesting device: a fresh 4-digit code, kept until used. */
    synchronized String captcha(JsonObject p) {
        // The code is also kept in lastCaptcha so it can be read off this side instead of an
        // image.
        String code = digits(4);
        captchas.put(p == null ? "" : s(p, "device"), code);
        lastCaptcha = code;
        return code;
    }

    /** The web pages the SDK opens. */
    synchronized String page(String path, Map<String, String> query, JsonObject p) {
        String title = path;
        String body = "<p>" + esc(path) + "</p>";
        if (path.equals("/pay/wap") && p != null) {
            Account me = user(p);
            Order o = newOrder(me, s(p, "paymoney"), s(p, "out_orderid"), s(p, "goods_name"), "wap");
            title = "支付中心";
            body = "<p>订单 " + o.id + " · " + esc(o.goods) + " · ¥" + esc(o.money) + "</p>"
                    + "<p>The stand-in takes no payments: the order stays unpaid.</p>"
                    + "<p><a href='" + HOST + "/pay/pay_error?order_id=" + o.id + "'>返回</a></p>";
        } else if (path.startsWith("/pay/yeepay")) {
            title = "银行卡支付";
            body = "<p>订单 " + esc(query.get("order_id")) + "</p><p>The stand-in takes no payments.</p>"
                    + "<p><a href='" + HOST + "/pay/pay_error'>返回</a></p>";
        } else if (path.equals("/welfare/sendreward") && p != null) {
            title = "发红包";
            body = "<p>" + esc(s(p, "role_name")) + " · ¥" + esc(s(p, "total_money")) + "</p>"
                    + "<p>The stand-in takes no payments.</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- start-up

    private static final String[] SWITCHES = {"login_fcm", "pay_fcm", "regster_fcm", "active_fcm",
            "default_idcard_fcm", "pay_type", "get_card_way", "nav_huodong", "float_ball", "reg_auto",
            "login_phone", "nav_account", "nav_homepage", "nav_gift", "nav_publish", "nav_kefu", "nav_strategy",
            "captcha_switch", "alipay_switch", "wechat_switch", "bankcard_switch", "coin_status", "coupon_switch",
            "wechat_native_switch", "login_switch", "addiction_switch", "user_agreement_switch",
            "official_accounts_switch", "wallet_status", "user_ticked_switch", "red_packet_status",
            "red_login_box", "rebate", "lottery_draw", "privacy_alert_switch", "welfare_red_alert"};

    private Object[] init() {
        Map<String, Object> status = new LinkedHashMap<>();
        for (String name : SWITCHES) {
            status.put(name, StandInServer.setting("status." + name));
        }
        status.put("wangye_enable", toInt(StandInServer.setting("status.wangye_enable"), 0));
        try {
            return ok(map("data", StandInServer.aesEncrypt(gson.toJson(status))));
        } catch (Exception e) {
            return fail("加密失败");
        }
    }

    private Map<String, Object> appInfo() {
        return map("appid", StandInServer.setting("app_id"), "appname", "Example Game", "dev_name", "Example Studio",
                "content", "", "logo", HOST + "/img/logo.png", "home_url", HOST + "/h5/home",
                "qrcode_url", HOST + "/img/qrcode.png", "qq_url", "Example Players&&&k3yExampleGroup",
                "tg_url", HOST + "/h5/tg", "kf_url", HOST + "/h5/kefu", "kf_vip_url", HOST + "/h5/kefu_vip",
                "policy_url", HOST + "/h5/policy", "public_accounts", "ExampleGames",
                "public_accounts2", "ExampleGamesHelp",
                "floating_ball_pattern", StandInServer.setting("appinfo.floating_ball_pattern"),
                "lottery_draw_url", HOST + "/h5/lottery", "rebate_url", HOST + "/h5/rebate",
                "lelire", StandInServer.setting("appinfo.lelire"), "payCheck", StandInServer.setting("appinfo.payCheck"));
    }

    private Object[] update(JsonObject p) {
        String offered = StandInServer.setting("update.date");
        if (!StandInServer.on("update.offered") || offered.compareTo(s(p, "date")) <= 0) {
            return fail("已是最新版本");
        }
        return ok(map("url", HOST + "/download/update.apk", "update_time",
                String.valueOf(java.time.LocalDate.parse(offered).toEpochDay() * 86400 + 43200), // noon UTC, in seconds
                "size", StandInServer.setting("update.size"),
                "content", StandInServer.setting("update.content").replace("\\n", "\n")));
    }

    private Object[] notices(String type, Account me) {
        List<Map<String, Object>> list = new ArrayList<>();
        if ("3".equals(type)) {
            list.add(notice("n1", type, "活动海报", "", HOST + "/img/notice_poster.png"));
        } else if ("1".equals(type) || "0".equals(type)) {
            // the landing page's own item is of type "1" before login, "0" after
            list.add(notice("n1", me == null ? type : "0", "更新公告", HOST + "/h5/notice", ""));
        } else {
            list.add(notice("n1", type, "更新公告", "", ""));
            list.add(notice("n2", type, "开服活动", "", ""));
        }
        return new Object[]{1, OK, list, type};
    }

    private Map<String, Object> notice(String id, String type, String title, String url, String image) {
        return map("msg_id", id, "type", type, "title", title, "url", url, "imageLinks", image,
                "content", "<p>" + title + "：新版本已上线，欢迎体验。</p>", "sender", "运营团队",
                "sendtime", String.valueOf(System.currentTimeMillis() / 1000 - 3600), "has_read", "0", "tid_img", "");
    }

    private List<Map<String, Object>> messages(Account me) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] titles = {"维护公告", "充值返利活动", "新服开启"};
        for (int i = 0; i < titles.length; i++) {
            String id = String.valueOf(i + 1);
            Map<String, Object> m = notice(id, "2", titles[i], "", "");
            m.put("has_read", me.readMessages.contains(id) ? "1" : "0");
            m.put("tid_img", i == 1 ? HOST + "/img/message" + id + ".png" : "");
            list.add(m);
        }
        return list;
    }

    private Object[] messageDetail(Account me, String id) {
        if (me == null) return fail("请先登录");
        for (Map<String, Object> m : messages(me)) {
            if (id.equals(m.get("msg_id"))) {
                me.readMessages.add(id);
                m.put("has_read", "1");
                return ok(m);
            }
        }
        return fail("公告不存在");
    }

    private List<Map<String, Object>> strategies(boolean withContent) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] titles = {"新手入门", "职业选择", "副本攻略"};
        for (int i = 0; i < titles.length; i++) {
            list.add(map("aid", String.valueOf(i + 1), "title", titles[i], "sender", "攻略组", "from", "官方",
                    "sendtime", String.valueOf(System.currentTimeMillis() / 1000 - 86400 * (i + 1)),
                    "has_read", "0", "tid_img", HOST + "/img/strategy" + (i + 1) + ".png",
                    "content", withContent ? "<h3>" + titles[i] + "</h3><p>攻略内容。</p>" : ""));
        }
        return list;
    }

    private Object[] strategyDetail(String aid) {
        for (Map<String, Object> m : strategies(true)) {
            if (aid.equals(m.get("aid"))) return ok(m);
        }
        return fail("文章不存在");
    }

    // ---------------------------------------------------------------- accounts

    private Account user(JsonObject p) {
        Account a = byAuth.get(first(s(p, "auth"), s(p, "token")));
        return a != null ? a : byUid.get(s(p, "uid"));
    }

    private Account newAccount(String username, String password) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.username = username;
        a.password = password;
        a.auth = token();
        a.coins = toInt(StandInServer.setting("account.start_coins"), 0);
        a.inviteCode = "INV" + a.uid;
        a.coupons.add(map("userticketid", "T" + a.uid + "1", "name", "满6减1", "money", "1", "minpaymoney", "6"));
        a.coupons.add(map("userticketid", "T" + a.uid + "2", "name", "满30减5", "money", "5", "minpaymoney", "30"));
        byUid.put(a.uid, a);
        byName.put(username, a);
        byAuth.put(a.auth, a);
        return a;
    }

    private Map<String, Object> loginResult(Account a) {
        return map("auth", a.auth, "uid", a.uid, "tcpuid", a.uid, "username", a.username);
    }

    private Object[] register(JsonObject p) {
        String name = s(p, "username"), pwd = s(p, "password");
        if (!name.matches("[0-9a-zA-Z]{6,32}") || !pwd.matches("[0-9a-zA-Z]{6,32}")) {
            return fail("账号和密码须为6-32位字母或数字");
        }
        if (byName.containsKey(name)) return fail("账户已存在");
        boolean withName = !s(p, "idcard").isEmpty() || !s(p, "realname").isEmpty();
        if (withName) {
            String bad = checkIdentity(s(p, "realname"), s(p, "idcard"));
            if (bad != null) return fail(bad);
        } else if (StandInServer.on("status.regster_fcm")) {
            return fail("请先完成实名认证");
        }
        Account a = newAccount(name, pwd);
        a.realname = s(p, "realname");
        a.idcard = s(p, "idcard");
        return ok(loginResult(a));
    }

    private Object[] autoRegister() {
        String name;
        do {
            name = "yk" + digits(8);
        } while (byName.containsKey(name));
        Account a = newAccount(name, digits(8));
        Map<String, Object> r = loginResult(a);
        r.put("password", a.password);
        return ok(r);
    }

    private Object[] accountLogin(JsonObject p) {
        Account a = byName.get(s(p, "username"));
        if (a == null && !s(p, "username").isEmpty()) {
            a = byPhone(s(p, "username"));
        }
        if (a == null) return fail("账号不存在");
        if (a.password.isEmpty() || !a.password.equals(s(p, "password"))) return fail("密码错误");
        return login(a);
    }

    private Object[] autoLogin(JsonObject p) {
        Account a = byAuth.get(s(p, "auth"));
        if (a == null || !a.uid.equals(s(p, "uid"))) return fail("登录已失效，请重新登录");
        return login(a);
    }

    /** Login of a verified minor at night is refused with code 12; everyone else gets in. */
    private Object[] login(Account a) {
        // A closed account is only a setting here: a comma-separated list of user names.
        if (list(StandInServer.setting("account.closed")).contains(a.username)) return fail("该账号已注销");
        // The night block for minors is switched by a setting. The hour comes from now(), so the
        // clock setting can put a test inside 22:00 to 08:00.
        if (isMinor(a) && StandInServer.on("minor.night_block")) {
            int hour = now().get(Calendar.HOUR_OF_DAY);
            if (hour >= 22 || hour < 8) {
                return new Object[]{12, "每日22时至次日8时，未成年人无法登录游戏", null};
            }
        }
        return ok(loginResult(a));
    }

    private Object[] phoneLogin(JsonObject p) {
        String phone = s(p, "phone");
        Account a = byPhone(phone);
        if (s(p, "code").isEmpty() && !s(p, "password").isEmpty()) {
            if (a == null || !a.password.equals(s(p, "password"))) return fail("手机号或密码错误");
            return login(a);
        }
        if (!useSms(phone, s(p, "code"))) return fail("验证码错误");
        if (a != null) return login(a);
        if (StandInServer.on("status.regster_fcm")) {
            // a new phone user must give a real name first: /user/phoneRegIdentify finishes it
            verifiedPhones.add(phone);
            return new Object[]{2, "新用户请先完成实名认证", null};
        }
        a = newAccount(phone, s(p, "password"));
        a.phone = phone;
        return login(a);
    }

    private Object[] phoneRegister(JsonObject p) {
        String phone = s(p, "phone");
        if (!verifiedPhones.contains(phone)) return fail("请先获取并验证手机验证码");
        if (byPhone(phone) != null) return fail("该手机号已注册");
        String bad = checkIdentity(s(p, "realname"), s(p, "idcard"));
        if (bad != null) return fail(bad);
        verifiedPhones.remove(phone);
        Account a = newAccount(phone, "");
        a.phone = phone;
        a.realname = s(p, "realname");
        a.idcard = s(p, "idcard");
        return login(a);
    }

    private Object[] userInfo(JsonObject p, Account me) {
        Account a = byUid.containsKey(s(p, "uid")) ? byUid.get(s(p, "uid")) : me;
        if (a == null) return fail("用户不存在");
        boolean named = !a.idcard.isEmpty(), minor = isMinor(a);
        Map<String, Object> m = map("uid", a.uid, "username", a.username, "nickname", a.username,
                "phone", a.phone, "phone_status", a.phone.isEmpty() ? 0 : 1, "id_card", a.idcard,
                "realname", a.realname, "is_fcm", named ? 1 : 0, "register_time", String.valueOf(a.created),
                "show_name", a.username, "auth", a.auth, "pwd_status", a.password.isEmpty() ? 0 : 1,
                "coin_sec_pwd", a.secPwd.isEmpty() ? 0 : 1, "coin_money", a.coins,
                "is_reach_vip", paidTotal(a) >= 100 ? 1 : 0,
                "is_limit", !named ? 0 : minor ? 1 : 4, "is_adult", minor ? 0 : 1,
                "remain_time", minor ? minorSeconds() : 0, "level", Math.min(10, (int) (paidTotal(a) / 100)),
                "avator", String.valueOf(a.avatar));
        return ok(m);
    }

    private Object[] setPwd(Account me, JsonObject p) {
        if (me == null) return fail("请先登录");
        if (!me.password.isEmpty()) return fail("已设置过密码");
        String pwd = s(p, "password");
        if (!pwd.equals(s(p, "repassword"))) return fail("两次输入的密码不一致");
        if (!pwd.matches("[0-9A-Za-z]{6,20}")) return fail("密码须为6-20位字母或数字");
        me.password = pwd;
        return ok(null);
    }

    private Object[] changePwd(Account me, JsonObject p) {
        if (me == null) return fail("请先登录");
        if (!me.password.equals(s(p, "password"))) return fail("原密码错误");
        if (!s(p, "repassword").matches("[0-9A-Za-z]{6,20}")) return fail("密码须为6-20位字母或数字");
        me.password = s(p, "repassword");
        newAuth(me);
        return ok(null);
    }

    private Object[] findPwd(JsonObject p) {
        Account a = byPhone(s(p, "phone"));
        if (a == null) return fail("该手机号未绑定账号");
        if (!useSms(s(p, "phone"), s(p, "code"))) return fail("验证码错误");
        if (!s(p, "password").matches("[0-9A-Za-z]{6,20}")) return fail("密码须为6-20位字母或数字");
        a.password = s(p, "password");
        newAuth(a);
        return ok(null);
    }

    private Object[] bindPhone(Account me, JsonObject p) {
        if (me == null) return fail("请先登录");
        String phone = s(p, "phone");
        if (byPhone(phone) != null) return fail("该手机号已被绑定");
        if (!useSms(phone, s(p, "code"))) return fail("验证码错误");
        me.phone = phone;
        return ok(null);
    }

    private Object[] setPhonePwd(Account me, JsonObject p) {
        if (me == null) return fail("请先登录");
        String phone = s(p, "phone");
        if (byPhone(phone) != null && byPhone(phone) != me) return fail("该手机号已被绑定");
        if (!s(p, "password").matches("[0-9A-Za-z]{6,20}")) return fail("密码须为6-20位字母或数字");
        if (!useSms(phone, s(p, "code"))) return fail("验证码错误");
        me.phone = phone;
        me.password = s(p, "password");
        return ok(null);
    }

    private Object[] bindIdcard(Account me, JsonObject p) {
        if (me == null) return fail("请先登录");
        if (!me.idcard.isEmpty()) return fail("已实名认证");
        if (StandInServer.on("status.captcha_switch") && !useCaptcha(s(p, "device"), s(p, "code"))) {
            return fail("图形验证码错误");
        }
        String bad = checkIdentity(s(p, "realname"), s(p, "idcard"));
        if (bad != null) return fail(bad);
        me.realname = s(p, "realname");
        me.idcard = s(p, "idcard").toUpperCase(Locale.ROOT);
        return ok(null);
    }

    private Object[] sendSms(JsonObject p) {
        String phone = s(p, "phone");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式错误");
        if (StandInServer.on("status.captcha_switch") && !useCaptcha(s(p, "device"), s(p, "vfcode"))) {
            return fail("图形验证码错误");
        }
        String source = s(p, "source");
        Account owner = byPhone(phone);
        if (("phonebind".equals(source) || "accountupgrade".equals(source)) && owner != null) {
            return fail("该手机号已被绑定");
        }
        if (("modifypwd".equals(source) || "modifysecpwd".equals(source)) && owner == null) {
            return fail("该手机号未绑定账号");
        }
        String code = digits(6);
        smsCodes.put(phone, code);
        lastSms = code;
        // the SMS stand-in: the code goes to the console instead of a phone
        System.out.println("[stand-in SMS] to " + phone + ": code " + code + " (" + source + ")");
        return ok(new ArrayList<String>());
    }

    private Object[] setSecPwd(Account me, JsonObject p) {
        if (me == null) return fail("请先登录");
        if (!s(p, "sec_pwd").matches("\\d{6}")) return fail("支付密码须为6位数字");
        me.secPwd = s(p, "sec_pwd");
        return ok(null);
    }

    private Object[] modifySecPwd(Account me, JsonObject p) {
        Account a = byPhone(s(p, "phone"));
        if (a == null || (me != null && a != me)) return fail("手机号与账号不符");
        if (!useSms(s(p, "phone"), s(p, "code"))) return fail("验证码错误");
        if (!s(p, "sec_pwd").matches("\\d{6}")) return fail("支付密码须为6位数字");
        a.secPwd = s(p, "sec_pwd");
        return ok(null);
    }

    // ---------------------------------------------------------------- payment

    private List<Map<String, Object>> coinPackages() {
        List<Map<String, Object>> list = new ArrayList<>();
        int[] money = {6, 30, 68, 128, 328, 648};
        for (int m : money) {
            list.add(map("money", m, "product_id", "coin" + m, "name", m + "平台币"));
        }
        return list;
    }

    private List<Map<String, Object>> unusedCoupons(Account me) {
        List<Map<String, Object>> list = new ArrayList<>();
        long expire = System.currentTimeMillis() / 1000 + 30 * 86400;
        for (Map<String, Object> c : me.coupons) {
            if (!Boolean.TRUE.equals(c.get("used"))) {
                Map<String, Object> m = new LinkedHashMap<>(c);
                m.remove("used");
                m.put("uid", me.uid);
                m.put("expiretime", String.valueOf(expire));
                m.put("expireTitle", "有效期至：" + new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(expire * 1000)));
                m.put("paytypelimit", "0");
                m.put("game", "Example Game");
                m.put("get_time", String.valueOf(me.created));
                list.add(m);
            }
        }
        return list;
    }

    private Map<String, Object> coupon(Account me, String id) {
        for (Map<String, Object> c : me.coupons) {
            if (id.equals(c.get("userticketid")) && !Boolean.TRUE.equals(c.get("used"))) return c;
        }
        return null;
    }

    private Order newOrder(Account me, String money, String outOrderId, String goods, String payType) {
        Order o = new Order();
        o.id = "SO" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now().getTime()) + String.format(Locale.ROOT, "%06d", nextOrder++);
        o.uid = me == null ? "" : me.uid;
        o.money = money;
        o.outOrderId = outOrderId;
        o.goods = goods;
        o.payType = payType;
        orders.put(o.id, o);
        return o;
    }

    private Object[] beginPay(Account me, JsonObject p) {
        if (me == null) return fail("请先登录");
        double money = toDouble(s(p, "pay_money"));
        if (money <= 0) return fail("支付金额错误");
        String type = s(p, "pay_type");
        if (!Arrays.asList("alipay", "nowpaywx", "weixinh5", "onekeypay").contains(type)) return fail("不支持的支付方式");
        // "0" (or nothing) is no coupon, as the recharge screen sends it
        if (!s(p, "ticket_id").isEmpty() && !"0".equals(s(p, "ticket_id"))) {
            Map<String, Object> c = coupon(me, s(p, "ticket_id"));
            if (c == null) return fail("代金券不可用");
            if (money < toDouble(String.valueOf(c.get("minpaymoney")))) return fail("当前代金券不满足使用条件");
        }
        Order o = newOrder(me, s(p, "pay_money"), s(p, "out_orderid"), s(p, "goods_name"), type);
        String info;
        if ("alipay".equals(type)) {
            info = "app_id=" + StandInServer.setting("app_id") + "&out_trade_no=" + o.id + "&total_amount=" + o.money
                    + "&subject=" + o.goods;
        } else if ("onekeypay".equals(type)) {
            info = HOST + "/pay/yeepay?order_id=" + o.id;
        } else {
            // The prepay_id is this server's own order id, not one issued by WeChat Pay.
            info = gson.toJson(map("pay_url", "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=" + o.id,
                    "pay_referer", HOST));
        }
        return ok(map("order_id", o.id, "pay_money", money, "orderinfo", info,
                "pay_url", HOST + "/pay/yeepay?order_id=" + o.id, "pay_referer", HOST));
    }

    private Object[] payWithCoins(Account me, JsonObject p) {
        if (me == null) return fail("请先登录");
        if (me.secPwd.isEmpty()) return fail("请先设置支付密码");
        if (!me.secPwd.equals(s(p, "sec_pwd"))) return fail("支付密码错误");
        double money = toDouble(s(p, "pay_money"));
        if (money <= 0) return fail("支付金额错误");
        Map<String, Object> c = s(p, "ticket_id").isEmpty() ? null : coupon(me, s(p, "ticket_id"));
        if (!s(p, "ticket_id").isEmpty() && (c == null || money < toDouble(String.valueOf(c.get("minpaymoney"))))) {
            return fail("当前代金券不满足使用条件");
        }
        // one platform coin per yuan, as the cashier compares them
        int cost = (int) Math.ceil(money - (c == null ? 0 : toDouble(String.valueOf(c.get("money")))));
        if (cost > me.coins) return fail("手游币不足");
        me.coins -= cost;
        if (c != null) c.put("used", true);
        Order o = newOrder(me, s(p, "pay_money"), s(p, "out_orderid"), s(p, "goods_name"), "coin");
        // Platform coins are the only way an order gets paid here. beginPay, vipOrder and the
        // /pay/wap page leave their orders unpaid, so paidTotal, and the VIP gifts, levels and
        // first-recharge task built on it, count coin payments alone.
        o.paid = true;
        me.coinLog.add(map("type", 2, "name", o.goods, "amount", cost, "balance", me.coins, "time", o.time, "port", "平台币"));
        return ok(map("orderId", o.id));
    }

    private Object[] orderStatus(Account me) {
        if (me == null) return fail("请先登录");
        Order last = null;
        for (Order o : orders.values()) {
            if (o.uid.equals(me.uid)) last = o;
        }
        if (last == null) return fail("没有订单");
        return ok(map("status", last.paid ? "pay_success" : "unpaid", "order_id", last.id));
    }

    private double paidTotal(Account a) {
        double sum = 0;
        for (Order o : orders.values()) {
            if (o.paid && o.uid.equals(a.uid)) sum += toDouble(o.money);
        }
        return sum;
    }

    private Object[] payLog(Account me, JsonObject p) {
        if (me == null) return fail("请先登录");
        boolean success = toInt(s(p, "status_type"), 1) == 1;
        List<Object> all = new ArrayList<>();
        List<Order> mine = new ArrayList<>(orders.values());
        Collections.reverse(mine);
        for (Order o : mine) {
            if (o.uid.equals(me.uid) && o.paid == success) {
                all.add(map("pay_time", String.valueOf(o.time), "pay_money", o.money, "payname", me.username,
                        "isPaySuccess", o.paid, "payType", o.payType));
            }
        }
        return ok(page(all, p));
    }

    private Object[] monthPayLog(Account me) {
        if (me == null) return fail("请先登录");
        Map<String, Double> months = new LinkedHashMap<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M", Locale.ROOT);
        for (Order o : orders.values()) {
            if (o.paid && o.uid.equals(me.uid)) {
                String k = f.format(new Date(o.time * 1000));
                months.put(k, (months.containsKey(k) ? months.get(k) : 0) + toDouble(o.money));
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Double> e : months.entrySet()) {
            String[] ym = e.getKey().split("-");
            list.add(map("year", ym[0], "month", ym[1], "money", String.valueOf(e.getValue())));
        }
        return ok(list);
    }

    private Object[] coinLog(Account me, JsonObject p) {
        if (me == null) return fail("请先登录");
        int type = toInt(s(p, "type"), 1);
        List<Object> all = new ArrayList<>();
        for (int i = me.coinLog.size() - 1; i >= 0; i--) {
            Map<String, Object> e = me.coinLog.get(i);
            if (((Integer) e.get("type")) == type) {
                all.add(map("balance", String.valueOf(e.get("balance")), "ifPurchase", type == 1,
                        "name", e.get("name"), "pay_time", String.valueOf(e.get("time")),
                        "pay_port", e.get("port"), "pay_really_money", String.valueOf(e.get("amount"))));
            }
        }
        return ok(page(all, p));
    }

    private static final String[][] FUNDS = {{"1", "月卡基金", "30", "300"}, {"2", "至尊基金", "98", "1000"}};

    private Object[] wallet(Account me) {
        if (me == null) return fail("请先登录");
        List<Object> cards = new ArrayList<>();
        for (String[] f : FUNDS) {
            boolean bought = holdsFund(me, f[0]);
            cards.add(map("id", f[0], "title", f[1], "item", "fund", "level", "1", "sort", f[0],
                    "buyStatus", bought ? "purchased" : "nopurchased", "buySwitch", StandInServer.setting("wallet.buy_switch"),
                    "getDays", 0, "lastDays", "30", "getStatus", !bought ? "" : me.claimedFunds.contains(f[0]) ? "geted" : "get",
                    "data", map("title", f[1], "original_cost", toInt(f[2], 0) * 2, "cost", toInt(f[2], 0),
                            "desc", "购买后每日可领" + toInt(f[3], 0) / 30 + "平台币", "coin", toInt(f[3], 0), "day", 30)));
        }
        return ok(map("couponNum", String.valueOf(unusedCoupons(me).size()), "coinMoney", me.coins,
                "userPoint", String.valueOf((int) paidTotal(me) * 10), "cardList", cards,
                "wallet_desc", "平台币可用于游戏内支付。"));
    }

    /** A fund is held once paid for. */
    private boolean holdsFund(Account me, String id) {
        for (Order o : orders.values()) {
            if (o.paid && o.uid.equals(me.uid) && ("fund" + id).equals(o.goods)) return true;
        }
        return false;
    }

    private Object[] claimFund(Account me, JsonObject p) {
        if (me == null) return fail("请先登录");
        String id = s(p, "id");
        for (String[] f : FUNDS) {
            if (!f[0].equals(id)) continue;
            if (!holdsFund(me, f[0])) return fail("请先购买基金");
            if (!me.claimedFunds.add(id)) return fail("今日已领取");
            int coin = toInt(f[3], 0) / 30;
            me.coins += coin;
            me.coinLog.add(map("type", 1, "name", f[1], "amount", coin, "balance", me.coins,
                    "time", System.currentTimeMillis() / 1000, "port", "基金"));
            return ok(map("coin", String.valueOf(coin)));
        }
        return fail("基金不存在");
    }

    private Object[] vipOrder(Account me, JsonObject p) {
        // The fund order always gets the bank-card page, whichever pay way is asked for. The order
        // stays unpaid, so holdsFund does not count it.
        if (me == null) return fail("请先登录");
        for (String[] f : FUNDS) {
            if (f[0].equals(s(p, "goods"))) {
                Order o = newOrder(me, f[2], "", "fund" + f[0], "2".equals(s(p, "pay_way")) ? "alipay" : "weixinh5");
                return ok(map("pay_url", HOST + "/pay/yeepay?order_id=" + o.id, "pay_referer", HOST));
            }
        }
        return fail("商品不存在");
    }

    // ---------------------------------------------------------------- gifts

    private static final String[][] CARDS = {{"1", "新手礼包", "金币x1000，经验药水x5", "0"},
            {"2", "每日礼包", "体力x50", "0"}, {"3", "VIP月卡礼包", "钻石x100", "1"}};

    private List<Map<String, Object>> cards(Account me, boolean vip) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] c : CARDS) {
            if (vip == "1".equals(c[3])) list.add(card(me, c));
        }
        return list;
    }

    private Map<String, Object> card(Account me, String[] c) {
        Integer left = cardsLeft.get(c[0]);
        String code = me.cardCodes.get(c[0]);
        return map("card_id", c[0], "card_name", c[1], "card_content", c[2], "appid", StandInServer.setting("app_id"),
                "remain", String.valueOf(left == null ? 100 : left), "total", "100", "card_num", code == null ? "" : code,
                "status", code == null ? 0 : 1, "vip", toInt(c[3], 0), "expired_time",
                String.valueOf(System.currentTimeMillis() / 1000 + 30 * 86400), "type", "1".equals(c[3]) ? "vip" : "",
                "get_time", code == null ? null : String.valueOf(me.cardTimes.get(c[0])),
                "appname", "Example Game", "logo", HOST + "/img/card" + c[0] + ".png");
    }

    private Object[] takeCard(Account me, String id) {
        if (me == null) return fail("请先登录");
        for (String[] c : CARDS) {
            if (!c[0].equals(id)) continue;
            if ("1".equals(c[3]) && paidTotal(me) < 100) return fail("VIP用户才能领取");
            if (me.cardCodes.containsKey(id)) return fail("已领取过");
            int left = cardsLeft.containsKey(id) ? cardsLeft.get(id) : 100;
            if (left <= 0) return fail("礼包已领完");
            cardsLeft.put(id, left - 1);
            me.cardCodes.put(id, "GC" + id + token().substring(0, 10).toUpperCase(Locale.ROOT));
            me.cardTimes.put(id, System.currentTimeMillis() / 1000);
            return ok(card(me, c));
        }
        return fail("礼包不存在");
    }

    private List<Map<String, Object>> cardLog(Account me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] c : CARDS) {
            if (me.cardCodes.containsKey(c[0])) list.add(card(me, c));
        }
        return list;
    }

    // ---------------------------------------------------------------- welfare

    private static final String[][] TASKS = {
            // id, type, level, coin, name
            {"11", "2", "10", "0.30", "角色达到10级"}, {"12", "2", "30", "1.00", "角色达到30级"},
            {"21", "6", "0", "0.50", "首次充值"}, {"31", "5", "0", "0.20", "邀请1位好友"}};

    /** The level of the role a request names (server_id, role_id), else the account's highest; 0 before any report. */
    private static int roleLevel(Account a, JsonObject p) {
        if (s(p, "role_id").isEmpty()) return a.roleLevels.isEmpty() ? 0 : Collections.max(a.roleLevels.values());
        Integer level = a.roleLevels.get(s(p, "server_id") + "/" + s(p, "role_id"));
        return level == null ? 0 : level;
    }

    private List<Map<String, Object>> tasks(Account me, String type, JsonObject p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : TASKS) {
            if (!t[1].equals(type)) continue;
            boolean done = me.claimedTasks.contains(t[0]);
            boolean reached = "6".equals(t[1]) ? paidTotal(me) > 0 : "5".equals(t[1]) ? invited(me) > 0
                    : roleLevel(me, p) >= toInt(t[2], 0);
            list.add(map("id", t[0], "a_id", "1", "type", t[1], "level", t[2], "level_time", 0,
                    "coin", toDouble(t[3]), "status", done ? 3 : reached ? 2 : 0,
                    "is_direct_drawal", StandInServer.setting("welfare.is_direct_drawal"), "reward_type", "1",
                    "des", t[4], "extend", "{}", "limit_num", "1", "left_time", 0, "bag_name", t[4],
                    "left_num", 100, "sort", t[0], "extend_type", "0"));
        }
        return list;
    }

    private Object[] taskReward(Account me, String id, boolean direct, JsonObject p) {
        if (me == null) return fail("请先登录");
        for (String[] t : TASKS) {
            if (!t[0].equals(id)) continue;
            for (Map<String, Object> m : tasks(me, t[1], p)) {
                if (id.equals(m.get("id")) && ((Integer) m.get("status")) == 3) return fail("已领取过");
                if (id.equals(m.get("id")) && ((Integer) m.get("status")) != 2) return fail("任务未完成");
            }
            // Whether the player has bound WeChat is only the welfare.is_auth setting, with "2"
            // meaning bound. withdraw and drawReward read the same setting.
            if (direct && !"2".equals(StandInServer.setting("welfare.is_auth"))) return fail("请先绑定微信");
            me.claimedTasks.add(id);
            int cents = (int) Math.round(toDouble(t[3]) * 100);
            // A direct withdrawal marks the task claimed and answers success. It adds nothing to
            // the welfare balance or the reward log, and pays out nothing.
            if (direct) {
                return ok(null, "已直接提现" + t[3] + "元");
            }
            me.welfareCents += cents;
            me.rewardLog.add(map("type", "2", "money", t[3], "sender", t[4], "create_time",
                    String.valueOf(System.currentTimeMillis() / 1000)));
            return ok(map("status", "1", "tips", "领取成功", "coin_money", t[3]), "领取成功");
        }
        return fail("任务不存在");
    }

    private Object[] welfareInfo(Account me, JsonObject p) {
        if (me == null) return fail("请先登录");
        List<Object> drawal = new ArrayList<>();
        drawal.add(map("level", 1, "money", "0.30"));
        drawal.add(map("level", 10, "money", "1.00"));
        return ok(map("uid", me.uid, "role_id", s(p, "role_id"), "role_level", 1, "role_name", s(p, "role_name"),
                "server_id", s(p, "server_id"), "server_name", s(p, "server_name"),
                "left_money", money(me.welfareCents), "total_money", "88888.00",
                "start_time", String.valueOf(System.currentTimeMillis() / 1000 - 86400), "end_time", 7 * 86400 * 1000,
                "periods", "1", "name", "2".equals(StandInServer.setting("welfare.is_auth")) ? "wx_" + me.username : "",
                "money", money(me.welfareCents), "withdrawal_num", 0, "part_status", 1,
                "appname", "Example Game", "is_auth", StandInServer.setting("welfare.is_auth"), "limit_sid", "",
                "is_limit_id", false, "wechat_code", "WX" + me.uid, "handcoin_grade", Arrays.asList("10", "50"),
                "withdrawal", Arrays.asList("关注公众号", "绑定账号", "提现"), "handcoin_limit", drawal,
                "drawal", drawal, "withdrawal_limit", Arrays.asList(1, 5, 10)));
    }

    /**
     * A withdrawal only lowers the welfare balance and logs it; no money is sent anywhere.
     */
    private Object[] withdraw(Account me, String money) {
        if (me == null) return fail("请先登录");
        if (!"2".equals(StandInServer.setting("welfare.is_auth"))) return fail("请先绑定微信");
        int cents = (int) Math.round(toDouble(money) * 100);
        if (cents <= 0) return fail("提现金额错误");
        if (cents > me.welfareCents) return fail("余额不足");
        me.welfareCents -= cents;
        me.rewardLog.add(map("type", "3", "money", money(cents), "sender", "",
                "create_time", String.valueOf(System.currentTimeMillis() / 1000)));
        return ok(null, "提现申请已提交");
    }

    private Object[] inviteCode(Account me) {
        if (me == null) return fail("请先登录");
        return ok(map("invite_status", me.invitedBy == null ? 0 : 1, "invite_count", String.valueOf(invited(me)),
                "qr_code_url", HOST + "/img/invite_" + me.uid + ".png", "user_code", me.inviteCode,
                "share_url", HOST + "/h5/invite?code=" + me.inviteCode));
    }

    private int invited(Account me) {
        int n = 0;
        for (Account a : byUid.values()) {
            if (me.uid.equals(a.invitedBy)) n++;
        }
        return n;
    }

    private Object[] invite(Account me, String code) {
        if (me == null) return fail("请先登录");
        if (me.invitedBy != null) return fail("已填写过邀请码");
        for (Account a : byUid.values()) {
            if (a.inviteCode.equalsIgnoreCase(code) && a != me) {
                me.invitedBy = a.uid;
                return ok(null, "邀请成功");
            }
        }
        return fail("邀请码无效");
    }

    private Object[] inviteLog(Account me) {
        if (me == null) return fail("请先登录");
        List<Object> list = new ArrayList<>();
        for (Account a : byUid.values()) {
            if (me.uid.equals(a.invitedBy)) {
                list.add(map("username", a.username, "level", roleLevel(a, null), "addtime",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(a.created * 1000)), "is_auth_wx", "0"));
            }
        }
        return ok(list);
    }

    private List<Object> packetList(Account me) {
        List<Object> list = new ArrayList<>();
        for (Packet p : packets.values()) {
            boolean mine = false;
            for (Map<String, Object> g : p.grabs) {
                mine |= me != null && me.uid.equals(g.get("uid"));
            }
            if (p.grabs.size() < p.num && !mine) {
                list.add(map("reward_id", p.id, "sender", p.sender, "picture", HOST + "/img/packet.png",
                        "avatar", p.avatar, "time", 3));
            }
        }
        return list;
    }

    private Object[] grab(Account me, JsonObject p) {
        if (me == null) return fail("请先登录");
        Packet packet = packets.get(s(p, "reward_id"));
        if (packet == null) return fail("红包不存在");
        int left = packet.totalCents;
        for (Map<String, Object> g : packet.grabs) {
            if (me.uid.equals(g.get("uid"))) return fail("已领取过");
            left -= (Integer) g.get("cents");
        }
        if (packet.grabs.size() >= packet.num || left <= 0) return fail("手慢了，红包派完了");
        int remainingNum = packet.num - packet.grabs.size();
        int cents = remainingNum == 1 ? left : Math.max(1, Math.min(left - (remainingNum - 1), 1 + random.nextInt(2 * left / remainingNum)));
        packet.grabs.add(map("uid", me.uid, "cents", cents, "role_name", s(p, "role_name"), "avatar", s(p, "avatar"),
                "time", (int) (System.currentTimeMillis() / 1000)));
        me.welfareCents += cents;
        me.rewardLog.add(map("type", "2", "money", money(cents), "sender", packet.sender,
                "create_time", String.valueOf(System.currentTimeMillis() / 1000)));
        return ok(null, "领取成功");
    }

    private Object[] packetPage(Account me, String id) {
        Packet packet = packets.get(id);
        if (packet == null) return fail("红包不存在");
        int left = packet.totalCents, max = 0;
        long last = packet.time;
        String self = "";
        for (Map<String, Object> g : packet.grabs) {
            int c = (Integer) g.get("cents");
            left -= c;
            max = Math.max(max, c);
            last = Math.max(last, (Integer) g.get("time"));
            if (me != null && me.uid.equals(g.get("uid"))) self = money(c);
        }
        List<Object> logs = new ArrayList<>();
        for (Map<String, Object> g : packet.grabs) {
            int c = (Integer) g.get("cents");
            logs.add(map("role_name", g.get("role_name"), "avatar", g.get("avatar"), "is_max", c == max ? "1" : "0",
                    "time", g.get("time"), "money", money(c)));
        }
        String status = me == null ? "4" : !self.isEmpty() ? "3" : packet.grabs.size() < packet.num ? "2" : "1";
        return ok(map("nickname", packet.sender, "avatar", packet.avatar, "total_money", money(packet.totalCents),
                "remain_money", money(left), "remain_num", packet.num - packet.grabs.size(), "total_num", packet.num,
                "self_money", self, "status", status, "endtime", (int) (last - packet.time) / 60, "logs", logs));
    }

    private Object[] rewardLog(Account me) {
        if (me == null) return fail("请先登录");
        List<Object> logs = new ArrayList<>(me.rewardLog);
        Collections.reverse(logs);
        return ok(map("current_money", money(me.welfareCents), "logs", logs));
    }

    /**
     * Empties the whole welfare balance into one log entry. As with withdraw, nothing is paid out.
     */
    private Object[] drawReward(Account me) {
        if (me == null) return fail("请先登录");
        if (!"2".equals(StandInServer.setting("welfare.is_auth"))) return fail("请先绑定微信");
        if (me.welfareCents <= 0) return fail("没有可提现的余额");
        String m = money(me.welfareCents);
        me.rewardLog.add(map("type", "3", "money", m, "sender", "", "create_time", String.valueOf(System.currentTimeMillis() / 1000)));
        me.welfareCents = 0;
        return ok(null, "提现成功");
    }

    private Object[] sendLog(Account me) {
        if (me == null) return fail("请先登录");
        List<Object> logs = new ArrayList<>();
        for (Packet p : packets.values()) {
            if (me.uid.equals(p.ownerUid)) {
                logs.add(map("uid", me.uid, "gid", StandInServer.setting("app_id"), "sender", p.sender,
                        "money", money(p.totalCents), "add_time", String.valueOf(p.time), "id", p.id));
            }
        }
        return ok(map("logs", logs));
    }

    private Object[] brokenMoneyLog(Account me) {
        if (me == null) return fail("请先登录");
        List<Object> list = new ArrayList<>();
        int balance = 0;
        for (Map<String, Object> e : me.rewardLog) {
            int c = (int) Math.round(toDouble(String.valueOf(e.get("money"))) * 100);
            boolean out = "3".equals(e.get("type"));
            balance += out ? -c : c;
            // the SDK's codes: "1" a claim, "4" a withdrawal, marked as going out by a leading "-"
            list.add(map("money", e.get("money"), "real_money", (out ? "-" : "") + e.get("money"), "now_money", money(balance),
                    "type", out ? "4" : "1", "balance", money(balance), "create_time", e.get("create_time")));
        }
        Collections.reverse(list);
        List<Object> days = new ArrayList<>();
        if (!list.isEmpty()) {
            days.add(map("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now().getTime()), "list", list));
        }
        return ok(days);
    }

    // ---------------------------------------------------------------- rules

    /** The real-name check: a name, and an 18-character ID number with a valid date and check digit. */
    private String checkIdentity(String name, String idcard) {
        if (name.trim().length() < 2) return "请输入真实姓名";
        String id = idcard.toUpperCase(Locale.ROOT);
        if (!id.matches("\\d{17}[\\dX]")) return "身份证号格式错误";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) return "身份证号校验失败";
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            f.setLenient(false);
            if (f.parse(id.substring(6, 14)).after(now().getTime())) return "身份证号出生日期错误";
        } catch (ParseException e) {
            return "身份证号出生日期错误";
        }
        return null;
    }

    private boolean isMinor(Account a) {
        if (a.idcard.length() != 18) return false;
        Calendar adult = Calendar.getInstance();
        adult.set(toInt(a.idcard.substring(6, 10), 0) + 18, toInt(a.idcard.substring(10, 12), 1) - 1,
                toInt(a.idcard.substring(12, 14), 1), 0, 0, 0);
        return now().before(adult);
    }

    /** Seconds a minor may still play now: the set allowance, but not past 22:00. */
    private int minorSeconds() {
        Calendar c = now();
        int untilNight = (22 - c.get(Calendar.HOUR_OF_DAY)) * 3600 - c.get(Calendar.MINUTE) * 60;
        return Math.max(0, Math.min(toInt(StandInServer.setting("minor.remain_seconds"), 3600), untilNight));
    }

    /**
     * The clock setting, as yyyy-MM-dd HH:mm, pins the time that now() gives. That covers night
     * logins, minor ages and play time, ID birth dates, order ids and the pay-log date. An empty
     * setting, or one that fails to parse, leaves the system time. Order, grab and log timestamps
     * read the system clock directly, so they do not follow this setting.
     */
    private Calendar now() {
        Calendar c = Calendar.getInstance();
        String clock = StandInServer.setting("clock");
        if (!clock.isEmpty()) {
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(clock));
            } catch (ParseException e) {
                System.out.println("[stand-in] bad clock setting: " + clock);
            }
        }
        return c;
    }

    /** An SMS code is good once, for the phone it was sent to. */
    private boolean useSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    private boolean useCaptcha(String device, String code) {
        if (code.isEmpty() || !code.equals(captchas.get(device))) return false;
        captchas.remove(device);
        return true;
    }

    private Account byPhone(String phone) {
        if (phone.isEmpty()) return null;
        for (Account a : byUid.values()) {
            if (phone.equals(a.phone)) return a;
        }
        return null;
    }

    private void newAuth(Account a) {
        byAuth.remove(a.auth);
        a.auth = token();
        byAuth.put(a.auth, a);
    }

    // ---------------------------------------------------------------- helpers

    private static Object[] ok(Object data) {
        return new Object[]{1, OK, data};
    }

    private static Object[] ok(Object data, String msg) {
        return new Object[]{1, msg, data};
    }

    private static Object[] fail(String msg) {
        return new Object[]{0, msg, null};
    }

    private static List<Object> page(List<Object> all, JsonObject p) {
        int size = Math.max(1, toInt(s(p, "pageSize"), 10)), page = Math.max(1, toInt(s(p, "page"), 1));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String s(JsonObject p, String key) {
        JsonElement e = p == null ? null : p.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String first(String... values) {
        for (String v : values) {
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    /** The report check's sign: md5 of "k=v&..." (keys sorted) + "&key=" + tg_key. */
    private static String reportSign(JsonObject p) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"channel", "event", "gid", "time", "uid"}) {
            sb.append(k).append('=').append(s(p, k)).append('&');
        }
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(
                    (sb + "key=" + StandInServer.setting("tg_key")).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> list(String csv) {
        List<String> l = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) l.add(s.trim());
        }
        return l;
    }

    private static int toInt(String s, int fallback) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(int cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    private String token() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
