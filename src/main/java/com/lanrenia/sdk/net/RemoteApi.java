/*
 * Lists every server endpoint the SDK calls, built by joining a host from Constants with a path.
 * All-caps fields are static but not final, so they are computed once when the class loads and can
 * be reassigned at runtime. The final String fields are compile-time constants that Java inlines
 * into calling classes, so changing Constants means recompiling those callers.
 */
package com.lanrenia.sdk.net;

/**
 * 请求接口,使用AES请求
 */
public class RemoteApi {
    /**
     * Re-exports the host so endpoint fields below read from one place.
     */
    public static final String BASE_URL = Constants.BASE_URL;
    public static final String BASE_IMG_URL = Constants.BASE_IMG_URL;

    /**
     * Full page addresses taken whole from Constants rather than built on BASE_URL.
     */
    public static class H5Api {
        //忘记密码
        public static final String FORGET_PWD = Constants.BASE_FORGET_PWD;
        //用户协议
        public static final String USER_PROTOCOL = Constants.BASE_H5_PROTOCOL;
        //积分商城
        public static final String INTEGRAL_MALL = Constants.BASE_INTEGRAL_MALL;
    }

    /**
     * 初始化sdk appid
     */
    public static final String sdk_init = BASE_URL + "/app/init";
    /**
     * Built on PORTAL_HOST, not BASE_URL, so this request goes to a different host from the rest.
     */
    public static final String wx_h5_pay_log = Constants.PORTAL_HOST + "pay/pay_log_fix";
    /**
     * Device-level endpoint under /app, next to the init call above.
     */
    public static final String get_white_list = BASE_URL + "/app/deivceInit";
    /**
     * Another /app endpoint that shares the host of sdk_init.
     */
    public static final String get_device_info = BASE_URL + "/app/getDeviceInfo";

    /**
     * 空壳版升级接口
     */
    public static final String app_info = BASE_URL + "/app/appinfo";

    /**
     * 公告
     */
    public static final String get_bulletin = BASE_URL + "/operate/notice";
    /**
     * Endpoints of the /operate group, which also serves get_bulletin above.
     */
    public static final String operate_bulletin = BASE_URL + "/operate/userNotice";
    /**
     * List and detail endpoints under /operate come in pairs, this one for messages.
     */
    public static final String message_list = BASE_URL + "/operate/messageList";
    /**
     * Detail endpoint that pairs with message_list.
     */
    public static final String message_detail = BASE_URL + "/operate/messageDetail";
    /**
     * List endpoint that pairs with strategy_detail below.
     */
    public static final String strategy_list = BASE_URL + "/operate/introductionList";
    /**
     * Detail endpoint that pairs with strategy_list.
     */
    public static final String strategy_detail = BASE_URL + "/operate/introductionDetail";

