/*
 * Walks a new phone number through code login. It tries a wrong code, then a right one met by a
 * single failed user-info request, then a fresh code after the clock moves on. The account has no
 * password, so the set-password page follows and its length rule is tried. Codes come from the
 * console captured before the phone screen opens.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void aNewPhoneLogsInWithTheTextedCodeThenSetsAPassword() throws Exception {
        ExampleGame device = new ExampleGame();
        ByteArrayOutputStream console = AccountSteps.console();
        GameActivity game = AccountSteps.phoneScreen(device, "13800000001");
        device.step("type sdk7477_login_phone_code 000000");
        device.step("click sdk7477_login_phone_login");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        device.step("type sdk7477_login_phone_code " + AccountSteps.textedCode(console, "13800000001"));
        AccountSteps.serverFailsOnce("/user/userinfo", "网络繁忙");
        device.step("click sdk7477_login_phone_login");
        assertEquals("网络繁忙", ShadowToast.getTextOfLatestToast());
        // Still one callback: the failed user-info request kept the login from reporting to the
        // game.
        assertEquals(1, game.callbacks.size());
        // The main looper is moved on 60 seconds before a new code is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        device.step("click sdk7477_login_phone_get_code");
        device.step("type sdk7477_login_phone_code {sms}");
        device.step("click sdk7477_login_phone_login");
        // The second callback is the login, so the first comes from before any login.
        assertEquals(2, game.callbacks.size());
        assertTrue(game.callbacks.get(1), game.callbacks.get(1).matches("LoginNotifier.onSuccess uid=\\d+ username=\\w+ auth=\\w+"));

        // no password yet: the set-password page follows
        device.step("type sdk7477_frag_set_pwd_pwd abc12");
        device.step("click sdk7477_frag_set_pwd_commit");
        // abc12 has five characters and is refused; abc123 has six and, typed twice, is accepted.
        assertEquals("请输入6-20位数字和字母", ShadowToast.getTextOfLatestToast());
        device.step("type sdk7477_frag_set_pwd_pwd abc123");
        device.step("type sdk7477_frag_set_pwd_pwd_again abc123");
        device.step("click sdk7477_frag_set_pwd_commit");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(game, device.top());
    }
}
