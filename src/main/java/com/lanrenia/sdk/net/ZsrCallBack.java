/*
 * Turns an OkHttp JSON reply into a typed result for general API requests. The constructor uses
 * reflection to read the subclass's type argument, and onResponse uses that type for Gson. When
 * the reply's code is 1, the data field is parsed to that type and passed on; any other code goes
 * to onError with the server's msg. Network failures, parsing errors and exceptions thrown inside
 * the subclass's onResponse all reach onError wrapped in ZsrException. Callbacks run on OkHttp's
 * threads, not the main thread.
 */
package com.lanrenia.sdk.net;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrenia.sdk.net.bean.BaseSuccessBean;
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
 * 接口回调的封装
 */

public abstract class ZsrCallBack<T> implements Callback {
    /**
     * Resolved once in the constructor and used for every Gson parse in onResponse.
     */
    private Type type;
    private static final String TAG = "ZsrCallBack";

    //抽象方法:错误回调
    public abstract void onError(Exception e);

    public abstract void onResponse(T response);

    /**
     * Works only when the direct superclass carries a concrete type argument, as in new
     * ZsrCallBack<UserBean>() {...}; otherwise it throws.
     */
    public ZsrCallBack() {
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
            // The body is consumed here, so it cannot be read again later in the callback.
            JSONObject jsonObject = new JSONObject(response.body().string());
            LogUtils.i(response.request().url() + " onResponse" + "-->\n" + jsonObject);
            // A missing code reads as 0 and is treated as a failure.
            int code = jsonObject.optInt("code");
            switch (code) {
                case 1: //success 请求成功
                    if (jsonObject.has("data")) {
                        String strData = jsonObject.optString("data");
                        Object obj = gson.fromJson(strData, type);
                        // For BaseSuccessBean results, the top-level msg is copied into the bean
                        // so the subclass gets both.
                        if (obj instanceof BaseSuccessBean) {
                            ((BaseSuccessBean) obj).setMsg(jsonObject.optString("msg"));
                            onResponse((T) obj);
                        } else {
                            // Other result types are parsed again from the same data string and
                            // passed on.
                            onResponse(gson.fromJson(strData, type));
                        }
                    } else {
                        // The unchecked cast only fits when T is String. For any other T, the
                        // subclass's bridge method throws ClassCastException, which the catch
                        // below sends to onError.
                        onResponse((T) jsonObject.optString("msg"));
                    }
                    break;
                default: //failure 请求失败
                    onError(new ZsrException(code, jsonObject.optString("msg")));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(new ZsrException(e));
        }
    }

    private String getAesKey(Context mContext) {
        // First 16 characters of the stored app key; a shorter stored value throws
        // StringIndexOutOfBoundsException.
        String key = SPUtil.get(mContext, "7477_appkey", "").substring(0, 16);
        return key;
    }

}
