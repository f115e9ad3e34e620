/*
 * Launches normally, clears the callbacks, then calls init with null. The failure with code 1001
 * must reach the game, and SDKYXException must still be thrown to the caller.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrenia.sdk.SDKYXException;
import com.lanrenia.sdk.api.SDKYX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Init with no activity is reported to the game, then thrown. */
@RunWith(RobolectricTestRunner.class)
public class StartUpNullActivityTest {

    @Test
    public void aNullActivityFailsAndThrows() {
        GameActivity game = new ExampleGame().launch();
        // Cleared so that index 0 is the failure from the null call, not the launch's own init
        // result.
        game.callbacks.clear();
        try {
            SDKYX.getInstance().init(null);
            // Reached only if init returns without throwing.
            fail();
        } catch (SDKYXException e) {
            assertTrue(game.callbacks.get(0).startsWith("InitNotifier.onFailed 1001"));
        }
    }
}
