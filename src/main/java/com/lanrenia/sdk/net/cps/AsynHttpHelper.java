package com.lanrenia.sdk.net.cps;

import com.lanrenia.sdk.net.OkHttpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AsynHttpHelper {

    /**
     * An asynchronous GET with the params as a plain query (String values), through the client
     * that OkHttpUtil set up. The callback gets the body text, on OkHttp's thread.
     */
    public static void get(final String url, Map params, final ResultCallback callback) {
        OkHttpUtil.getInstance().sendGetWithoutEncrypt(null, url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(url, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    callback.onResponse(url, response.body().string());
                } catch (IOException e) {
                    callback.onFailure(url, e);
                }
            }
        });
    }
}
