/*
 * Collects string constants shared across the SDK. Most are keys for values saved in and read from
 * local preferences, such as the online-time key read by CacheHelper. The rest are user-facing
 * hint texts and type codes. Most keys are simply their own names as text, while the platform, app
 * id, app key and third-party id keys carry a shared prefix.
 */
package com.lanrenia.sdk.common;

public class Constant {

    /**
     * 提现已读
     */
    public static final String CASH_READED_IDS = "CASH_READED_IDS";

    /**
     * 攻略已读
     */
    public static final String STRATEGY_READED_IDS = "STRATEGY_READED_IDS";

    /**
     * Same role as the cash and strategy read-id keys above, for notices.
     */
    public static final String NOTICE_READED_IDS = "NOTICE_READED_IDS";


    public static final String IDENTIFY = "7477SDK";

    public static final String SPKEY_TG_KEY = "7477_tgkey";
    /**
     * 模拟器提示
     */
    public static final String IS_EMULATOR_HINT = "游戏暂不支持模拟器运行。若系统检测有误,请联系客服,上报您的错误编码:";
    /**
     * sp平台值
     */
    public static final String SPKEY_PLATFORM = "7477_platform";
    /**
     * sp key appid 值
     */
    public static final String SPKEY_APP_ID = "7477_appid";
    /**
     * The keys below pair an app id with an app name, or a user action set id with an app key,
     * under the same prefix as SPKEY_APP_ID.
     */
    public static final String SPKEY_TT_APPID = "7477_TTAppId";
    public static final String SPKEY_TT_APPNAME = "7477_TTAppName";

    public static final String SPKEY_KS_APPID = "7477_KSAppId";
    public static final String SPKEY_KS_APPNAME = "7477_KSAppName";

    public static final String SPKEY_GDT_USER = "7477_GDT_USERActionSetID";
    public static final String SPKEY_GDT_APPKEY = "7477_GDT_AppKey";


    /**
     * key
     */
    public static final String SPKEY_APP_KEY = "7477_appkey";
    /**
     * 设备异常提示
     */
    public static final String UNIT_EXCEPTION = "设备异常，请联系客服上报您的错误编码：";
    /**
     * Digits held as strings, so compare them with equals rather than ==; "1" is the emulator type
     * and "2" the unit type.
     */
    public static final String TYPE_UNIT = "2";
    public static final String TYPE_EMULATOR = "1";
    /**
     * 保存的uid
     */
    public static final String UID = "UID";
    /**
     * 是否保存密码
     */
    public static final String IS_SAVE_PWD = "IS_SAVE_PWD";
    /**
     * 是否启用调试log
     */
    public static final String IS_OPEN_LOG_1 = "IS_OPEN_LOG_1";

    /**
     * A second log switch kept under its own key, separate from IS_OPEN_LOG_1.
     */
    public static final String IS_OPEN_LOG_2 = "IS_OPEN_LOG_2";
    /**
     * 是否自动登录
     */
    public static final String IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
    /**
     * 自动登录用户信息
     */
    public static final String AUTO_LOGIN_INFO = "AUTO_LOGIN_INFO";
    /**
     * 用户名
     */
    public static final String USER_NAME = "USER_NAME";
    /**
     * 是否显示公告
     */
    public static final String IS_BULLETIN_SHOW = "IS_BULLETIN_SHOW";

    /**
     * 是否已注册
     */
    public static final String IS_ALREADY_REGISTER = "IS_ALREADY_REGISTER";

    /**
     * 悬浮球模式
     */
    public static final String FLOATING_BALL_PATTERN = "floating_ball_pattern";

    /**
     * 是否注册成功
     */
    public static final String IS_REGISTER_SUCCESS = "IS_REGISTER_SUCCESS";

    /**
     * Value is read back as a long with a default of 0 by CacheHelper.getLastOlineTime.
     */
    public static final String ONLINE_TIME = "ONLINE_TIME";
    /**
     * The stored key text has no underscore, unlike the constant name, so look-ups must go through
     * this constant rather than a retyped string.
     */
    public static final String UNIQUE_ID = "UNIQUEID";
    public static final String DEVICE_OAID = "DEVICE_OAID";

    /**
     * 第三方登录上报标识
     */
    public static final String REPORT_THIRD = "REPORT_THIRD";
}
