/*
 * Registers an account, logs out, and follows the forgot-password link from the login page to a
 * web page whose URL must point at the ModifyPwd address.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void forgotPasswordOpensTheResetPage() {
        ExampleGame device = new ExampleGame();
        AccountSteps.registered(device, "player02", "secret12");
        device.step("logout");
        device.step("click sdk7477_login_account_forget");
        assertEquals("忘记密码", AccountSteps.text(device, "sdk7477_action_bar_title"));
        String url = AccountSteps.webUrl(device);
        // Only the address before the query is fixed here; the query string is not checked.
        assertTrue(url, url.startsWith("https://api.sdk.example/Openapi/ModifyPwd/index?"));
    }
}
