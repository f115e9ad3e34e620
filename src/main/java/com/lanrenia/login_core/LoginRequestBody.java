package com.lanrenia.login_core;

/**
 * What a sign-in asks for. The WeChat sign-in needs nothing beyond the app id in LoginConfig.
 */
public class LoginRequestBody {
}
