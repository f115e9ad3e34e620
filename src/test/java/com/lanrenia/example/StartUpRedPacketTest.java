/*
 * Turns on the red-packet teaser. After the permission dialog, the teaser shows an amount of 0.30,
 * records that it was shown, and holds init until the give-up button is clicked. The game's own
 * showPolicy call then agrees at once.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The red-packet teaser comes before the policy's agreement and counts down from 5 minutes. */
@RunWith(RobolectricTestRunner.class)
public class StartUpRedPacketTest {

    @Test
    public void theTeaserShowsOnceBeforeInitGoesOn() {
        StandInServer.set("status.welfare_red_alert", "on");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        assertTrue(game.callbacks.isEmpty());
        assertEquals("0.30", String.valueOf(((TextView) device.find("red_packet_amount")).getText()));
        // The shown flag is already saved while the teaser is up, before any of its buttons is
        // clicked.
        assertTrue(SPUtil.get(game, "is_show_redpacket", false));

        device.step("click red_packet_give_up");
        // Giving up is what lets init end with its success.
        assertEquals("[InitNotifier.onSuccess]", game.callbacks.toString());
        device.step("showPolicy");
        // Index 1 follows the init success at index 0.
        assertEquals("PolicyListener.onAgree", game.callbacks.get(1));
    }
}
