/*
 * Drives the game activity's unreal entry points after the first dialog is confirmed. Support
 * checks and direct invokes return their values at once, and SDK results that arrive later, such
 * as init's, are handed to the engine's callback holder rather than the game's callback list. No
 * native engine is loaded under Robolectric, so each result handed over is logged once under the
 * FNSDK tag as "java call Unreal native error", which nativeMissing counts.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrenia.sdk.ui.SDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The Unreal bridge reaches the SDK; results go to the engine, which is absent here. */
@RunWith(RobolectricTestRunner.class)
public class UnrealBridgeTest {

    @Test
    public void theBridgeCallsTheSdkAndHandsResultsToTheEngine() {
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        assertTrue(game.unrealIsSupport("login"));
        assertFalse(game.unrealIsSupport("share"));
        assertEquals("1.0.12", game.unrealInvoke("getSDKVersion", ""));
        // login gives null until init has run; after init the same call gives an empty string and
        // opens SDKActivity.
        assertNull(game.unrealInvoke("login", ""));   // before init
        assertNull(game.unrealInvoke("share", "")); // unknown

        // Both counts are taken before init, so the checks below compare deltas rather than
        // totals.
        int before = game.callbacks.size();
        int logged = nativeMissing();
        device.step("unreal.init");
        // the result went to the engine's back holder (logged, no native engine), not the game
        assertEquals(before, game.callbacks.size());
        assertEquals(logged + 1, nativeMissing());

        // A malformed JSON argument and a pay payload with an empty role both come back as null.
        assertNull(game.unrealInvoke("reportRoleData", "{"));
        assertNull(game.unrealInvoke("pay", "{\"role\":{}}"));
        assertEquals("", game.unrealInvoke("login", ""));
        device.settle();
        assertEquals(SDKActivity.class, device.top().getClass());
    }

    /**
     * Counts every matching line logged so far, so callers compare two readings rather than expect
     * a fixed number.
     */
    private static int nativeMissing() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FNSDK")) {
            n += item.msg.contains("java call Unreal native error") ? 1 : 0;
        }
        return n;
    }
}
