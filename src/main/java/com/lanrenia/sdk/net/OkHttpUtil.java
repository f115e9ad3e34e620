/*
 * Sends the SDK's HTTP requests through one shared OkHttp client. getOkHttpClient(context) must be
 * called once before any send method, because those methods read the static client directly. For
 * encrypted calls, the common device and user fields are merged with the caller's map, and the
 * caller's entries win. The result is serialized to JSON, AES-encrypted with the first 16
 * characters of the stored app key, and URL-encoded. It is then sent as a data field next to
 * appid: in the query string for GET, or in a JSON body for POST. Replies go to the caller's
 * Callback on OkHttp's own threads.
 */
package com.lanrenia.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.util.DeviceUtil;
import com.lanrenia.sdk.util.security.CryptAES;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtil {

    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile OkHttpUtil INSTANCE;
    /**
     * Set only by getOkHttpClient. Until that runs it is null, and every send method throws
     * NullPointerException.
     */
    private static OkHttpClient okHttpClient;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OkHttpUtil() {
    }

    public static OkHttpUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (OkHttpUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OkHttpUtil();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * synchronized so concurrent first calls build a single client. The context is used only on
     * that first call to place the cache, and later contexts are ignored.
     */
    public static synchronized OkHttpClient getOkHttpClient(Context mContext) {
        if (null == okHttpClient) {
            // OkhttpClient的配置：缓存和超时时间
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new LogInterceptor());
            // The response cache lives in an "http" folder under the app's cache directory.
            File cacheDir = new File(mContext.getCacheDir().getAbsolutePath(), "http");
            Cache cache = new Cache(cacheDir, 10 * 1024 * 1024); // 10 MB
            builder.cache(cache);
            builder.connectTimeout(20, TimeUnit.SECONDS);//设置连接超时时间
            builder.readTimeout(20, TimeUnit.SECONDS);//设置读取超时时间
            builder.writeTimeout(20, TimeUnit.SECONDS);//设置写入超时时间
            // 设置请求失败是否自动重试连接
            builder.retryOnConnectionFailure(true);

            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * get请求
     */
    public void sendGet(Context context, String url, Map<String, Object> paramsMap, Callback callback) {
        // The encrypted query string is built synchronously, so key or cast errors in getGetUrl
        // are thrown to the caller before anything is enqueued.
        Request request = new Request.Builder()
                .url(getGetUrl(context, url, paramsMap))
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * get请求
     */
    public void sendGetWithoutEncrypt(Context context, String url, Map<String, Object> paramsMap, Callback callback) {
        // Passing false makes getGetUrl append the caller's map as plain key=value pairs, with no
        // common fields and no encryption.
        Request request = new Request.Builder()
                .url(getGetUrl(false, context, url, paramsMap))
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * http post 请求(http 请求使用的是json格式,并且会自动加密)
     */
    public void sendPost(Context mContext, String url, Map<String, Object> paramsMap, Callback callback) {
        // Starts from the common fields, then drops uid, token and username when the caller
        // supplies them. Unlike getGetUrl, auth is not dropped and imei or device are not added
        // here.
        Map<String, Object> initialParamsMap = getCommonParams(mContext);
        if (paramsMap.containsKey("uid")) {
            initialParamsMap.remove("uid");
        }
        if (paramsMap.containsKey("token")) {
            initialParamsMap.remove("token");
        }
        if (paramsMap.containsKey("username")) {
            initialParamsMap.remove("username");
        }
        // putAll runs last, so any caller key overrides the common value of the same name.
        initialParamsMap.putAll(paramsMap);
        String s = new Gson().toJson(initialParamsMap);
        // getAesKey throws if the stored key is shorter than 16 characters, and that exception
        // reaches the caller before the request is enqueued.
        s = CryptAES.AES_Encrypt(getAesKey(mContext), s);
        Map<String, Object> param = new HashMap();
        param.put("appid", SPUtil.get(mContext, "7477_appid", ""));
        // The ciphertext is URL-encoded even though it travels inside a JSON body.
        param.put("data", URLUtil.urlEncode(s));
        // The posted body is the outer JSON object {appid, data}; only data is encrypted.
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(param));
        Request request = new Request.Builder()
                .url(url)
                .method("POST", body)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    //根据图片的url获取bitmap对象,直接请求
    public void getBitmapFromUrl(String url, Callback callback) {
        // Plain GET with no common fields, encryption or parameters; the caller's Callback
        // receives the raw bytes.
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
        LogUtils.d("getBitmapFromUrl url--> " + url);
    }

    /**
     * A fresh map is built on every call, so the removals made by callers never affect later
     * requests.
     */
    private Map<String, Object> getCommonParams(Context context) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("appid", SPUtil.get(context, "7477_appid", ""));
        // Unix time in whole seconds as a string, for example 12345678 ms gives "12345".
        reqParams.put("ts", "" + System.currentTimeMillis() / 1000);
        reqParams.put("platform", "android");
        reqParams.put("version", "1012");
        reqParams.put("sdk_version_name", "1.0.12");
        reqParams.put("channel", AnalysisHelper.getInstance().getChannelID(context));
        reqParams.put("oaid", SPUtil.get(context, "DEVICE_OAID", ""));
        // uid and username are added only when user info is cached. An empty uid is left out, and
        // an empty username falls back to the current login account.
        if (CacheHelper.getHelper().getmUserInfo() != null) {
            if (!TextUtils.isEmpty(CacheHelper.getHelper().getmUserInfo().getUid()))
                reqParams.put("uid", CacheHelper.getHelper().getmUserInfo().getUid());
            if (TextUtils.isEmpty(CacheHelper.getHelper().getmUserInfo().getUsername())) {
                reqParams.put("username", CacheHelper.getHelper().getCurrentLoginAccount());
            } else {
                reqParams.put("username", CacheHelper.getHelper().getmUserInfo().getUsername());
            }

        }
        // token and auth carry the same value, both taken from getCurrentAuth.
        reqParams.put("token", CacheHelper.getHelper().getCurrentAuth());
        reqParams.put("auth", CacheHelper.getHelper().getCurrentAuth());
        return reqParams;
    }

    private Headers getHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("", "");
        return Headers.of(headers);
    }

    private String getAesKey(Context mContext) {
        // Same 16-character key used by the POST and encrypted GET paths; a shorter stored value
        // throws StringIndexOutOfBoundsException.
        String key = SPUtil.get(mContext, "7477_appkey", "").substring(0, 16);
        return key;
    }

    /**
     * 获取get请求的链接（请求前的所有参数都会拼接）
     */
    public String getGetUrl(Context context, String url, Map<String, Object> getUrlParams) {
        // Caller values for uid, token, username and auth replace the common ones, and auth is
        // also removed here.
        Map<String, Object> initialParamsMap = getCommonParams(context);
        if (getUrlParams.containsKey("uid")) {
            initialParamsMap.remove("uid");
        }
        if (getUrlParams.containsKey("token")) {
            initialParamsMap.remove("token");
        }
        if (getUrlParams.containsKey("username")) {
            initialParamsMap.remove("username");
        }
        if (getUrlParams.containsKey("auth")) {
            initialParamsMap.remove("auth");
        }
        // imei is filled in only when the caller gave none or an empty one. The cast throws
        // ClassCastException if the caller's imei is not a String.
        if (!getUrlParams.containsKey("imei") || TextUtils.isEmpty((String) getUrlParams.get("imei"))) {
            initialParamsMap.put("imei", DeviceUtil.getDeviceId(context));
        }
        if (!getUrlParams.containsKey("device") || TextUtils.isEmpty((String) getUrlParams.get("device"))) {
            // getAndroidUniqueID is evaluated as the default argument even when a stored UNIQUEID
            // exists.
            initialParamsMap.put("device", SPUtil.get(context, "UNIQUEID", DeviceUtil.getAndroidUniqueID(context)));
        }
        initialParamsMap.putAll(getUrlParams);
        String params = new Gson().toJson(initialParamsMap);
        params = CryptAES.AES_Encrypt(getAesKey(context), params);
        //URL编码
        params = URLUtil.urlEncode(params);
        // Appends with "?" whatever the url already holds, so the url passed in should carry no
        // query. appid is read through the two-argument SPUtil.get.
        url += "?appid=" + SPUtil.get(context, "7477_appid") + "&data=" + params;
        LogUtils.i("Http request info:"
                + "\nAES-->" + params + "\nurl-->" + url);
        return url;
    }



    /**
     * 获取get请求的链接
     * @param isEncryption 是否需要加密
     */
    public String getGetUrl(boolean isEncryption, Context context, String url, Map<String, Object> getUrlParams) {
        // true delegates to the encrypted builder, so both overloads produce the same URL for that
        // case.
        if(isEncryption){
            return getGetUrl(context,url,getUrlParams);
        }

        // A null map leaves the url unchanged. An empty map still appends a lone "?" or "&". For
        // example, "a/b" with {k: "v"} becomes "a/b?k=v", and "a/b?x=1" with the same map becomes
        // "a/b?x=1&k=v".
        StringBuffer sb = new StringBuffer();
        if (getUrlParams != null) {
            if (!url.contains("?")) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            Iterator<String> it = getUrlParams.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                // Values are not URL-encoded. Null becomes an empty value, and a non-String value
                // throws ClassCastException.
                String value = getUrlParams.get(key) != null ? (String) getUrlParams.get(key) : "";
                sb.append(key).append("=").append(value);
                if (it.hasNext()) {
                    sb.append("&");
                }
            }
        }
        LogUtils.i("params - >" + sb.toString());
        url += sb.toString();
        return url;
    }

}
