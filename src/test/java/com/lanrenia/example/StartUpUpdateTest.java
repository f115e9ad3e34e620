/*
 * Offers an update and checks that the dialog shows its release date and size. It starts the
 * download and waits for it to finish, then checks the install intent: view action, APK MIME type
 * and file-provider authority. The init success stays the only callback, so login reports nothing
 * while the update runs.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An update found at login is downloaded from the server and installed; login waits. */
@RunWith(RobolectricTestRunner.class)
public class StartUpUpdateTest {

    @Test
    public void anOfferedUpdateIsDownloadedAndInstalled() throws InterruptedException {
        StandInServer.set("update.offered", "true");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        device.step("login");
        assertTrue(device.screen().contains("发布日期：2030-01-01"));
        assertTrue(device.screen().contains("大小：2.4M"));

        device.step("click download_tv");
        TextView button = (TextView) device.find("download_tv");
        // the download runs on its own thread
        for (int i = 0; i < 200 && !"立即安装".contentEquals(button.getText()); i++) {
            Thread.sleep(50);
            device.settle();
        }
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertEquals("立即安装", String.valueOf(button.getText()));

        button.performClick();
        // peekNextStartedActivity reads the started intent without taking it off Robolectric's
        // queue.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.com.lantero.installer.fileprovider", install.getData().getAuthority());
        // Only the init success: login is still waiting on the update.
        assertEquals("[InitNotifier.onSuccess]", game.callbacks.toString());
    }
}
