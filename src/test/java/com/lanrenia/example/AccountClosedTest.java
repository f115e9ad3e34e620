/*
 * Registers player07, then marks that account closed through StandInServer. Starting the
 * user-status task must log the player out with the account-closed toast. A later login step shows
 * SDKActivity and fires no further callback.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrenia.sdk.helper.UserHelper;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountClosedTest {

    @Test
    public void anAccountTheServerReportsClosedIsLoggedOut() {
        ExampleGame device = new ExampleGame();
        GameActivity game = AccountSteps.registered(device, "player07", "secret12");
        StandInServer.set("account.closed", "player07");
        // the poll a login starts: its first round runs at once on its own timer thread
        UserHelper.getInstance().startUserStatusTask();
        // Registration leaves two callbacks; the loop waits for the third, the logout, with at
        // most 50 settles.
        for (int i = 0; i < 50 && game.callbacks.size() < 3; i++) {
            device.settle();
        }
        assertEquals("LogoutNotifier.onSuccess", game.callbacks.get(game.callbacks.size() - 1));
        assertEquals("该账号已注销", ShadowToast.getTextOfLatestToast());
        device.step("login");
        assertTrue(device.top() instanceof SDKActivity);
        // The login screen opened without adding a callback.
        assertEquals(3, game.callbacks.size());
    }
}
