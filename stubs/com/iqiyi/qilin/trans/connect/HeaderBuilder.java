package com.iqiyi.qilin.trans.connect;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the QiLin trans SDK's HeaderBuilder: collects the request headers of a
 * CloudConfTask, in the order they are added.
 */
public class HeaderBuilder {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
