/*
 * Walks one registration form through its rejections in order: the agreement box, a name already
 * in use, a bad name format, a bad password format, and last a failure after registering succeeds.
 * Each rejection is read from the latest toast or from the error text view. The callback count
 * stays at the 3 the game already had, so no rejection reaches the game.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest {

    @Test
    public void registrationNeedsTheAgreementValidFieldsAndAFreeName() throws Exception {
        ExampleGame device = new ExampleGame();
        // The first account exists only so that registering the same name again collides with it.
        GameActivity game = AccountSteps.registered(device, "takenname1", "secret12");
        device.step("logout");
        device.step("click ll_switch_register");
        device.step("type sdk7477_login_account_account takenname1");
        device.step("type sdk7477_login_account_psd secret12");
        device.step("click sdk7477_login_account_register");
        // The agreement box is still unticked, so the click is refused before the name is checked
        // at all.
        assertEquals("请先勾选用户协议！", ShadowToast.getTextOfLatestToast());
        device.step("click cb_protocol");
        device.step("click sdk7477_login_account_register");
        assertEquals("账户已存在，请输入其他账号信息", AccountSteps.text(device, "sdk7477_account_exist_tv"));
        // "ab_123456" has an underscore, which is neither digit nor letter, so the format message
        // comes up even though the length is within 6 to 32.
        device.step("type sdk7477_login_account_account ab_123456");
        device.step("click sdk7477_login_account_register");
        assertEquals("账号格式错误，请输入6-32位的数字和字母组合", AccountSteps.text(device, "sdk7477_account_exist_tv"));
        device.step("type sdk7477_login_account_account freename1");
        // "12345" is five characters, one short of the six the message asks for, while the name is
        // now free and well formed.
        device.step("type sdk7477_login_account_psd 12345");
        device.step("click sdk7477_login_account_register");
        assertEquals("密码格式错误，请输入6-32位的数字和字母组合", AccountSteps.text(device, "sdk7477_account_exist_tv"));
        assertEquals(game.callbacks.toString(), 3, game.callbacks.size());

        // registered, but the user info fails: its message, and the game is not entered
        device.step("type sdk7477_login_account_psd secret12");
        // The failure is set only for the user info request, so registration goes through and the
        // request after it fails.
        AccountSteps.serverFailsOnce("/user/userinfo", "网络繁忙");
        device.step("click sdk7477_login_account_register");
        assertEquals("网络繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals(game.callbacks.toString(), 3, game.callbacks.size());
    }
}
