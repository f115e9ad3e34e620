/*
 * Turns an OkHttp JSON reply into a typed result for notice requests, and also passes on a notice
 * type string. The constructor uses reflection to find the type argument of the subclass, and
 * onResponse uses that type for Gson. Results and errors come back through the two abstract
 * methods. Network failures, non-success codes and any exception during parsing or inside the
 * subclass callback all end in onError wrapped in ZsrException.
 */
package com.lanrenia.sdk.net;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrenia.sdk.net.helper.ZsrException;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Must be subclassed with a concrete type argument, for example an anonymous new
 * BulletinZsrCallBack<List<Notice>>() {...}, or the constructor throws.
 */
public abstract class BulletinZsrCallBack<T> implements Callback {
    private Type type;
    private static final String TAG = "BulletinZsrCallBack";

    //抽象方法:错误回调
    public abstract void onError(Exception e);

    /**
     * Receives the notice type from the reply, or "0" when the reply has no type field, with the
     * data parsed as T.
     */
    public abstract void onResponse(String type, T response);

    /**
     * Only the direct superclass is inspected, so a subclass of a subclass that is not itself
     * generic throws here.
     */
    public BulletinZsrCallBack() {
        //先得到child构造方法
        Type superclass = getClass().getGenericSuperclass();
        //判断传递过来的是否有泛型
        if (superclass instanceof Class) {
            //如果没有泛型，直接抛出异常。
            throw new RuntimeException("没有写泛型");
        }
        //取出泛型中的类型
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(Call call, IOException e) {
        onError(new ZsrException(e));
    }

    /**
     * 请求响应,读取数据
     */
    @Override
    public void onResponse(Call call, Response response) {
        try {
            Gson gson = new Gson();
            // The body can be read only once, so the whole reply is parsed into one JSONObject
            // here.
            JSONObject jsonObject = new JSONObject(response.body().string());
            LogUtils.i(response.request().url() + " onResponse" + "-->\n" + jsonObject);
            // A missing or non-numeric code reads as 0, which takes the failure branch.
            int code = jsonObject.optInt("code");
            switch (code) {
                case 1: //success 请求成功
                    String noticeType = "0";
                    if (jsonObject.has("type")) {
                        noticeType = jsonObject.optString("type");
                    }
                    if (jsonObject.has("data")) {
                        // An exception thrown by the subclass inside this call is caught below and
                        // reported through onError as well.
                        onResponse(noticeType, gson.fromJson(jsonObject.optString("data"), type));
                    } else {
                        // With no data field, the msg text is handed to Gson as if it were the
                        // payload.
                        onResponse(noticeType, gson.fromJson(jsonObject.optString("msg"), type));
                    }

                    break;
                default: //failure 请求失败
                    onError(new ZsrException(code, jsonObject.optString("msg")));
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            onError(new ZsrException(e));
        }

    }

    private String getAesKey(Context mContext) {
        // Takes the first 16 characters of the stored app key, and throws
        // StringIndexOutOfBoundsException when the stored value is shorter, including when nothing
        // is stored.
        String key = SPUtil.get(mContext, "7477_appkey", "").substring(0, 16);
        return key;
    }
}
