/*
 * A minor registers under regster_fcm with the clock fixed by Minors.clockAt and no play time
 * left. After entering the game the limit notice shows, and tapping its confirm ends the process
 * with status 0.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The real name forced at register (regster_fcm) for a minor, then the play-time limit: once
 * the play time the server grants is used up, the confirm dialog ends the game.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTimeLimitTest {

    @Test
    public void aMinorRegistersWithARealNameAndIsSentOffWhenThePlayTimeIsUsedUp() {
        Minors.clockAt(12);
        StandInServer.set("status.regster_fcm", "on");
        // Zero seconds left means the limit notice appears as soon as the game is entered.
        StandInServer.set("minor.remain_seconds", "0");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        Minors.register(device);
        Minors.verify(device, "李小红", "110101201501010011");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(device.screen(), device.screen().contains("注册成功"));

        device.step("click sdk7477_save_account_enter");
        assertTrue(game.callbacks.toString(), game.callbacks.get(1).startsWith("LoginNotifier.onSuccess uid="));
        assertTrue(device.top() == game);
        String screen = device.screen();
        assertTrue(screen, screen.contains("不在未成年可登录时间范围内，请下线休息。"));

        // Back does not dismiss the notice; only the confirm button ends it.
        device.step("back");
        assertTrue(device.screen().contains("不在未成年可登录时间范围内"));
        // exitStatus runs the tap and returns the status the process exits with.
        Integer status = Minors.exitStatus(new Runnable() {
            @Override
            public void run() {
                device.find("sdk7477_confirm_tv").performClick();
            }
        });
        assertEquals(Integer.valueOf(0), status);
    }
}
