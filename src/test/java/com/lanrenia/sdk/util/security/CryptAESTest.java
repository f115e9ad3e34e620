/*
 * Builds a GET URL through OkHttpUtil from a stored app id and key, takes the URL-decoded data
 * parameter and decrypts it with CryptAES. The result must be the request's parameters plus appid
 * as JSON. Decrypting with a different 16-character key must not give the same text.
 */
package com.lanrenia.sdk.util.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanrenia.sdk.net.OkHttpUtil;
import com.lanrenia.sdk.net.URLUtil;
import com.lanrenia.welfaresdk.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptAESTest {

    private static final String APP_KEY = "0123456789abcdefTAIL";

    @Test
    public void aRequestsDataDecryptsToItsJsonWithTheAppKeyOnly() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtil.save(context, "7477_appid", "1001");
        SPUtil.save(context, "7477_appkey", APP_KEY);
        Map<String, Object> params = new HashMap<>();
        params.put("username", "player one");
        params.put("password", "p&ss=word+/");

        String url = OkHttpUtil.getInstance().getGetUrl(context, "https://api.gamesdk.example//user/accountLogin", params);
        // The data value runs from just past "&data=" to the end of the URL.
        String data = URLUtil.urlDecode(url.substring(url.indexOf("&data=") + "&data=".length()));

        // Only the first 16 characters of the 20-character key serve as the key here, the length
        // AES-128 needs.
        String json = CryptAES.AES_Decrypt(APP_KEY.substring(0, 16), data);
        JsonObject sent = new Gson().fromJson(json, JsonObject.class);
        assertEquals("player one", sent.get("username").getAsString());
        assertEquals("p&ss=word+/", sent.get("password").getAsString());
        assertEquals("1001", sent.get("appid").getAsString());

        assertNotEquals(json, CryptAES.AES_Decrypt("fedcba9876543210", data));
    }
}
