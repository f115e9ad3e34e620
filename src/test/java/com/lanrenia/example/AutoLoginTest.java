package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Test
    public void reconnectionLogsInWithTheSavedAccountAfterItsWaitUnlessTheServerRefuses() throws Exception {
        ExampleGame device = new ExampleGame();
        GameActivity game = AccountSteps.registered(device, "player04", "secret12");
        device.step("reconnection");
        assertEquals("切换账号", AccountSteps.text(device, "sdk7477_auto_login_change_account"));
        // While the wait runs, only the two callbacks from registering exist.
        assertEquals(2, game.callbacks.size());
        device.step("wait 3");
        assertEquals(3, game.callbacks.size());
        assertTrue(game.callbacks.get(2), game.callbacks.get(2).matches("LoginNotifier.onSuccess uid=\\d+ username=player04 auth=\\w+"));
        assertSame(game, device.top());

        // refused: the server's message, then the full login screen
        StandInServer.set("account.closed", "player04");
        device.step("reconnection");
        device.step("wait 3");
        assertEquals("该账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals("登录", AccountSteps.text(device, "sdk7477_login_account_login"));
        assertEquals(3, game.callbacks.size());

        // the user info fails after the auto login: its message, then the full login screen
        StandInServer.set("account.closed", "");
        device.step("back");
        AccountSteps.serverFailsOnce("/user/userinfo", "网络繁忙");
        device.step("reconnection");
        device.step("wait 3");
        assertEquals("网络繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals("登录", AccountSteps.text(device, "sdk7477_login_account_login"));
        assertEquals(3, game.callbacks.size());
    }
}
