package com.lanrenia.example;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.concurrent.Callable;

/** Steps the payment tests share: a logged-in game, what a screen shows, list taps, the cashier's web view. */
final class PaySteps {

    private PaySteps() {
    }

    /** Starts the game, allows the notice, registers a fresh account and enters the game. */
    static GameActivity loggedIn(ExampleGame device) {
        GameActivity game = device.launch();
        device.step("click OK");
        device.step("login");
        device.step("click cb_protocol");
        device.step("click sdk7477_login_account_register");
        device.step("click sdk7477_save_account_enter");
        return game;
    }

    /** Taps the float ball, which opens the personal centre for a logged-in player. */
    static void openPersonalCentre(ExampleGame device) {
        ((View) device.find("sdk7477_fl_floatball").getParent()).performClick();
        device.settle();
    }

    static String text(ExampleGame device, String id) {
        return String.valueOf(((TextView) device.find(id)).getText());
    }

    static String last(GameActivity game) {
        return game.callbacks.isEmpty() ? "" : game.callbacks.get(game.callbacks.size() - 1);
    }

    /** Taps the row or cell of a list or grid that shows this text. */
    static void clickItem(ExampleGame device, String text) {
        View v = device.find(text);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        device.settle();
    }

    /** Lets pending work finish until the condition holds (work on the SDK's own threads included). */
    static void until(ExampleGame device, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            device.settle();
        }
    }

    /** The web view of the top screen. */
    static WebView webView(ExampleGame device) {
        return webView(device.top().getWindow().getDecorView());
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page in the top screen's web view goes on to this address, as a link or a redirect does. */
    static void pageGoesTo(ExampleGame device, String url) {
        WebView web = webView(device);
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
        }
        device.settle();
    }
}
