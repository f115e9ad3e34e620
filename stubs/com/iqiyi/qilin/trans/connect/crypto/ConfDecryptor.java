package com.iqiyi.qilin.trans.connect.crypto;

/**
 * Stand-in for the QiLin trans SDK's ConfDecryptor: decrypts the stored cloud configuration. This
 * build fetches and stores none (see ConfStore), so there is nothing to decrypt and it answers
 * null; TransLogger then keeps its default log size.
 */
public class ConfDecryptor {

    public static String decrypt(String data, String key) {
        return null;
    }
}
