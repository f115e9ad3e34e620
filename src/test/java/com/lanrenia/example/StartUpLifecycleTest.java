/*
 * Registers and enters the game so the float ball appears, then drives the game activity's
 * lifecycle by hand through device.stack. Pausing hides the ball, and resuming brings it back.
 * Pausing, stopping and destroying in turn leaves the SDK logged out.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrenia.sdk.SDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's resume, pause and destroy reach the float ball and the login state. */
@RunWith(RobolectricTestRunner.class)
public class StartUpLifecycleTest {

    @Test
    public void resumeShowsTheFloatBallPauseHidesItDestroyEndsTheSession() {
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        device.step("login");
        device.step("click cb_protocol");
        device.step("click sdk7477_login_account_register");
        device.step("click sdk7477_save_account_enter");
        assertTrue(device.screen().contains("sdk7477_img_floatball"));

        // stack.get(0) is the bottom of the stack, the game activity. settle lets posted view
        // changes land before the screen is read.
        device.stack.get(0).pause();
        device.settle();
        assertFalse(device.screen().contains("sdk7477_img_floatball"));

        device.stack.get(0).resume();
        device.settle();
        assertTrue(device.screen().contains("sdk7477_img_floatball"));

        // The calls follow Android's order, pause then stop then destroy, and no settle is needed
        // because the login flag is read directly.
        device.stack.get(0).pause().stop().destroy();
        assertFalse(SDKConfig.getInternal().isLogin);
    }
}
