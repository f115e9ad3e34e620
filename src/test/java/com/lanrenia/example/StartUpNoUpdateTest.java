package com.lanrenia.example;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When the server offers no update the check fails, and login goes on to its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpNoUpdateTest {

    @Test
    public void withoutAnUpdateLoginOpens() {
        ExampleGame device = new ExampleGame();
        device.launch();
        device.step("click OK");
        device.step("login");
        assertTrue(device.screen().contains("sdk7477_login_account_register"));
    }
}
