package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.lanrenia.sdk.impl.SDKImpl;
import com.lanrenia.sdk.util.permission.PermissionActivity;
import com.lanrenia.welfaresdk.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A refused permission request still lets the game go on; a denial forwarded by the
 * game stops the SDK from asking again for 24 hours.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpPermissionRuleTest {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE};

    @Test
    public void aDenialWaitsADayBeforeTheNextRequest() {
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click Cancel");
        assertEquals("[InitNotifier.onSuccess]", game.callbacks.toString());

        device.step("showPolicy");
        assertTrue(device.top() instanceof PermissionActivity);
        device.step("click Cancel");
        assertEquals("PolicyListener.onAgree", game.callbacks.get(1));

        // the game forwards a denial of the SDK's request: the time is kept, the listener agrees
        long before = System.currentTimeMillis();
        game.onRequestPermissionsResult(SDKImpl.PERMISSION_CODE, PERMISSIONS, new int[]{-1, 0});
        assertEquals(3, game.callbacks.size());
        long denied = SPUtil.get(game, SDKImpl.POLICY_REQUEST_TIME, -1L);
        assertTrue(denied >= before && denied <= System.currentTimeMillis());
        // another request code is not the SDK's
        game.onRequestPermissionsResult(7, PERMISSIONS, new int[]{-1, -1});
        assertEquals(3, game.callbacks.size());

        device.step("showPolicy");
        assertFalse(device.top() instanceof PermissionActivity);
        assertEquals(4, game.callbacks.size());

        // a day and an hour after the denial the SDK asks again
        SPUtil.save(game, SDKImpl.POLICY_REQUEST_TIME, System.currentTimeMillis() - Duration.ofHours(25).toMillis());
        device.step("showPolicy");
        assertTrue(device.top() instanceof PermissionActivity);
    }
}
