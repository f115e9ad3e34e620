package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** With the privacy switch on, init waits for the player's consent, then asks for the permissions. */
@RunWith(RobolectricTestRunner.class)
public class StartUpPolicyTest {

    @Test
    public void refusingKeepsTheDialogAgreeingGoesOnToThePermissionsAndInit() {
        StandInServer.set("status.privacy_alert_switch", "on");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();

        device.step("click sdk7477_policy_cancel_tv");
        assertEquals("需要同意协议才能继续游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(device.find("sdk7477_policy_confirm_tv").isShown());

        device.step("click sdk7477_policy_confirm_tv");
        assertTrue(device.screen().contains("设备权限使用说明"));
        device.step("click OK");
        assertEquals("[InitNotifier.onSuccess]", game.callbacks.toString());
        assertTrue(SPUtil.get(game, "is_agree_policy", false));

        // the game's own call: consent is kept, the permissions are held, so it agrees at once
        device.step("showPolicy");
        assertEquals("PolicyListener.onAgree", game.callbacks.get(1));
    }
}
