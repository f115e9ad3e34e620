/*
 * With nav_publish on, registers a first account and checks that the notice shown after login sits
 * over the game activity itself, and that closing it leaves the game with no iv_close view on
 * screen.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertTrue;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account's announcement after login shows over the game, and closing it returns to the game. */
@RunWith(RobolectricTestRunner.class)
public class LoginNoticeTest {

    @Test
    public void theAccountsNoticesShowOverTheGameAfterLogin() {
        StandInServer.set("status.nav_publish", "on");
        ExampleGame device = new ExampleGame();
        device.launch();
        device.step("click OK");
        // This iv_close closes what init put up, before login; the iv_close clicked further down
        // belongs to the login notice.
        device.step("click iv_close");
        device.step("login");
        device.step("click cb_protocol");
        device.step("click sdk7477_login_account_register");
        device.step("click sdk7477_save_account_enter");
        String screen = device.screen();
        assertTrue(screen, screen.startsWith("[screen] GameActivity") && screen.contains("开服活动"));

        device.step("click iv_close");
        screen = device.screen();
        assertTrue(screen, screen.startsWith("[screen] GameActivity") && !screen.contains("iv_close"));
    }
}
