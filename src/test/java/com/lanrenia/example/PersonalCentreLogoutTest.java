/*
 * Registers player03, opens the personal centre through the float ball's parent, taps the grid's
 * first cell and logs out; the logout callback comes last and the SDK login screen returns with
 * the account name filled in.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.lanrenia.sdk.ui.SDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreLogoutTest {

    @Test
    public void theLogoutRowOfThePersonalCentreLogsOut() {
        ExampleGame device = new ExampleGame();
        GameActivity game = AccountSteps.registered(device, "player03", "secret12");
        ((View) device.find("sdk7477_fl_floatball").getParent()).performClick();
        device.settle();
        GridView grid = (GridView) device.find("sdk7477_personal_center_grid");
        // Position 0 is tapped on the grid directly; the account page it opens holds the logout
        // button.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        device.step("click sdk7477_account_logout");
        assertEquals("LogoutNotifier.onSuccess", game.callbacks.get(game.callbacks.size() - 1));
        assertTrue(device.top() instanceof SDKActivity);
        assertEquals("player03", AccountSteps.text(device, "sdk7477_login_account_account"));
    }
}
