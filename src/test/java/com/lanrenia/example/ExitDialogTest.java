/*
 * Drives the exit dialog twice after a registered account has reported its role: the first pass
 * cancels and leaves the activity running, the second confirms, tells the game and finishes it.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exit dialog; back to the game cancels, exit tells the game and ends the app. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void backToGameCancelsAndExitEndsTheApp() {
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        RoleReportTest.steps(device, RoleReportTest.REGISTER);
        device.step("exit");
        assertTrue(device.screen(), device.screen().contains("您确定要退出？"));
        device.step("click 返回游戏");
        assertEquals("ExitNotifier.onCancel", game.callbacks.get(game.callbacks.size() - 1));
        // Cancel must not end the app, so the second exit below reopens the same dialog.
        assertTrue(!game.isFinishing());

        device.step("exit");
        device.step("click 确定退出");
        assertEquals("ExitNotifier.onSuccess", game.callbacks.get(game.callbacks.size() - 1));
        // The exit must also have been reported with the registered account's uid.
        assertTrue(RoleReportTest.agentHeard("\"event\":\"exit\"", "\"uid\":\"100001\""));
        assertTrue(game.isFinishing());
    }
}
