package com.lanrenia.login_core;

/**
 * Settings shared by the sign-in and share channels. TposHelper.init sets the WeChat app id.
 */
public class LoginConfig {
    public static String WE_CHAT_APP_ID;
}
