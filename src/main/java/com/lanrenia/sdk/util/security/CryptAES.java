/*
 * Encrypts and decrypts strings. Plaintext is taken as UTF-8, encrypted with AES using the key
 * string's UTF-8 bytes, and Base64-encoded; decryption reverses each step. Both methods catch
 * every exception, log it through LogUtils and return null.
 */
package com.lanrenia.sdk.util.security;

import android.util.Base64;

import com.lanrenia.welfaresdk.utils.LogUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密(AES/ECB/PKCS5Padding，UTF-8，密文为 Base64)。
 * 请求的 data 与 /app/init 的返回都用它，密钥为 app key 的前 16 个字符。
 */
public class CryptAES {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 加密，失败返回 null
     */
    public static String AES_Encrypt(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key's UTF-8 bytes must be 16, 24 or 32 long; any other length makes init throw,
            // and the method returns null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            // NO_WRAP yields a single line with no line breaks.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("AES_Encrypt: " + e.getMessage());
            return null;
        }
    }

    /**
     * 解密，密钥不对或密文无效时返回 null
     */
    public static String AES_Decrypt(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            // DEFAULT decoding also accepts Base64 that contains line breaks.
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), UTF_8);
        } catch (Exception e) {
            LogUtils.e("AES_Decrypt: " + e.getMessage());
            return null;
        }
    }
}
