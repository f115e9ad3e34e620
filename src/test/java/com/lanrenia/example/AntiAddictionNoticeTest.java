/*
 * Puts the clock at 23 o'clock, registers an account through the Minors helpers and enters the
 * game. After the back key, the screen must show the night-hours notice and no return-to-game
 * button. Tapping the exit must then give exit status 0, an ExitNotifier.onSuccess callback and a
 * started home intent.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A player who is not a verified adult, in the game at night, gets the notice and its exit. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionNoticeTest {

    @Test
    public void atNightTheNoticeLeavesOnlyTheExitWhichReachesTheGamesExitNotifier() {
        // 23 o'clock lies inside the window from 22 to 8 that the notice text names.
        Minors.clockAt(23);
        final ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        Minors.register(device);
        device.step("click sdk7477_save_account_enter");
        assertTrue(game.callbacks.toString(), game.callbacks.get(1).startsWith("LoginNotifier.onSuccess uid="));
        device.step("back");
        String screen = device.screen();
        assertTrue(screen, screen.contains("\"每日22时至次日8时，不会为未成年提供游戏服务\""));
        assertFalse(screen, screen.contains("返回游戏"));

        // Minors.exitStatus runs the tap and returns the status the exit produced; the test
        // expects 0.
        Integer status = Minors.exitStatus(new Runnable() {
            @Override
            public void run() {
                device.find("退出游戏").performClick();
            }
        });
        assertEquals(Integer.valueOf(0), status);
        assertEquals("ExitNotifier.onSuccess", game.callbacks.get(game.callbacks.size() - 1));
        // The exit must hand over to the home screen, seen as the next started activity having the
        // HOME category.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(home), home.hasCategory(Intent.CATEGORY_HOME));
    }
}
