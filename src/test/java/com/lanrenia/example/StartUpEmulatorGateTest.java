/*
 * Makes the device look like an emulator through its build fingerprint and has the server report
 * it as not whitelisted. The emulator block message then appears and init never reports to the
 * game.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** An emulator that the server has not whitelisted is blocked. */
@RunWith(RobolectricTestRunner.class)
public class StartUpEmulatorGateTest {

    @Test
    public void anEmulatorOffTheWhitelistIsBlocked() {
        // The fingerprint is set before launch, so the check made during init already sees it.
        ShadowBuild.setFingerprint("generic/sdk_gphone/emu:14");
        StandInServer.set("device.emulator_whitelisted", "false");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        String tips = String.valueOf(((TextView) device.find("tv_tips")).getText());
        assertTrue(tips, tips.startsWith("游戏暂不支持模拟器运行。"));
        // No callback at all: the block keeps init from ending, neither success nor failure.
        assertTrue(game.callbacks.isEmpty());
    }
}