    /**
     * 验证码图片
     */
    public static final String verify_code_img = BASE_URL + "/verify/codeImg";
    // 发送手机验证码
    public static final String send_phone_code = BASE_URL + "/send/sendSmsCode";
    // 账号登录  access
    public static final String account_login = BASE_URL + "/user/accountLogin";
    // 正式账号注册 access
    public static final String account_register = BASE_URL + "/user/accountRegister";
    // 试玩账号注册 access
    public static final String auto_register = BASE_URL + "/user/autoRegister";
    // 试玩账号登录 access
    public static final String auto_login = BASE_URL + "/user/autoLogin";
    // 手机验证码登录(改版后) access
    public static final String phone_code_login = BASE_URL + "/user/phoneCodeLogin";
    // 手机验证码登录(改版后) access
    public static final String phone_code_login_new = BASE_URL + "/user/phoneCodeLoginNew";
    // 手机注册接口的验证码有效性验证 access
    public static final String phone_register_identify = BASE_URL + "/user/phoneRegIdentify";
    /**
     * Holds the base address alone, with no endpoint path appended.
     */
    public static final String changePwdByPhone = BASE_URL;
    // 修改密码
    public static final String change_pwd = BASE_URL + "/modify/changePwd";
    // 找回密码的设置密码
    public static final String find_pwd = BASE_URL + "/modify/findPwd";
    // 绑定手机
    public static final String bind_phone = BASE_URL + "/modify/bindPhone";
    /**
     * Lives under /modify with change_pwd and find_pwd.
     */
    public static final String set_pwd = BASE_URL + "/modify/setPwd";
    // 设置二级密码
    public static final String set_second_pwd = BASE_URL + "/user/setSecPassword";
    // 校验二级密码
    public static final String check_second_pwd = BASE_URL + "/user/checkSecPwd";
    //绑定身份证
    public static final String bind_id_card = BASE_URL + "/modify/bindIdcard";
    // 修改已绑定的手机
    public static final String update_account = BASE_URL + "/modify/setPhonePwd";
    // 用户信息
    public static final String user_info = BASE_URL + "/user/userinfo";
    // 余额充值
    public static final String pay_platform = BASE_URL + "/pay/payPlatformGame";
    // 移动接口（支付宝，微信）
    public static final String sdk_pay = BASE_URL + "/pay/beginpay_android";
    /**
     * Payment endpoint under /pay, alongside sdk_pay.
     */
    public static final String wap_pay = BASE_URL + "/pay/wap";
    // 手游礼包
    public static final String get_card = BASE_URL + "/card/getcard";
    // 礼包列表
    public static final String card_list = BASE_URL + "/card/cardlist";
    // VIP礼包列表
    public static final String vip_gift_bag_list = BASE_URL + "/card/cardlistVip";
    // 月卡、至尊卡、VIP卡领取
    public static final String get_vip_bag = BASE_URL + "/card/getCardVip";
    // 充值记录
    public static final String pay_log = BASE_URL + "/userlog/paylog";
    // 礼包记录
    public static final String card_log = BASE_URL + "/card/getCardLog";
    // 月卡、至尊卡、VIP卡日志
    public static final String pay_record = BASE_URL + "/userlog/monthPaylog";
    // 获取积分和各种code优惠券余额接口
    public static final String get_hand_coin_list = BASE_URL + "/HandCoin/listInfo";
    // 积分变动log接口
    public static final String hand_coin_log = BASE_URL + "/userlog/handCoinLog";
    // 转福币到游戏余额接口
    public static final String get_coin = BASE_URL + "/user/getHandCoin";
    // 获取全服福利信息
    public static String REDPACKET_PUBLISH_INFO = BASE_URL + "/Welfare/getActivityProfile";
    // 通过uid获取用户领取或者发布记录
    public static String REDPACKET_PAGE = BASE_URL + "/Welfare/reward";
    // 发放文字激活码
    public static String SEND_REWARD = BASE_URL + "/Welfare/sendReward";
    // 领取文字激活码
    public static String GET_REWARD = BASE_URL + "/Welfare/getReward";
    // 领取现金或者游戏币
    public static String REWARD_WITHDRAWAL = BASE_URL + "/Welfare/drawReward";
    // 活动信息查询接口
    public static String WELFARE_ACTIVITY = BASE_URL + "/Welfare/info";
    // 申请提现接口
    public static String WITHDRAWAL = BASE_URL + "/Pay/withdrawal";
    // 余额提现接口
    public static String WITHDRAWAL_DIRECT = BASE_URL + "/Welfare/directDrawal";
    // 邀请码服务接口
    public static String INVITE_CODE = BASE_URL + "/Welfare/invideCode";
    // 福利发放后续处理接口
    public static String SEND_LOG = BASE_URL + "/welfare/sendLog";
    // 获取体现提现状态
    public static String MONEY_LOG = BASE_URL + "/Userlog/brokenMoneyLog";
    // 游戏内领取红包信息
    public static String REWARD_LIST = BASE_URL + "/Welfare/rewardPage";
    /**
     * Like the other non-final fields, this value is fixed at class initialization unless code
     * reassigns it.
     */
    public static String REWARD_LOG = BASE_URL + "/Welfare/rewardLog";
    /**
     * Under the /Wallet controller shared with WALLET_INDEX.
     */
    public static String GET_FUND = BASE_URL + "/Wallet/getLofCoin";
    // 邀请好友信息
    public static String INVITE_INFO = BASE_URL + "/Welfare/inviteInfo";
    // 获取邀请码
    public static String INVITE = BASE_URL + "/Welfare/invite";
    // 获取邀请码信息
    public static String GET_INVITE_INFO = BASE_URL + "/Welfare/inviteLog";
    // 发放角色奖励
    public static String GET_REWARD_SENDER = BASE_URL + "/Welfare/getRewardSender";
    // 领系统奖励
    public static String GET_TASK_REWARD = BASE_URL + "/Welfare/gettaskreward";
    // 修改头像
    public static String MODIFY_AVATAR = BASE_URL + "/User/modifyAvatar";
    // 头像列表
    public static String AVATAR_LIST = BASE_URL + "/User/avatarList";
    // 获取优惠券
    public static final String get_user_coupon_list = BASE_URL + "/User/couponList";
    // 查询用户充值订单状态
    public static String GET_ORDER_STATUS = BASE_URL + "/Welfare/userRewardStatus";
    // 修改支付密码
    public static final String modify_sec_pwd = BASE_URL + "/user/modifySecPwd";
    // 根据原来的密码修改支付密码
    public static final String change_pay_pwd_byold = BASE_URL + "/user/updateSecPwd";
    //轮询接口，查询是否已封禁
    public static String ACCOUNT_STATUS = BASE_URL + "/Polling/pollingCheck";
    //web自定义红包配置
    public static String SET_REDPACKET_CONFIG = BASE_URL + "/Welfare/setRedTaskConfig";
    // 上报角色信息
    public static String REPORT_ROLE_INOF = BASE_URL + "/Api/reportUserRole";
    // 查询角色任务状态
    public static String GET_ROLE_TASK_STATUS = BASE_URL + "/Welfare/roleTaskStatus";
    //获取每日任务
    public static String TASK_LIST = BASE_URL + "/Welfare/tasklist";
    // 是否绑定微信，红包数据统计
    public static String MIN_TASK = BASE_URL + "/Welfare/minTask";
    //sdk更新
    public static String UPDATE_INFO = BASE_URL + "/App/sdkUpdate";
    //code码
    public static String CREATE_VIP_ORDER = BASE_URL + "/Pay/createVipOrder";
    //钱包
    public static String WALLET_INDEX = BASE_URL + "/Wallet/index";
    //检测新账号
    public static String ACCOUNT_CHECK = BASE_URL + "/user/accountCheck";
    /**
     * Under /Welfare like most of the reward endpoints above.
     */
    public static String JOININ = BASE_URL + "/Welfare/joinin";
}
