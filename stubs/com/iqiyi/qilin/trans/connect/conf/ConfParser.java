package com.iqiyi.qilin.trans.connect.conf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QiLin trans SDK's ConfParser: reads a cloud configuration body, a JSON object
 * with "code", "msg" and "data", into a ConfResult. A body that is not such an object throws, and
 * a missing code stays -1.
 */
public class ConfParser {

    public void parse(String json, ConfResult result) throws JSONException {
        JSONObject obj = new JSONObject(json);
        result.setCode(obj.optInt("code", -1));
        result.setMessage(obj.optString("msg"));
        result.setConfInfo(obj.optString("data"));
    }
}
