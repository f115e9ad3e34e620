/*
 * Sets the Minors clock with 12, turns the addiction switch on and registers through Minors, so
 * login meets the teen-mode notice. Its enter-game button logs in without verification. After
 * logout, logging in again and choosing real-name verification binds the given name and ID and
 * logs in once more.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** With addiction_switch on, an unverified login meets the teen-mode notice and its two buttons. */
@RunWith(RobolectricTestRunner.class)
public class TeenModeTest {

    @Test
    public void enterGameLogsInInTeenModeAndRealNameLogsInVerified() {
        Minors.clockAt(12);
        StandInServer.set("status.addiction_switch", "on");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        Minors.register(device);
        device.step("click sdk7477_save_account_enter");
        device.step("back");
        assertTrue(device.screen(), device.screen().contains("\"青少年模式\""));
        // Only the init success so far: registering alone has not logged in.
        assertEquals(1, game.callbacks.size());

        device.step("click 进入游戏");
        // Entering teen mode gives the login success at index 1 and returns to the game activity.
        assertTrue(game.callbacks.toString(), game.callbacks.get(1).startsWith("LoginNotifier.onSuccess uid="));
        assertTrue(device.top() == game);

        device.step("logout");
        device.step("click account_login_cb");
        device.step("click sdk7477_login_account_login");
        device.step("click 实名认证");
        Minors.verify(device, "张小明", "110101199003074514");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The second login success is at index 3, one past the entry that the logout step adds.
        assertTrue(game.callbacks.toString(), game.callbacks.get(3).startsWith("LoginNotifier.onSuccess uid="));
        assertTrue(device.screen(), device.top() == game);
    }
}
