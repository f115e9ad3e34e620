/*
 * Checks that with login_fcm on, a newly registered account is held on the real-name screen until
 * it binds an identity, and only then is the login reported to the game.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The real name, forced at login (login_fcm): the screen cannot be left, and binding completes the login. */
@RunWith(RobolectricTestRunner.class)
public class ForcedRealNameAtLoginTest {

    @Test
    public void anUnverifiedLoginWaitsForTheRealNameAndThenReachesTheGame() {
        // Fixes the device clock at hour 12 so the outcome does not depend on when the test runs.
        Minors.clockAt(12);
        StandInServer.set("status.login_fcm", "on");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        Minors.register(device);
        device.step("click sdk7477_save_account_enter");
        // Back must not leave the real-name screen, and no login callback may reach the game yet.
        device.step("back");
        assertTrue(device.screen(), device.screen().contains("\"实名认证\""));
        assertEquals("[InitNotifier.onSuccess]", game.callbacks.toString());

        Minors.verify(device, "张小明", "110101199003074514");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(game.callbacks.get(1), game.callbacks.get(1).startsWith("LoginNotifier.onSuccess uid="));
        assertTrue(device.top() == game);
    }
}
