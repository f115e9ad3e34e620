/*
 * Taps the switch-account button while the automatic login is waiting. After 4 seconds no login
 * callback has been added, and the account login form shows the saved name player05.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginSwitchTest {

    @Test
    public void switchingAccountDuringTheWaitOpensAccountLoginInstead() {
        ExampleGame device = new ExampleGame();
        GameActivity game = AccountSteps.registered(device, "player05", "secret12");
        device.step("reconnection");
        device.step("click 切换账号");
        device.step("wait 4");
        assertEquals(2, game.callbacks.size());
        assertEquals("player05", AccountSteps.text(device, "sdk7477_login_account_account"));
        assertEquals("登录", AccountSteps.text(device, "sdk7477_login_account_login"));
    }
}
