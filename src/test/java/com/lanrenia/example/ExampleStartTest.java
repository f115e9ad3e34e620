/*
 * Launches the example game, confirms the first dialog with OK, and checks that init success is
 * the only callback the game has recorded.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleStartTest {

    @Test
    public void theExampleStartReachesInitSuccess() {
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        assertEquals("[InitNotifier.onSuccess]", game.callbacks.toString());
    }
}
