/*
 * After a logout, the account login page shows the last account name, and a second logout gives
 * the not-logged-in toast. Login is refused without the agreement tick and with a wrong password.
 * A one-time server failure shows its message, and neither refusal nor failure adds a callback.
 * The next attempt succeeds and returns to the game.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Test
    public void logoutShowsAccountLoginWhichNeedsTheAgreementAndTheRightPassword() throws Exception {
        ExampleGame device = new ExampleGame();
        GameActivity game = AccountSteps.registered(device, "player01", "secret12");
        // Index 1 is the login-success callback from registration.
        String success = game.callbacks.get(1);

        device.step("logout");
        assertEquals("LogoutNotifier.onSuccess", game.callbacks.get(2));
        assertEquals("player01", AccountSteps.text(device, "sdk7477_login_account_account"));
        device.step("logout");
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());

        device.step("click sdk7477_login_account_login");
        assertEquals("请先同意《服务与隐私协议》", ShadowToast.getTextOfLatestToast());
        device.step("click account_login_cb");
        device.step("type sdk7477_login_account_password wrong123");
        device.step("click sdk7477_login_account_login");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(3, game.callbacks.size());

        device.step("type sdk7477_login_account_password secret12");
        // The interceptor answers the next userinfo request with code 0 and this message, and the
        // toast shows that message.
        AccountSteps.serverFailsOnce("/user/userinfo", "网络繁忙");
        device.step("click sdk7477_login_account_login");
        assertEquals("网络繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals(3, game.callbacks.size());
        device.step("click sdk7477_login_account_login");
        assertEquals(4, game.callbacks.size());
        // Only the part before " auth=" is compared, because the auth part differs between the two
        // logins.
        assertTrue(game.callbacks.get(3), game.callbacks.get(3).startsWith(success.substring(0, success.indexOf(" auth="))));
        assertSame(game, device.top());
    }
}
