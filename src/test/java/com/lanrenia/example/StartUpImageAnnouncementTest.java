/*
 * Turns on the type 3 announcement and checks that the notice view holds a drawable while init is
 * still waiting. Closing the notice must deliver exactly one init success.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image announcement shows the server's image; closing it ends init. */
@RunWith(RobolectricTestRunner.class)
public class StartUpImageAnnouncementTest {

    @Test
    public void theImageNoticeEndsInitWhenClosed() {
        StandInServer.set("status.nav_publish", "on");
        StandInServer.set("notice.type", "3");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        // A non-null drawable shows the server's image was loaded into the view by the time it is
        // read.
        assertNotNull(((ImageView) device.find("iv_notice")).getDrawable());
        assertTrue(game.callbacks.isEmpty());
        device.step("click iv_close");
        // The list holds only that success, so closing produced no other callback.
        assertEquals("[InitNotifier.onSuccess]", game.callbacks.toString());
    }
}
