/*
 * With regster_fcm on, a new phone number that logs in with its texted code is held at the
 * real-name form, and the login callback reaches the game only after the name and ID number are
 * bound.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterTest {

    @Test
    public void aNewPhoneGivesItsRealNameThenEntersTheGame() {
        StandInServer.set("status.regster_fcm", "on");
        ExampleGame device = new ExampleGame();
        ByteArrayOutputStream console = AccountSteps.console();
        GameActivity game = AccountSteps.phoneScreen(device, "13800000002");
        device.step("type sdk7477_login_phone_code " + AccountSteps.textedCode(console, "13800000002"));
        device.step("click sdk7477_login_phone_login");
        // One callback: the code login alone does not report to the game while the real name is
        // still owed.
        assertEquals(1, game.callbacks.size());
        device.step("type sdk7477_real_name Zhang San");
        device.step("type sdk7477_real_id_card 110101199003074514");
        device.step("click sdk7477_real_name_bind");
        assertEquals(2, game.callbacks.size());
        assertTrue(game.callbacks.get(1), game.callbacks.get(1).matches("LoginNotifier.onSuccess uid=\\d+ username=\\w+ auth=\\w+"));
    }
}
