/*
 * Opens the SDK's login screen over the game, then calls SDKYX.closeAllFragment and checks that
 * the game activity is back on top. It also checks the version string SDKYX reports.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lanrenia.sdk.api.SDKYX;
import com.lanrenia.sdk.ui.SDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The caller utilities; closeAllFragment closes the SDK's screens down to the game. */
@RunWith(RobolectricTestRunner.class)
public class CloseAllFragmentTest {

    @Test
    public void closeAllFragmentLeavesTheGameOnTop() {
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        device.step("login");
        assertEquals(SDKActivity.class, device.top().getClass());

        SDKYX.getInstance().closeAllFragment();
        // settle lets the close take effect before the top activity is checked.
        device.settle();
        assertSame(game, device.top());
        assertEquals("1.0.12", SDKYX.getSDKVersion());
    }
}
