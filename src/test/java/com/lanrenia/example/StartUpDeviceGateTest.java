/*
 * Marks the device abnormal on the server and then drives the block dialog. Its text carries an
 * error code, and the copy button puts exactly that code on the clipboard. The contact panel opens
 * and closes, and the exit button kills the process. No init callback reaches the game at any
 * point.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Process;
import android.widget.TextView;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The server reports the device as abnormal; the block dialog keeps init from ending. */
@RunWith(RobolectricTestRunner.class)
public class StartUpDeviceGateTest {

    @Test
    public void anAbnormalDeviceIsBlockedWithItsCode() {
        StandInServer.set("device.abnormal", "true");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        // String.valueOf turns the CharSequence into a String for startsWith and substring.
        String tips = String.valueOf(((TextView) device.find("tv_tips")).getText());
        assertTrue(tips, tips.startsWith("设备异常，请联系客服上报您的错误编码："));
        // The code is everything after the full-width colon "：", which ends the fixed prefix. An
        // ASCII ':' would not be found here.
        String code = tips.substring(tips.indexOf('：') + 1);
        assertTrue(game.callbacks.isEmpty());

        device.step("click tv_copy");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text must match the code cut from the dialog character for character.
        assertEquals(code, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        device.step("click tv_contact_us");
        assertTrue(device.screen().contains("客服QQ群：Example Players"));
        device.step("click tv_contact_close");
        assertFalse(device.screen().contains("客服QQ群"));

        device.find("tv_exit").performClick();
        // ShadowProcess only records the kill, so the test keeps running and can still assert
        // afterwards.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(game.callbacks.isEmpty());
    }
}
