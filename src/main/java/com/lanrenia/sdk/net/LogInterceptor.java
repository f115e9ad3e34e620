package com.lanrenia.sdk.net;

import com.lanrenia.welfaresdk.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the status of its response. The body is left unread for the callback.
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.i("--> " + request.method() + " " + request.url());
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        LogUtils.i("<-- " + response.code() + " " + request.url() + " ("
                + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
