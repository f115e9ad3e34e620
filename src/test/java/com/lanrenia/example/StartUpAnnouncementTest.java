/*
 * Turns on the rich-text announcement and checks that it holds init back until closed. It ticks
 * the box that skips the notice for the rest of the day, then runs init again on the same
 * activity. The notice then stays hidden and init ends without waiting for it.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrenia.sdk.api.SDKYX;
import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rich-text launch announcement; "not again today" skips it on the next start. */
@RunWith(RobolectricTestRunner.class)
public class StartUpAnnouncementTest {

    @Test
    public void theNoticeEndsInitAndIsNotShownAgainToday() {
        // Both settings are needed: publishing on, and type 2, which selects the rich-text notice
        // in place of the landing page (1) or image (3).
        StandInServer.set("status.nav_publish", "on");
        StandInServer.set("notice.type", "2");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        assertTrue(device.screen().contains("开服活动"));
        assertTrue(game.callbacks.isEmpty());

        // The box is ticked before the close, so the close carries the skip choice.
        device.step("click sdk7477_dont_reminds_today");
        device.step("click iv_close");
        assertEquals("[InitNotifier.onSuccess]", game.callbacks.toString());
        assertTrue(device.top() == game);

        SDKYX.getInstance().init(game);
        // settle lets the work queued by the second init run before the screen is read.
        device.settle();
        assertFalse(device.screen().contains("开服活动"));
        // The second init adds its own success straight away, since no notice holds it back.
        assertEquals(2, game.callbacks.size());
    }
}
