/*
 * Makes the /app/init request fail once before launch. Init then ends in exactly one failed
 * callback with code 1022, the code the unknown app id also gets.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The switch request (/app/init) fails, so init fails with the app's init code. */
@RunWith(RobolectricTestRunner.class)
public class StartUpSwitchFailureTest {

    @Test
    public void switchFailureEndsInFailed() throws Exception {
        // Set before the game is created, so the request made during launch meets the failure.
        AccountSteps.serverFailsOnce("/app/init", "网络繁忙");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        // The list itself is the assertion message, so a failure shows what did arrive.
        assertEquals(game.callbacks.toString(), 1, game.callbacks.size());
        assertTrue(game.callbacks.get(0).startsWith("InitNotifier.onFailed 1022"));
    }
}
