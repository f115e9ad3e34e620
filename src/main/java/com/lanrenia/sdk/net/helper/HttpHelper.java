/*
 * Most methods wrap one remote SDK endpoint: they fill a parameter map, hand it to the OkHttpUtil
 * singleton's GET sender with a typed ZsrCallBack, and pass the parsed bean, or the failure, on to
 * the caller's callback. Callers reach every method through the lazily built singleton returned by
 * getInstance. Some methods take the auth token and other session values as arguments, while
 * others read the uid, app id, server and role straight from CacheHelper, so those values must
 * already be cached. wxH5Paylog, reportCheck, checkSetting and reportUserRoleInfo sign their own
 * fields before sending. wxH5Paylog alone goes through AsynHttpHelper and reads the JSON reply
 * itself, and get_videntify_img alone returns raw bytes.
 */
package com.lanrenia.sdk.net.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.net.BulletinZsrCallBack;
import com.lanrenia.sdk.net.OkHttpUtil;
import com.lanrenia.sdk.net.RemoteApi;
import com.lanrenia.sdk.net.ZsrCallBack;
import com.lanrenia.sdk.net.bean.AppInfoBean;
import com.lanrenia.sdk.net.bean.BulletinBean;
import com.lanrenia.sdk.net.bean.CardBean;
import com.lanrenia.sdk.net.bean.CashBean;
import com.lanrenia.sdk.net.bean.CoinBean;
import com.lanrenia.sdk.net.bean.CurrencyBean;
import com.lanrenia.sdk.net.bean.CurrencySuccessBean;
import com.lanrenia.sdk.net.bean.DataBean;
import com.lanrenia.sdk.net.bean.FundPayBean;
import com.lanrenia.sdk.net.bean.GetFundBean;
import com.lanrenia.sdk.net.bean.InviteCodeBean;
import com.lanrenia.sdk.net.bean.InviteInfo;
import com.lanrenia.sdk.net.bean.LoginNetResult;
import com.lanrenia.sdk.net.bean.MinTaskBean;
import com.lanrenia.sdk.net.bean.MobileCoinBean;
import com.lanrenia.sdk.net.bean.MoneyLog;
import com.lanrenia.sdk.net.bean.OrderStatusBean;
import com.lanrenia.sdk.net.bean.PayBean;
import com.lanrenia.sdk.net.bean.PayRecordBean;
import com.lanrenia.sdk.net.bean.PayRecordDetailBean;
import com.lanrenia.sdk.net.bean.PublicBean;
import com.lanrenia.sdk.net.bean.RedPacketPublishBean;
import com.lanrenia.sdk.net.bean.RedPacketTask;
import com.lanrenia.sdk.net.bean.RewardBean;
import com.lanrenia.sdk.net.bean.RewardListBean;
import com.lanrenia.sdk.net.bean.RewardWithdrawalBean;
import com.lanrenia.sdk.net.bean.RoleTaskStatusBean;
import com.lanrenia.sdk.net.bean.SendLogBean;
import com.lanrenia.sdk.net.bean.SenderBean;
import com.lanrenia.sdk.net.bean.StrategyBean;
import com.lanrenia.sdk.net.bean.UpdateBean;
import com.lanrenia.sdk.net.bean.UserInfo;
import com.lanrenia.sdk.net.bean.WalletBean;
import com.lanrenia.sdk.net.bean.WelfareInfoBean;
import com.lanrenia.sdk.net.cps.AsynHttpHelper;
import com.lanrenia.sdk.net.cps.ResultCallback;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.sdk.util.DeviceUtil;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.data.bean.ReportCheckSetting;
import com.lanrenia.welfaresdk.data.bean.ReportJudgeBean;
import com.lanrenia.welfaresdk.net.APIs;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * SDK网络访问助手类
 **/

public class HttpHelper {
    private static final String TAG = "HttpHelper";
    /**
     * Gson instance held statically and created inside getInstance's synchronized block, at the
     * same moment the singleton is first built, so it is set once the instance exists.
     */
    private static Gson gson;

    /**
     * Private so that the only way to get an instance is getInstance, which keeps a single shared
     * HttpHelper per process.
     */
    private HttpHelper() {
    }

