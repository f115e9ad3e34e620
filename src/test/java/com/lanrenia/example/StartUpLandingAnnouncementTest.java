/*
 * Turns on the type 1 announcement, which opens a web screen titled with the update notice while
 * init waits. Leaving it through the action bar's back button returns to the game activity and
 * ends init with one success.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The landing-page announcement opens as a web screen; going back from it ends init. */
@RunWith(RobolectricTestRunner.class)
public class StartUpLandingAnnouncementTest {

    @Test
    public void theLandingPageEndsInitWhenLeft() {
        StandInServer.set("status.nav_publish", "on");
        StandInServer.set("notice.type", "1");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        assertTrue(device.screen().contains("更新公告"));
        assertTrue(game.callbacks.isEmpty());
        device.step("click sdk7477_action_bar_back");
        assertEquals("[InitNotifier.onSuccess]", game.callbacks.toString());
        // == checks identity: the web screen is gone and the game's own activity is on top again.
        assertTrue(device.top() == game);
    }
}
