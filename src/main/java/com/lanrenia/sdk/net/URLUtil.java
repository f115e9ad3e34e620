/*
 * Static helpers for URL strings: reading the last path segment, building and parsing query
 * strings, and URL encoding or decoding in UTF-8. None of these helpers encode values while
 * building or parsing a query.
 */
package com.lanrenia.sdk.net;

import com.lanrenia.welfaresdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class URLUtil {

    /**
     * Returns the last path segment without its query. For example, "h/a/pay?x=1" gives "pay", and
     * "h/a/b/" gives "b" because split drops trailing empty strings.
     */
    public static String urlPathParse(String url) {
        String[] segments = url.split("/");
        String lastSegment = segments[segments.length - 1];
        String[] pathAndQuery = lastSegment.split("\\?");
        return pathAndQuery[0];
    }

    /**
     * Joins entries in the map's iteration order, prefixing the first with "?". Returns null for a
     * null or empty map, not "".
     */
    public static String map2get(Map<String, String> paramsMap) {
        StringBuffer sb = new StringBuffer();
        if (paramsMap != null && paramsMap.size() > 0) {
            int i = 0;
            for (String key : paramsMap.keySet()) {
                if (i == 0) {
                    sb.append("?" + key);
                    sb.append("=" + paramsMap.get(key));
                } else {
                    sb.append("&" + key);
                    sb.append("=" + paramsMap.get(key));
                }
                i = i + 1;
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * 链接拼接 (非map格式)
     */
    public static String string2get(String... strs) {
        // Takes keys and values in alternating order with no base URL, so an odd count throws. For
        // example, ("a","1","b","2") gives "a=1&b=2".
        if (strs == null || strs.length <= 0 || strs.length % 2 != 0) {
            throw new ClassCastException("strs not complete");
        }
        StringBuffer sb = new StringBuffer();
        sb.append(strs[0]);
        for (int i = 1; i < strs.length; i++) {
            if ((i + 1) % 2 == 0 && i != strs.length - 1) {
                sb.append("=" + strs[i] + "&");
            } else if (i == strs.length - 1) {
                sb.append("=" + strs[i]);
            } else {
                sb.append(strs[i]);
            }
        }
        return sb.toString();
    }

    public static Map<String, String> url2map(String url) {
        // A null or empty url throws ClassCastException. A url without a query gives an empty map.
        if (!(url == null || url.length() <= 0)) {
            Map<String, String> result = new HashMap<>();
            if (url.indexOf("?") < 0) {
                return result;
            }
            // Splits on every "=", so "k=a=b" stores "b"... only the first piece after the key,
            // "a". A pair with no value, such as "k" or "k=", throws
            // ArrayIndexOutOfBoundsException.
            String[] pairs = url.substring(url.indexOf("?") + 1, url.length()).split("&");
            for (int i = 0; i < pairs.length; i++) {
                String[] pair = pairs[i].split("=");
                result.put(pair[0], pair[1]);
            }
            return result;
        }
        throw new ClassCastException("url not complete");
    }

    /**
     * 自动处理URLEncoder编码
     */
    public static String urlEncode(String s) {
        try {
            // UTF-8 is a required charset on Java, so the fallback string below is only a guard.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e.getMessage());
            return "URLEncoder Fail";
        }
    }

    /**
     * 自动处理URLDecoder解码
     */
    public static String urlDecode(String s) {
        try {
            // Same UTF-8 decoding, returning a fixed message string instead of throwing on
            // failure.
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e.getMessage());
            return "URLDecoder Fail";
        }
    }

}