    /**
     * volatile makes a fully built instance visible to other threads; getInstance's first null
     * check runs without the lock and depends on that visibility.
     */
    private static volatile HttpHelper INSTANCE = null;

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building an instance. The
     * first thread to get through also creates gson.
     */
    public static HttpHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpHelper();
                    gson = new Gson();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * 请求短信验证码
     *
     * @param context
     * @param source
     * @param phone
     * @param vfcode
     * @param httpCallback
     */
    public void getPhoneCode(Context context, String source, String phone, String vfcode, final HttpCallback<String> httpCallback) {
        // Sends the phone, vfcode and source. The list the server returns is thrown away and
        // onSuccess always gets an empty string, so the caller learns only whether the send
        // succeeded. On error the caller gets only getMessage(), which is null when the exception
        // carries no message.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("vfcode", vfcode);
        params.put("source", source);
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//send/sendSmsCode", params, new ZsrCallBack<List<String>>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(List<String> response) {
                httpCallback.onSuccess("");
            }
        });

    }

    /**
     * 手机登录
     *
     * @param context
     * @param phone
     * @param code
     * @param loginType
     * @param password
     * @param httpCallback
     */
    public void phoneLogin(Context context, String phone, String code, String loginType, String password, final ZsrHttpCallback<LoginNetResult> httpCallback) {
        // login_type is sent together with both code and password, so one endpoint serves both
        // code and password login. auth is always empty here, and online_time carries
        // CacheHelper's last online time for this context.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("login_type", loginType);
        params.put("password", password);
        params.put("auth", "");
        params.put("online_time", CacheHelper.getHelper().getLastOlineTime(context));
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//user/phoneCodeLoginNew", params, new ZsrCallBack<LoginNetResult>() {
            @Override
            public void onError(Exception error) {
                // ZsrHttpCallback takes the exception object itself rather than its message, so
                // the error is cast to ZsrException. The language requires the object to be that
                // type for the cast to succeed, and callers can then read whatever ZsrException
                // carries beyond a message.
                httpCallback.onFailure((ZsrException) error);
            }

            @Override
            public void onResponse(LoginNetResult response) {
                httpCallback.onSuccess(response);
            }
        });

    }

    /**
     * 手机注册接口
     *
     * @param context
     * @param phone
     * @param realname
     * @param idcard
     * @param httpCallback
     */
    public void phoneRegisterIdentify(Context context, String phone, String realname, String idcard, final ZsrHttpCallback<LoginNetResult> httpCallback) {


        // Registers by phone together with a real name and an ID card number. Unlike the login
        // calls it sends no auth and no online_time, yet the reply is parsed as LoginNetResult
        // just as phoneLogin's is, so the caller can handle both replies the same way.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("realname", realname);
        params.put("idcard", idcard);
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//user/phoneRegIdentify", params, new ZsrCallBack<LoginNetResult>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure((ZsrException) error);
            }

            @Override
            public void onResponse(LoginNetResult response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 注册
     *
     * @param context
     * @param username
     * @param password
     * @param realname
     * @param idcard
     * @param httpCallback
     */
    public void register(Context context, String username, String password, String realname, String idcard, final ZsrHttpCallback<LoginResult> httpCallback) {
        // Account registration sends the username, password, real name and ID card with an empty
        // auth. The reply is parsed as LoginResult rather than the LoginNetResult the login
        // methods use, so anyone changing the bean types has to keep both parsers in step.
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);

        params.put("password", password);
        params.put("realname", realname);
        params.put("idcard", idcard);
        params.put("auth", "");

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//user/accountRegister", params, new ZsrCallBack<LoginResult>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure((ZsrException) error);
            }

            @Override
            public void onResponse(LoginResult response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 账号登录(request)
     *
     * @param context
     * @param username
     * @param password
     * @param httpCallback
     */
    public void accountLogin(Context context, String username, String password, final ZsrHttpCallback<LoginNetResult> httpCallback) {
        // Same shape as phoneLogin without code or login_type: only the username and password, an
        // empty auth and CacheHelper's cached last online time. Errors reach the caller as
        // ZsrException, as with the other ZsrHttpCallback methods.
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("auth", "");
        params.put("online_time", CacheHelper.getHelper().getLastOlineTime(context));
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//user/accountLogin", params, new ZsrCallBack<LoginNetResult>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure((ZsrException) error);
            }

            @Override
            public void onResponse(LoginNetResult response) {
                httpCallback.onSuccess(response);
            }
        });

    }

    /**
     * device and imei are sent as the literal string "default" rather than read from DeviceUtil,
     * as get_app_info also does. On success only the data field of the DataBean is passed on, so
     * the caller gets a String and never sees the rest of the bean.
     */
    public void init(Context context, String auth, String uid, final HttpCallback<String> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        params.put("uid", uid);
        params.put("device", "default");
        params.put("imei", "default");
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//app/init", params, new ZsrCallBack<DataBean>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(DataBean response) {
                httpCallback.onSuccess(response.getData());
            }
        });
    }

    /**
     * 折扣列表
     *
     * @param context
     * @param auth
     * @param httpCallback
     */
    public void card_list(Context context, String auth, final HttpCallback<List<CardBean>> httpCallback) {

        // Lists discount cards for the session named by auth. The parsed list goes to the caller
        // unchanged, with no filtering or sorting on the client.
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//card/cardlist", params, new ZsrCallBack<List<CardBean>>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(List<CardBean> dataBean) {

                httpCallback.onSuccess(dataBean);
            }
        });
    }

    /**
     * vip代金券体验区
     *
     * @param context
     * @param auth
     * @param httpCallback
     */
    public void vip_gift_list(Context context, String auth, final HttpCallback<List<CardBean>> httpCallback) {

        // Same request shape as card_list, against the VIP card list path. Both return
        // List<CardBean>, so the same item bean parses either reply.
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//card/cardlistVip", params, new ZsrCallBack<List<CardBean>>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(List<CardBean> dataBean) {

                httpCallback.onSuccess(dataBean);
            }
        });
    }

    /**
     * vip代金券领取接口
     *
     * @param context
     * @param auth
     * @param cardId
     * @param httpCallback
     */
    public void getVipBag(Context context, String auth, String cardId, String type, final HttpCallback<CardBean> httpCallback) {

        // Claims one VIP card by card_id. type is passed on as given, and the reply is a single
        // CardBean rather than a list.
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        params.put("card_id", cardId);
        params.put("type", type);
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//card/getCardVip", params, new ZsrCallBack<CardBean>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(CardBean response) {
                httpCallback.onSuccess(response);
            }
        });
    }


    /**
     * 获取设备信息
     *
     * @param context
     * @param httpCallback
     */
    public void getDeviceInfo(Context context, final HttpCallback<PublicBean> httpCallback) {

        // Identifies the device by both DeviceUtil.getDeviceId and the Android ID. No auth or uid
        // is sent, so the request depends only on the device values.
        Map<String, Object> params = new HashMap<>();
        params.put("imei", DeviceUtil.getDeviceId(context));
        params.put("androidid", DeviceUtil.getAndroidId(context));

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//app/getDeviceInfo", params, new ZsrCallBack<PublicBean>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(PublicBean response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 渠道白名单接口
     *
     * @param context
     * @param httpCallback
     */
    public void getWhiteList(Context context, final HttpCallback<PublicBean> httpCallback) {

        // The map stays empty, so this request adds no parameters of its own. The reply is the
        // same PublicBean type that getDeviceInfo returns.
        Map<String, Object> params = new HashMap<>();


        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//app/deivceInit", params, new ZsrCallBack<PublicBean>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(PublicBean response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 代金券领取接口
     *
     * @param context
     * @param auth
     * @param cardId
     * @param httpCallback
     */
    public void getcard(Context context, String auth, String cardId, String type, final HttpCallback<CardBean> httpCallback) {

        // Non-VIP counterpart of getVipBag, with the same auth, card_id and type fields and the
        // same single CardBean reply.
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        params.put("card_id", cardId);
        params.put("type", type);
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//card/getcard", params, new ZsrCallBack<CardBean>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(CardBean response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 代金券记录
     *
     * @param context
     * @param auth
     * @param page
     * @param httpCallback
     */
    public void card_log(Context context, String auth, int page, final HttpCallback<List<CardBean>> httpCallback) {

        // page goes into the map as a boxed Integer. No page size is sent, unlike get_coin_log and
        // get_pay_log, which fix pageSize at 10.
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        params.put("page", page);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//card/getCardLog", params, new ZsrCallBack<List<CardBean>>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(List<CardBean> response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 公告信息列表
     *
     * @param context
     * @param auth
     * @param httpCallback
     */
    public void message_list(Context context, String auth, final HttpCallback<List<BulletinBean>> httpCallback) {

        // Fetches the announcement list for the auth session. Each BulletinBean in it has the same
        // type that message_detail returns for a single item.
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//operate/messageList", params, new ZsrCallBack<List<BulletinBean>>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(List<BulletinBean> response) {
                httpCallback.onSuccess(response);
            }
        });

    }

    /**
     * 公告内容详细
     *
     * @param context
     * @param auth
     * @param httpCallback
     */
    public void message_detail(Context context, String auth, String msgId, final HttpCallback<BulletinBean> httpCallback) {

        // The msgId argument is sent under the key msg_id, together with auth. The reply is one
        // BulletinBean.
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        params.put("msg_id", msgId);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//operate/messageDetail", params, new ZsrCallBack<BulletinBean>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(BulletinBean response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 文章列表
     *
     * @param context
     * @param auth
     * @param httpCallback
     */
    public void strategy_list(Context context, String auth, final HttpCallback<List<StrategyBean>> httpCallback) {

        // Article list for the auth session. Its items are StrategyBean, the same type
        // strategy_detail returns for one entry.
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//operate/introductionList", params, new ZsrCallBack<List<StrategyBean>>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(List<StrategyBean> response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 文章内容详细
     *
     * @param context
     * @param auth
     * @param httpCallback
     */
    public void strategy_detail(Context context, String auth, String strategyId, final HttpCallback<StrategyBean> httpCallback) {

        // The article id is sent under the key aid, not under a name derived from the parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        params.put("aid", strategyId);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//operate/introductionDetail", params, new ZsrCallBack<StrategyBean>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(StrategyBean response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 用户信息
     *
     * @param context
     * @param uid
     * @param httpCallback
     */
    public void user_info(Context context, String uid, final HttpCallback<UserInfo> httpCallback) {

        // Looks the user up by uid alone. No auth token goes with the request.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//user/userinfo", params, new ZsrCallBack<UserInfo>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(UserInfo response) {
                httpCallback.onSuccess(response);
            }
        });
    }


    /**
     * 获取验证码图片
     *
     * @param url
     * @param httpCallback
     */
    public void get_videntify_img(String url, final HttpCallback<byte[]> httpCallback) {
        // Leaves the JSON path: a plain OkHttp Callback receives the response, and the whole body
        // is read into a byte array for the caller to decode as an image. bytes() consumes the
        // body on OkHttp's callback thread, so the caller's onSuccess also runs there. onFailure
        // receives the IOException's message.
        OkHttpUtil.getInstance().getBitmapFromUrl(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                httpCallback.onSuccess(response.body().bytes());
            }
        });
    }

    /**
     * 游客注册方法
     *
     * @param context
     * @param httpCallback
     */
    public void auto_register(Context context, final HttpCallback<LoginResult> httpCallback) {
        // Guest registration sends an empty map. The reply is parsed as LoginResult, the same bean
        // register returns, and a failure reaches the caller as a plain message rather than a
        // ZsrException.
        Map<String, Object> params = new HashMap<>();
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//user/autoRegister", params, new ZsrCallBack<LoginResult>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(LoginResult response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * Sends auth plus the same literal "default" device and imei values as init. The reply is
     * parsed as AppInfoBean and passed through unchanged.
     */
    public void get_app_info(Context context, String auth, final HttpCallback<AppInfoBean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        params.put("device", "default");
        params.put("imei", "default");


        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//app/appinfo", params, new ZsrCallBack<AppInfoBean>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(AppInfoBean response) {
                httpCallback.onSuccess(response);
            }
        });

    }

    /**
     * Requests the pay log for the auth session. No page parameter is sent, so the whole reply
     * arrives as one List<PayRecordBean>.
     */
    public void get_pay_record(Context context, String auth, final HttpCallback<List<PayRecordBean>> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//userlog/monthPaylog", params, new ZsrCallBack<List<PayRecordBean>>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(List<PayRecordBean> response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * The old password is sent under the key password and the new one under repassword. set_pwd
     * uses the same two keys for pwd and rePwd, so the same keys carry different meanings
     * depending on the endpoint.
     */
    public void change_pwd(Context context, String auth, String oldPwd, String newPwd, final HttpCallback<String> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        params.put("password", oldPwd);
        params.put("repassword", newPwd);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//modify/changePwd", params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(String response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * No auth is sent; the request carries only the phone, the new password and the code. The code
     * is usually one requested through getPhoneCode with the same phone.
     */
    public void find_pwd(Context context, String phone, String password, String code, final HttpCallback<String> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//modify/findPwd", params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(String response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * Binds a phone to the auth session, with code sent alongside it as the check value. The
     * server's String reply is passed through unchanged.
     */
    public void bind_phone(Context context, String auth, String phone, String code, final HttpCallback<String> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        params.put("phone", phone);
        params.put("code", code);


        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//modify/bindPhone", params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(String response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * The name argument is sent under realname, the key that register and phoneRegisterIdentify
     * also use for the real name. The ID card number goes under idcard.
     */
    public void bind_id_card(Context context, String auth, String idcard, String name, String code, final HttpCallback<String> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        params.put("idcard", idcard);
        params.put("realname", name);
        params.put("code", code);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//modify/bindIdcard", params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(String response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * Sets a phone and a password together for the auth session, with code as the check value. The
     * password is sent under the same key that change_pwd uses for the old password.
     */
    public void update_account(Context context, String auth, String phone, String pwd, String code, final HttpCallback<String> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        params.put("phone", phone);
        params.put("password", pwd);
        params.put("code", code);


        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//modify/setPhonePwd", params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(String response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * Builds the order from fourteen separate arguments, each put under its own key. outorderid is
     * sent as out_orderid and appId as appid. pay_money is put as a boxed Float, not a String,
     * unlike the String money values sent by withdrawal and tipping.
     */
    public void sdk_pay(Context context, String auth, String appId, String server_id, float pay_money,
                        String pay_type, String pay_way_num, String outorderid, String goods_name, String param, String sec_pwd, String ticket_id, String product_id, String role_id, String role_name, final HttpCallback<PayBean> httpCallback) {

        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        params.put("appid", appId);
        params.put("server_id", server_id);
        params.put("pay_money", pay_money);
        params.put("pay_type", pay_type);
        params.put("pay_way_num", pay_way_num);
        params.put("out_orderid", outorderid);
        params.put("goods_name", goods_name);
        params.put("param", param);
        params.put("sec_pwd", sec_pwd);
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        params.put("ticket_id", ticket_id);
        params.put("product_id", product_id);
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//pay/beginpay_android", params, new ZsrCallBack<PayBean>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(PayBean response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 自动登录
     *
     * @param context
     * @param uid
     * @param username
     * @param auth
     * @param httpCallback
     */
    public void auto_login(Context context, String uid, String username, String auth, final ZsrHttpCallback<LoginNetResult> httpCallback) {
        // Logs in again from a stored uid, username and auth, adding CacheHelper's last online
        // time as the other login calls do. Errors reach the caller as ZsrException.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("username", username);
        params.put("auth", auth);
        params.put("online_time", CacheHelper.getHelper().getLastOlineTime(context));
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//user/autoLogin", params, new ZsrCallBack<LoginNetResult>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure((ZsrException) error);
            }

            @Override
            public void onResponse(LoginNetResult response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 游戏公告
     *
     * @param context
     * @param httpCallback
     */
    public void get_bulletin(Context context, final BulletinHttpCallback<List<BulletinBean>> httpCallback) {

        // Uses BulletinZsrCallBack, whose onResponse supplies a type string along with the list.
        // Both are handed straight to BulletinHttpCallback so the caller can choose how to show
        // them. No auth is sent.
        Map<String, Object> params = new HashMap<>();
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//operate/notice", params, new BulletinZsrCallBack<List<BulletinBean>>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(String type, List<BulletinBean> result) {
                httpCallback.onSuccess(type, result);
            }
        });
    }

    /**
     * 运营公告
     *
     * @param context
     * @param auth
     * @param httpCallback
     */
    public void operate_bulletin(Context context, String auth, final BulletinHttpCallback<List<BulletinBean>> httpCallback) {

        // Same two-value callback as get_bulletin, but the request carries auth so the reply can
        // be scoped to the logged-in user.
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//operate/userNotice", params, new BulletinZsrCallBack<List<BulletinBean>>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(String type, List<BulletinBean> result) {
                httpCallback.onSuccess(type, result);
            }
        });
    }

    /**
     * 重置密码
     *
     * @param context
     * @param auth
     * @param uid
     * @param pwd
     * @param rePwd
     * @param httpCallback
     */
    public void set_pwd(Context context, String auth,String uid, String pwd, String rePwd, final HttpCallback<String> httpCallback) {
        // Unlike change_pwd, this also sends uid, and password and repassword carry pwd and rePwd.
        // Both auth and uid identify the account.
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);
        params.put("uid",uid);
        params.put("password", pwd);
        params.put("repassword", rePwd);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//modify/setPwd", params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(String response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 设置二级密码
     *
     * @param context
     * @param sec_pwd
     * @param httpCallback
     */
    public void set_sec_pwd(Context context, String sec_pwd, final HttpCallback<String> httpCallback) {
        // The uid and username come from CacheHelper's cached user info rather than from
        // arguments, so a user must already be cached when this runs. Only sec_pwd comes from the
        // caller.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", CacheHelper.getHelper().getmUserInfo().getUid());
        params.put("sec_pwd", sec_pwd);
        params.put("username", CacheHelper.getHelper().getmUserInfo().getUsername());

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//user/setSecPassword", params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(String response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 二级验证
     *
     * @param context
     * @param sec_pwd
     * @param httpCallback
     */
    public void check_sec_pwd(Context context, String sec_pwd, final HttpCallback<String> httpCallback) {
        // Checks the second password against the cached uid. No username or auth is sent, unlike
        // set_sec_pwd, which also sends the username.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", CacheHelper.getHelper().getmUserInfo().getUid());
        params.put("sec_pwd", sec_pwd);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//user/checkSecPwd", params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(String response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 获取代金券列表
     *
     * @param context
     * @param httpCallback
     */
    public void get_user_coupon_list(Context context, final HttpCallback<List<CashBean>> httpCallback) {
        // Sends no parameters and returns the caller's coupon list as CashBean items. Any user
        // scoping has to come from outside this map.
        Map<String, Object> params = new HashMap<>();
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//User/couponList", params, new ZsrCallBack<List<CashBean>>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(List<CashBean> response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 获取充值适配界面
     *
     * @param context
     * @param httpCallback
     */
    public void get_hand_coin_list(Context context, final HttpCallback<List<CoinBean>> httpCallback) {
        // Sends no parameters and returns the recharge options as a list of CoinBean, passed
        // through unchanged.
        Map<String, Object> params = new HashMap<>();
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//HandCoin/listInfo", params, new ZsrCallBack<List<CoinBean>>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(List<CoinBean> response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 平台充值接口
     *
     * @param context
     * @param orderInfo
     * @param gameRoleInfo
     * @param ticket_id
     * @param secPwd
     * @param httpCallback
     */
    public void pay_platform(Context context, OrderInfo orderInfo, final GameRoleInfo gameRoleInfo, String ticket_id, String secPwd, final HttpCallback<CurrencySuccessBean> httpCallback) {
        // Combines the game's OrderInfo (amount, product name, cp order id and extras) with the
        // server id from gameRoleInfo. Unlike sdk_pay, no auth, role id, pay type or app id is
        // sent. The ticket_id and secPwd arguments go under ticket_id and sec_pwd.
        Map<String, Object> params = new HashMap<>();
        params.put("server_id", gameRoleInfo.getServerID());
        params.put("pay_money", orderInfo.getAmount());
        params.put("goods_name", orderInfo.getProductName());
        params.put("out_orderid", orderInfo.getcPOrderID());
        params.put("param", orderInfo.getExtrasParams());
        params.put("ticket_id", ticket_id);
        params.put("sec_pwd", secPwd);
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//pay/payPlatformGame", params, new ZsrCallBack<CurrencySuccessBean>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(CurrencySuccessBean response) {
                httpCallback.onSuccess(response);
            }
        });
    }


    /**
     * 找回二级密码接口,参数分别是用户手机号，验证码，二级密码三个
     *
     * @param context
     * @param phone
     * @param code
     * @param sec_pwd
     * @param httpCallback
     */
    public void modify_sec_pwd(Context context, String phone, String code, String sec_pwd, final HttpCallback<String> httpCallback) {
        // The request carries exactly the three values the doc comment names: phone, code and the
        // new sec_pwd. No uid or auth is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("sec_pwd", sec_pwd);
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//user/modifySecPwd", params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(String response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 获取充值币接口
     *
     * @param context
     * @param httpCallback
     */
    public void get_coin(Context context, final HttpCallback<MobileCoinBean> httpCallback) {
        // Sends an empty map and returns the coin balance as a MobileCoinBean.
        Map<String, Object> params = new HashMap<>();

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//user/getHandCoin", params, new ZsrCallBack<MobileCoinBean>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(MobileCoinBean response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 获取币记录接口
     *
     * @param context
     * @param type
     * @param page
     * @param httpCallback
     */
    public void get_coin_log(Context context, int type, int page, final HttpCallback<List<CurrencyBean>> httpCallback) {
        // pageSize is fixed at 10, so callers choose only type and page. Both are put as boxed
        // Integers.
        Map<String, Object> params = new HashMap<>();

        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", 10);
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//userlog/handCoinLog", params, new ZsrCallBack<List<CurrencyBean>>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(List<CurrencyBean> response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 支付记录
     *
     * @param context
     * @param status_type 支付状态类型
     * @param page        分页数
     * @param httpCallback
     */
    public void get_pay_log(Context context, int status_type, int page, final HttpCallback<List<PayRecordDetailBean>> httpCallback) {
        // Same paging scheme as get_coin_log, with pageSize fixed at 10 and status_type sent in
        // place of type.
        Map<String, Object> params = new HashMap<>();

        params.put("status_type", status_type);
        params.put("page", page);
        params.put("pageSize", 10);
        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//userlog/paylog", params, new ZsrCallBack<List<PayRecordDetailBean>>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(List<PayRecordDetailBean> response) {
                httpCallback.onSuccess(response);
            }
        });
    }

    /**
     * 旧密码修改密码
     *
     * @param context
     * @param old_sec_pwd
     * @param sec_pwd
     * @param httpCallback
     */
    public void changePayPwdByOld(Context context, String old_sec_pwd, String sec_pwd, final HttpCallback<String> httpCallback) {
        // The old second password goes under old_sec_pwd and the new one under sec_pwd. No uid is
        // sent, unlike set_sec_pwd and check_sec_pwd.
        Map<String, Object> params = new HashMap<>();
        params.put("old_sec_pwd", old_sec_pwd);
        params.put("sec_pwd", sec_pwd);

        OkHttpUtil.getInstance().sendGet(context, "https://api.gamesdk.example//user/updateSecPwd", params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(String response) {
                httpCallback.onSuccess(response);
            }
        });
    }


    /**
     * Reports a payment to a separate host through AsynHttpHelper instead of OkHttpUtil, and signs
     * its own fields. The raw Map lets values of mixed types share one map.
     */
    public void wxH5Paylog(Context context, String uid, String username, String orderID, String payMoney
            , final HttpCallback<String> httpCallback) {

        Map params = new HashMap();
        // gid is the app id stored in SPUtil, with an empty default when it is absent. channel
        // comes from AnalysisHelper for the same context.
        params.put("gid", SPUtil.get(context, "7477_appid", ""));
        params.put("channel", AnalysisHelper.getInstance().getChannelID(context));
        params.put("uid", uid);
        params.put("username", username);
        params.put("orderid", orderID);
        params.put("paymoney", payMoney);
        params.put("device", DeviceUtil.getAndroidUniqueID(context));
        // time is in milliseconds as a String here. reportCheck and checkSetting send seconds
        // instead.
        params.put("time", System.currentTimeMillis() + "");
        String tgKey = SPUtil.get(context, "7477_tgkey");
        // Signing runs after gid, channel, uid, username, orderid, paymoney, device and time are
        // in the map, and before oaid is added. So oaid is not an input to Util.getSign, and
        // moving the oaid lines above this one would change the signed field set.
        params.put("sign", Util.getSign(params, tgKey));
        String oaid = SPUtil.get(context, "DEVICE_OAID", "");
        params.put("oaid", oaid);
        LogUtils.i("wxH5Paylog params: " + params.toString());
        AsynHttpHelper.get("https://tg.gamesdk.example/pay/pay_log_fix", params, new ResultCallback() {

            @Override
            public void onResponse(String tag, Object response) {
                // The response object is turned into a String and parsed as JSON. optInt returns 0
                // when code is missing, which falls into the failure branch.
                try {
                    LogUtils.i("tag-->"+tag+"||response-->"+response.toString());
                    JSONObject result = new JSONObject(response.toString());
                    int code = result.optInt("code");
                    // 1 为成功，-2 为重复上报，均视为成功
                    if(code == 1||code==-2){
                        // For example, code 1 or -2 gives onSuccess("success"), code 0 gives
                        // onFailure("0"), and code -3 gives onFailure("-3").
                        httpCallback.onSuccess("success");
                    }else{
                        httpCallback.onFailure(""+code);
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or a null response whose toString() throws, ends up
                    // here. The caller then gets an empty failure message and cannot tell the
                    // error from a code failure.
                    LogUtils.e(e.getMessage());
                    httpCallback.onFailure("");
                }
            }

            @Override
            public void onFailure(String tag, Throwable t) {
                // A transport failure is logged with its tag and handed on as the Throwable's
                // message, which is null when it has none.
                LogUtils.e("tag-->"+tag+"||t-->"+t.getMessage());
                httpCallback.onFailure(t.getMessage());
            }

        });

    }

    public void getWalletIndexInfo(Context context, String auth, final HttpCallback<WalletBean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("auth", auth);

        // From here on, most paths come from RemoteApi constants instead of inline strings. The
        // request and callback shape stays the same.
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.WALLET_INDEX, params, new ZsrCallBack<WalletBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(WalletBean walletBean) {
                httpCallback.onSuccess(walletBean);
            }
        });
    }

    public void createVipOrder(Context context, String goods, int payWay, String auth, final HttpCallback<FundPayBean> httpCallback) {
        // payWay is an int sent as pay_way, next to goods and auth. The reply is parsed as
        // FundPayBean and passed through unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("goods", goods);
        params.put("pay_way", payWay);
        params.put("auth", auth);
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.CREATE_VIP_ORDER, params, new ZsrCallBack<FundPayBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(FundPayBean fundPayBean) {
                httpCallback.onSuccess(fundPayBean);
            }
        });

    }

    /**
     * 查询充值结果
     *
     * @param context
     * @param id
     * @param auth
     * @param httpCallback
     */
    public void getFund(Context context, String id, String auth, final HttpCallback<GetFundBean> httpCallback) {
        // Looks up a top-up by id for the auth session. The reply is parsed as GetFundBean.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("auth", auth);
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.GET_FUND, params, new ZsrCallBack<GetFundBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(GetFundBean fundBean) {
                httpCallback.onSuccess(fundBean);
            }
        });
    }

    /**
     * 获取系统头像列表
     *
     * @param context
     * @param httpCallback
     */
    public void getAvatarList(Context context, final HttpCallback<List<String>> httpCallback) {
        // Sends no parameters and returns the avatar choices as plain Strings. setAvatar takes one
        // such String as its avatar argument.
        Map<String, Object> params = new HashMap<>();
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.AVATAR_LIST, params, new ZsrCallBack<List<String>>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(List<String> list) {
                httpCallback.onSuccess(list);
            }
        });
    }

    /**
     * 设置用户头像
     *
     * @param context
     * @param avatar
     * @param auth
     * @param httpCallback
     */
    public void setAvatar(Context context, String avatar, String auth, final HttpCallback<String> httpCallback) {
        // Sends the chosen avatar String together with auth. The server's String reply is passed
        // through.
        Map<String, Object> params = new HashMap<>();
        params.put("avatar", avatar);
        params.put("auth", auth);
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.MODIFY_AVATAR, params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                httpCallback.onSuccess(s);
            }
        });
    }

    /**
     * 获取发放红包信息
     *
     * @param context
     * @param httpCallback
     */
    public void getRedPacketPublishInfo(Context context, final HttpCallback<RedPacketPublishBean> httpCallback) {
        // Sends no parameters and returns the red packet publishing details as a
        // RedPacketPublishBean.
        Map<String, Object> params = new HashMap<>();
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.REDPACKET_PUBLISH_INFO, params, new ZsrCallBack<RedPacketPublishBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(RedPacketPublishBean redPacketPublishInfo) {
                httpCallback.onSuccess(redPacketPublishInfo);
            }
        });
    }

    /**
     * 获取任务列表
     *
     * @param context
     * @param taskType
     * @param httpCallback
     */
    public void getTaskList(Context context, int taskType, final HttpCallback<List<RedPacketTask>> httpCallback) {
        // Every field except task_type comes from CacheHelper: uid from the user info, appid from
        // the app info, and server and role from the game role info. All three must be cached
        // first. sdk_change is a Boolean true.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", CacheHelper.getHelper().getmUserInfo().getUid());
        params.put("appid", CacheHelper.getHelper().getmAppInfoBean().getAppid());
        params.put("task_type", taskType);
        params.put("server_id", CacheHelper.getHelper().getGameRoleInfo().getServerID());
        params.put("role_id", CacheHelper.getHelper().getGameRoleInfo().getGameRoleID());
        params.put("sdk_change", true);
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.TASK_LIST, params, new ZsrCallBack<List<RedPacketTask>>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(List<RedPacketTask> redPacketTasks) {
                httpCallback.onSuccess(redPacketTasks);
            }
        });
    }


    /**
     * 邀友得红包领取接口
     *
     * @param context
     * @param httpCallback
     */
    public void getJoinIn(Context context, final HttpCallback<String> httpCallback) {
        // Identity comes from the cached user (username, uid) and the cached game role (server id
        // and name, role id and name). No caller argument goes into the map.
        Map<String, Object> params = new HashMap<>();
        params.put("username", CacheHelper.getHelper().getmUserInfo().getUsername());
        params.put("uid", CacheHelper.getHelper().getmUserInfo().getUid());
        params.put("server_id", CacheHelper.getHelper().getGameRoleInfo().getServerID());
        params.put("role_id", CacheHelper.getHelper().getGameRoleInfo().getGameRoleID());
        params.put("server_name", CacheHelper.getHelper().getGameRoleInfo().getServerName());
        params.put("role_name", CacheHelper.getHelper().getGameRoleInfo().getGameRoleName());
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.JOININ, params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                httpCallback.onSuccess(s);
            }
        });
    }


    /**
     * 获取福利大厅的列表信息
     *
     * @param context
     * @param httpCallback
     */
    public void getWelfareInfo(Context context, final HttpCallback<WelfareInfoBean> httpCallback) {
        // Same cached role fields as getJoinIn plus uid, without the username. The reply is parsed
        // as one WelfareInfoBean.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", CacheHelper.getHelper().getmUserInfo().getUid());
        params.put("server_id", CacheHelper.getHelper().getGameRoleInfo().getServerID());
        params.put("role_id", CacheHelper.getHelper().getGameRoleInfo().getGameRoleID());
        params.put("server_name", CacheHelper.getHelper().getGameRoleInfo().getServerName());
        params.put("role_name", CacheHelper.getHelper().getGameRoleInfo().getGameRoleName());
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.WELFARE_ACTIVITY, params, new ZsrCallBack<WelfareInfoBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(WelfareInfoBean welfareInfoBean) {
                httpCallback.onSuccess(welfareInfoBean);
            }
        });
    }

    /**
     * 余额提现接口，提现需要角色，区服与提现的钱数
     *
     * @param context
     * @param money
     * @param httpCallback
     */
    public void withdrawal(Context context, String money, final HttpCallback<String> httpCallback) {
        // money stays the String the caller passed. Role and server come from the cached role
        // info, and welfare is a Boolean true, whereas directWithdrawal sends welfare as the
        // String "true".
        Map<String, Object> params = new HashMap<>();
        params.put("money", money);
        params.put("role_id", CacheHelper.getHelper().getGameRoleInfo().getGameRoleID());
        params.put("server_id", CacheHelper.getHelper().getGameRoleInfo().getServerID());
        params.put("welfare", true);
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.WITHDRAWAL, params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                httpCallback.onSuccess(s);
            }
        });
    }

    /**
     * 获取自己的邀请码
     *
     * @param context
     * @param httpCallback
     */
    public void getInviteCode(Context context, final HttpCallback<InviteCodeBean> httpCallback) {
        // The map is empty, so the request carries nothing of its own. The caller's own code comes
        // back as an InviteCodeBean.
        Map<String, Object> params = new HashMap<>();

        OkHttpUtil.getInstance().sendGet(context, RemoteApi.INVITE_CODE, params, new ZsrCallBack<InviteCodeBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(InviteCodeBean inviteCodeBean) {
                httpCallback.onSuccess(inviteCodeBean);
            }
        });
    }

    /**
     * 输入邀请码，邀请接口
     *
     * @param context
     * @param invite_code
     * @param httpCallback
     */
    public void invite(Context context, String invite_code, final HttpCallback<String> httpCallback) {
        // Submits someone else's code under invite_code. The server's String reply is passed
        // through unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("invite_code", invite_code);
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.INVITE, params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                httpCallback.onSuccess(s);
            }
        });
    }

    /**
     * 邀请列表接口
     *
     * @param context
     * @param httpCallback
     */
    public void getInviteInfo(Context context, final HttpCallback<List<InviteInfo>> httpCallback) {
        // Sends no parameters and returns the invite records as List<InviteInfo>.
        Map<String, Object> params = new HashMap<>();
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.GET_INVITE_INFO, params, new ZsrCallBack<List<InviteInfo>>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(List<InviteInfo> inviteInfos) {
                httpCallback.onSuccess(inviteInfos);
            }
        });
    }

    /**
     * 获取领取奖励的列表
     *
     * @param context
     * @param httpCallback
     */
    public void getMoneyLogInfo(Context context, final HttpCallback<List<MoneyLog>> httpCallback) {
        // Only the cached uid is sent. The reply is the list of MoneyLog entries.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", CacheHelper.getHelper().getmUserInfo().getUid());
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.MONEY_LOG, params, new ZsrCallBack<List<MoneyLog>>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(List<MoneyLog> moneyLogs) {
                httpCallback.onSuccess(moneyLogs);
            }
        });
    }

    /**
     * 领取任务奖励
     *
     * @param context
     * @param task_id
     * @param httpCallback
     */
    public void getTaskReward(Context context, String task_id, final HttpCallback<PublicBean> httpCallback) {
        // Sends the task id with the cached uid, appid, role id and server id, which are the same
        // identity fields as getTaskList without task_type or sdk_change.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", CacheHelper.getHelper().getmUserInfo().getUid());
        params.put("task_id", task_id);
        params.put("appid", CacheHelper.getHelper().getmAppInfoBean().getAppid());
        params.put("role_id", CacheHelper.getHelper().getGameRoleInfo().getGameRoleID());
        params.put("server_id", CacheHelper.getHelper().getGameRoleInfo().getServerID());
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.GET_TASK_REWARD, params, new ZsrCallBack<PublicBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(PublicBean publicBean) {
                httpCallback.onSuccess(publicBean);
            }
        });
    }

    /**
     * 设置红包配置
     *
     * @param context
     * @param total_money
     * @param red_type
     * @param level
     * @param red_time
     * @param limitSid
     * @param limitNum
     * @param httpCallback
     */
    public void tipping(Context context, String total_money, int red_type, String level, int red_time, String limitSid, String limitNum, final HttpCallback<String> httpCallback) {
        // red_type and red_time go in as ints and the rest as Strings. limitSid and limitNum are
        // sent under the snake-case keys limit_sid and limit_num.
        Map<String, Object> params = new HashMap<>();
        params.put("total_money", total_money);
        params.put("red_type", red_type);
        params.put("level", level);
        params.put("red_time", red_time);
        params.put("limit_sid", limitSid);
        params.put("limit_num", limitNum);
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.SET_REDPACKET_CONFIG, params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                httpCallback.onSuccess(s);
            }
        });
    }


    /**
     * 加载邀请页面数据
     *
     * @param context
     * @param httpCallback
     */
    public void iniviteListInfo(Context context, final HttpCallback<List<RedPacketTask>> httpCallback) {
        // Sends no parameters. The reply parses into List<RedPacketTask>, the same item bean
        // getTaskList uses.
        Map<String, Object> params = new HashMap<>();
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.INVITE_INFO, params, new ZsrCallBack<List<RedPacketTask>>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(List<RedPacketTask> redPacketTasks) {
                httpCallback.onSuccess(redPacketTasks);
            }
        });
    }


    /**
     * 检测更新接口
     *
     * @param context
     * @param httpCallback
     */
    public void checkUpdateInfo(Context context, final HttpCallback<UpdateBean> httpCallback) {
        // appid comes from SPUtil with an empty default, and date comes from
        // UpdateBean.getPublishDate for this context. The reply is one UpdateBean.
        final Map<String, Object> params = new HashMap<>();
        params.put("appid", SPUtil.get(context, "7477_appid", ""));
        params.put("date", UpdateBean.getPublishDate(context));
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.UPDATE_INFO, params, new ZsrCallBack<UpdateBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(UpdateBean updateBean) {
                httpCallback.onSuccess(updateBean);
            }
        });
    }


    /**
     * 无角色验证接口领取直充
     *
     * @param context
     * @param task_id
     * @param httpCallback
     */
    public void directWithdrawal(Context context, String task_id, final HttpCallback<String> httpCallback) {
        // Sends only task_id and welfare. No role or server is read from CacheHelper, unlike
        // withdrawal.
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", task_id);
        params.put("welfare", "true");
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.WITHDRAWAL_DIRECT, params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                httpCallback.onSuccess(s);
            }
        });

    }


    /**
     * 上报角色信息
     *
     * @param context
     * @param gameRoleInfo
     * @param httpCallback
     */
    public void reportUserRoleInfo(Context context, GameRoleInfo gameRoleInfo, final HttpCallback<String> httpCallback) {
        // The map is declared raw while built as HashMap<String, String>, so it holds whatever
        // each getter returns. Only app_id, uid and ts are read back below, for signing.
        Map params = new HashMap<String, String>();
        params.put("app_id", SPUtil.get(context, "7477_appid", ""));
        params.put("uid", CacheHelper.getHelper().getmUserInfo().getUid());
        // ts is whole seconds as a String; for example, 1700000000123 ms divided by 1000 gives
        // "1700000000".
        params.put("ts", (System.currentTimeMillis() / 1000) + "");
        params.put("cur_level", gameRoleInfo.getGameRoleLevel() + "");
        params.put("report_level", gameRoleInfo.getReportLevel());
        // Long.parseLong needs a decimal String of milliseconds; for example, "1600000000000"
        // becomes "1600000000". A null or non-numeric value throws NumberFormatException here,
        // before any request is made.
        params.put("start_time", Long.parseLong(gameRoleInfo.getServerStartTime()) / 1000 + "");
        params.put("sid", gameRoleInfo.getServerID());
        params.put("role", gameRoleInfo.getGameRoleID());
        params.put("s_name", gameRoleInfo.getServerName());
        params.put("role_name", gameRoleInfo.getGameRoleName());
        // Same millisecond-to-second conversion and NumberFormatException rule as start_time,
        // applied to the role creation time.
        params.put("create_time", Long.parseLong(gameRoleInfo.getCreateRoleTime()) / 1000 + "");
        // Computed by a separate currentTimeMillis call, so level_time can be one second later
        // than ts when the two calls straddle a second boundary.
        params.put("level_time", System.currentTimeMillis() / 1000 + "");
        // The signature covers only app_id, uid and ts, through getSign, and none of the level or
        // role fields. The casts require app_id and uid to be Strings in the map, or a
        // ClassCastException is thrown.
        params.put("sign", getSign(context, (String) params.get("app_id"), (String) params.get("uid"), (String) params.get("ts")));
        // The only call in this class that uses sendGetWithoutEncrypt. Every other OkHttpUtil call
        // goes through sendGet.
        OkHttpUtil.getInstance().sendGetWithoutEncrypt(context, RemoteApi.REPORT_ROLE_INOF, params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                httpCallback.onSuccess(s);
            }
        });

    }


    /**
     * 红包列表界面获取发放红包的角色信息
     *
     * @param context
     * @param httpCallback
     */
    public void getSender(Context context, final HttpCallback<SenderBean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        // Only the cached role name is sent, and the sender's details come back as a SenderBean.
        params.put("role_name", CacheHelper.getHelper().getGameRoleInfo().getGameRoleName());
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.GET_REWARD_SENDER, params, new ZsrCallBack<SenderBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(SenderBean senderBean) {
                httpCallback.onSuccess(senderBean);
            }
        });
    }


    /**
     * 获取当前有效红包列表
     *
     * @param context
     * @param httpCallback
     */
    public void getRedPacketPage(Context context, final HttpCallback<List<RewardBean>> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        // The server id is sent as sid here, not server_id, together with the cached role name and
        // id.
        params.put("sid", CacheHelper.getHelper().getGameRoleInfo().getServerID());
        params.put("role_name", CacheHelper.getHelper().getGameRoleInfo().getGameRoleName());
        params.put("role_id", CacheHelper.getHelper().getGameRoleInfo().getGameRoleID());
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.REDPACKET_PAGE, params, new ZsrCallBack<List<RewardBean>>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(List<RewardBean> rewardBeans) {
                httpCallback.onSuccess(rewardBeans);
            }
        });
    }

    /**
     * 领取红包的接口
     *
     * @param context
     * @param reward_id
     * @param avatar
     * @param httpCallback
     */
    public void getReward(Context context, String reward_id, int avatar, final HttpCallback<String> httpCallback) {
        // Raw map built as HashMap<String, String>, so avatar is turned into a String with + ""
        // before it is put. The other values come from the cached role.
        Map params = new HashMap<String, String>();
        params.put("reward_id", reward_id);
        params.put("sid", CacheHelper.getHelper().getGameRoleInfo().getServerID());
        params.put("role_name", CacheHelper.getHelper().getGameRoleInfo().getGameRoleName());
        params.put("role_id", CacheHelper.getHelper().getGameRoleInfo().getGameRoleID());
        params.put("avatar", avatar + "");
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.GET_REWARD, params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                httpCallback.onSuccess(s);
            }
        });

    }

    /**
     * 获取红包详情页
     *
     * @param context
     * @param reward_id
     * @param httpCallback
     */
    public void getRewardList(Context context, String reward_id, final HttpCallback<RewardListBean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        // reward_id is the only parameter, and the detail comes back as a RewardListBean.
        params.put("reward_id", reward_id);
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.REWARD_LIST, params, new ZsrCallBack<RewardListBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(RewardListBean rewardListBean) {
                httpCallback.onSuccess(rewardListBean);
            }
        });
    }

    /**
     * 获取提现的最新列表
     *
     * @param context
     * @param httpCallback
     */
    public void getRewardLog(Context context, final HttpCallback<RewardWithdrawalBean> httpCallback) {
        Map params = new HashMap<String, String>();
        // Sends no parameters and returns the latest withdrawals as a RewardWithdrawalBean.
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.REWARD_LOG, params, new ZsrCallBack<RewardWithdrawalBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(RewardWithdrawalBean rewardWithDrawalBean) {
                httpCallback.onSuccess(rewardWithDrawalBean);
            }
        });
    }

    /**
     * 红包提现接口
     *
     * @param context
     * @param httpCallback
     */
    public void rewardWithdrawal(Context context, final HttpCallback<String> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        // Uses the same sid, role_name and role_id trio from the cached role as getRedPacketPage
        // and getReward.
        params.put("sid", CacheHelper.getHelper().getGameRoleInfo().getServerID());
        params.put("role_name", CacheHelper.getHelper().getGameRoleInfo().getGameRoleName());
        params.put("role_id", CacheHelper.getHelper().getGameRoleInfo().getGameRoleID());
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.REWARD_WITHDRAWAL, params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                httpCallback.onSuccess(s);
            }
        });
    }


    /**
     * 获取订单状态
     *
     * @param context
     * @param httpCallback
     */
    public void getOrderStatus(Context context, final HttpCallback<OrderStatusBean> httpCallback) {
        Map params = new HashMap<String, String>();
        // Sends no parameters, so no order id is passed from here. The reply is one
        // OrderStatusBean.
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.GET_ORDER_STATUS, params, new ZsrCallBack<OrderStatusBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(OrderStatusBean orderStatusBean) {
                httpCallback.onSuccess(orderStatusBean);
            }
        });
    }


    /**
     * Builds a fresh three-entry map so that only app_id, uid and ts are signed, using the app key
     * stored in SPUtil. The key is read with SPUtil's two-argument get, with no explicit default,
     * unlike the tg key reads elsewhere.
     */
    private String getSign(Context context, String appid, String uid, String ts) {
        Map<String, Object> param = new HashMap<>();
        param.put("app_id", appid);
        param.put("uid", uid);
        param.put("ts", ts);
        String appKey = SPUtil.get(context, "7477_appkey");
        return Util.getSign(param, appKey);
    }

    /**
     * 获取是否能领取任务的
     *
     * @param context
     * @param httpCallback
     */
    public void getRoleTaskStatus(Context context, final HttpCallback<RoleTaskStatusBean> httpCallback) {
        // Same map as getTaskList except task_type, which is fixed at 2 instead of taken from the
        // caller. The reply is a RoleTaskStatusBean instead of a task list.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", CacheHelper.getHelper().getmUserInfo().getUid());
        params.put("appid", CacheHelper.getHelper().getmAppInfoBean().getAppid());
        params.put("task_type", 2);
        params.put("server_id", CacheHelper.getHelper().getGameRoleInfo().getServerID());
        params.put("role_id", CacheHelper.getHelper().getGameRoleInfo().getGameRoleID());
        params.put("sdk_change", true);
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.GET_ROLE_TASK_STATUS, params, new ZsrCallBack<RoleTaskStatusBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(RoleTaskStatusBean roleTaskStatus) {
                httpCallback.onSuccess(roleTaskStatus);
            }
        });

    }

    /**
     * 领取礼金的任务
     *
     * @param context
     * @param httpCallback
     */
    public void getSendLog(Context context, final HttpCallback<SendLogBean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        // Sends no parameters and returns the log as a SendLogBean.
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.SEND_LOG, params, new ZsrCallBack<SendLogBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(SendLogBean sendLogBean) {
                httpCallback.onSuccess(sendLogBean);
            }
        });
    }

    /**
     * 获取任务列表的方法
     *
     * @param context
     * @param httpCallback
     */
    public void getMinTasK(Context context, final HttpCallback<MinTaskBean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        // Sends no parameters and returns the task data as a single MinTaskBean.
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.MIN_TASK, params, new ZsrCallBack<MinTaskBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(MinTaskBean minTaskBean) {
                httpCallback.onSuccess(minTaskBean);
            }
        });

    }

    /**
     * 数据上报检查
     *
     * @param context
     * @param event
     * @param httpCallback
     */
    public void reportCheck(Context context, String event, final HttpCallback<ReportJudgeBean> httpCallback) {
        // App id, stored UID and channel are read through SDKConfig.getInternal().mActivity rather
        // than the context argument, which is only passed to sendGet. uid defaults to an empty
        // String when none is stored.
        Map param = new HashMap<String, String>();
        param.put("gid", SDKConfig.getInternal().appId);
        param.put("uid", SPUtil.get(SDKConfig.getInternal().mActivity, "UID",""));
        param.put("channel", AnalysisHelper.getInstance().getChannelID(SDKConfig.getInternal().mActivity));
        param.put("event", event);
        // time is in whole seconds; for example, 1700000000123 ms gives "1700000000".
        param.put("time", (System.currentTimeMillis() / 1000) + "");
        String appKey = SPUtil.get(SDKConfig.getInternal().mActivity, "7477_tgkey","");
        // Signing follows gid, uid, channel, event and time, so all five are inputs to
        // Util.getSign. The key is the stored tg key, with an empty default.
        param.put("sign", Util.getSign(param, appKey));
        OkHttpUtil.getInstance().sendGet(context, APIs.REPORT_CHECK, param, new ZsrCallBack<ReportJudgeBean>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(ReportJudgeBean reportCheck) {
                httpCallback.onSuccess(reportCheck);
            }
        });
    }

    /**
     * 数据上报配置
     *
     * @param context
     * @param httpCallback
     */
    public void checkSetting(Context context, final HttpCallback<ReportCheckSetting> httpCallback) {
        // Same signing scheme as reportCheck without uid and event, so only gid, channel and time
        // are signed. The reply is parsed as ReportCheckSetting.
        Map param = new HashMap<String, String>();
        param.put("gid", SDKConfig.getInternal().appId);
        param.put("channel", AnalysisHelper.getInstance().getChannelID(SDKConfig.getInternal().mActivity));
        param.put("time", (System.currentTimeMillis() / 1000) + "");
        String appKey = SPUtil.get(SDKConfig.getInternal().mActivity, "7477_tgkey","");
        param.put("sign", Util.getSign(param, appKey));
        OkHttpUtil.getInstance().sendGet(context, APIs.REPORT_CHECK, param, new ZsrCallBack<ReportCheckSetting>() {
            @Override
            public void onError(Exception e) {
                httpCallback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(ReportCheckSetting reportCheckSetting) {
                httpCallback.onSuccess(reportCheckSetting);
            }
        });
    }
    /**
     * 检测用户名是否存在
     * @param context
     * @param username
     * @param httpCallback
     */
    public void checkAccount(Context context, String username, final ZsrHttpCallback<String> httpCallback) {
        // Only the username is sent. Because this uses ZsrHttpCallback, a failure reaches the
        // caller as a ZsrException rather than a message String.
        Map<String, Object> params = new HashMap<>();

        params.put("username",  username);
        OkHttpUtil.getInstance().sendGet(context, RemoteApi.ACCOUNT_CHECK, params, new ZsrCallBack<String>() {
            @Override
            public void onError(Exception error) {
                httpCallback.onFailure((ZsrException) error);

            }

            @Override
            public void onResponse(String response) {

                httpCallback.onSuccess(response);
            }
        });
    }

}
