package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server knows no such app, so there is no app info and init fails with its code. */
@RunWith(RobolectricTestRunner.class)
public class StartUpInitFailureTest {

    @Test
    public void appInfoFailureEndsInFailedWithItsCode() {
        StandInServer.set("app_id", "9999");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        assertEquals(1, game.callbacks.size());
        assertTrue(game.callbacks.get(0).startsWith("InitNotifier.onFailed 1022"));
    }
}
