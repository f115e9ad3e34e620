package com.lanrenia.sdk.net;

import java.util.Map;

public class HttpUtil {

    /**
     * Appends the params to the url as a query, after "?" or, when the url has a query already,
     * after "&". Keys and values are URL-encoded, and a null value becomes empty.
     */
    public static String spliceUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(sb.indexOf("?") < 0 ? "?" : "&");
            sb.append(URLUtil.urlEncode(entry.getKey())).append("=");
            sb.append(entry.getValue() == null ? "" : URLUtil.urlEncode(entry.getValue()));
        }
        return sb.toString();
    }
}
