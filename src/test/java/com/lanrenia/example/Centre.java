package com.lanrenia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrenia.sdk.net.OkHttpUtil;
import com.lanrenia.sdk.ui.SDKActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The player in the personal centre: a new account in the example game, the
 * centre opened from the float ball, taps that wait only for the SDK's requests (the centre's
 * one-second banner timer never lets ExampleGame.settle rest), and the SMS the stand-in prints.
 */
final class Centre {
    final ExampleGame device = new ExampleGame();
    GameActivity game;
    String username, password;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    /** Starts the game and lets init finish, with the console also kept for the stand-in's SMS. */
    Centre launch() {
        final PrintStream out = System.out;
        try {
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    synchronized (console) {
                        console.write(b);
                    }
                }
            }, true, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        game = device.launch();
        device.step("click OK");
        return this;
    }

    /** Registers a new account (its user name and password as the form offers them) and enters. */
    Centre register() {
        device.step("login");
        device.step("click cb_protocol");
        username = text("sdk7477_login_account_account");
        password = text("sdk7477_login_account_psd");
        device.step("click sdk7477_login_account_register");
        device.step("click sdk7477_save_account_enter");
        return this;
    }

    /** Taps the float ball and brings up the screen it starts. */
    Centre openCentre() {
        ((View) device.find("sdk7477_fl_floatball").getParent()).performClick();
        return startNext();
    }

    /** Starts the activity that the SDK asked for, as the device would. */
    Centre startNext() {
        quiet();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        device.stack.get(device.stack.size() - 1).pause();
        device.stack.add(Robolectric.buildActivity(SDKActivity.class, next).setup());
        quiet();
        return this;
    }

    void click(String idOrText) {
        device.find(idOrText).performClick();
        quiet();
    }

    void type(String id, String text) {
        ((TextView) device.find(id)).setText(text);
    }

    String text(String id) {
        return String.valueOf(((TextView) device.find(id)).getText());
    }

    /** Taps the entry of the centre's grid with this title. */
    void entry(String title) {
        GridView grid = (GridView) device.find("sdk7477_personal_center_grid");
        View label = device.find(title);
        grid.performItemClick(label, grid.getPositionForView(label), 0);
        quiet();
    }

    /** The last SMS code the stand-in sent to this phone. */
    String sms(String phone) {
        String code = null;
        Matcher m;
        synchronized (console) {
            m = Pattern.compile("\\[stand-in SMS\\] to " + phone + ": code (\\d+)")
                    .matcher(new String(console.toByteArray(), StandardCharsets.UTF_8));
        }
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Lets the SDK's requests finish and the main looper run what they post, a few 100 ms on. */
    void quiet() {
        for (int i = 0, calm = 0; i < 600 && calm < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean busy = OkHttpUtil.getOkHttpClient(RuntimeEnvironment.getApplication())
                    .dispatcher().runningCallsCount() > 0;
            calm = busy ? 0 : calm + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
