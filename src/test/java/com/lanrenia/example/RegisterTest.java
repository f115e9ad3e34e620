/*
 * Launches the game and lets the login screen offer a generated name and password, then registers
 * them. It checks that the saved-account screen shows the same pair and that entering the game
 * reports one login success. A second login must repeat that success exactly, with the game
 * activity still on top.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void aFirstLoginRegistersTheOfferedAccountAndALaterLoginGivesTheSameResult() {
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        device.step("login");
        String name = AccountSteps.text(device, "sdk7477_login_account_account");
        String password = AccountSteps.text(device, "sdk7477_login_account_psd");
        // The offered pair looks like "abcd12345" and "ab1234": four lowercase letters and five
        // digits, then two letters and four digits.
        assertTrue(name + " " + password, name.matches("[a-z]{4}\\d{5}") && password.matches("[a-z]{2}\\d{4}"));
        device.step("click cb_protocol");
        device.step("click sdk7477_login_account_register");
        assertEquals(name, AccountSteps.text(device, "sdk7477_save_account_account"));
        assertEquals(password, AccountSteps.text(device, "sdk7477_save_account_pwd"));
        device.step("click sdk7477_save_account_enter");
        // The init success sits at index 0, so the login success is at index 1.
        assertEquals(2, game.callbacks.size());
        String success = game.callbacks.get(1);
        // The auth token must be at least 16 word characters.
        assertTrue(success, success.matches("LoginNotifier.onSuccess uid=\\d+ username=" + name + " auth=\\w{16,}"));
        assertSame(game, device.top());

        device.step("login");
        // The later login adds an entry equal to the first, so the uid and token are unchanged.
        assertEquals(success, game.callbacks.get(2));
        assertSame(game, device.top());
    }
}
