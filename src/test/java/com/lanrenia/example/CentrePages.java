package com.lanrenia.example;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;

/** Steps the tests of the centre's pages share, on top of {@link Centre}. */
final class CentrePages {

    private CentrePages() {
    }

    /** Taps the row of a list or grid whose views show this text (also rows scrolled out of sight). */
    static void item(Centre c, String listId, String text) {
        AdapterView<?> list = (AdapterView<?>) c.device.find(listId);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (shows(row, text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                c.quiet();
                return;
            }
        }
        throw new IllegalArgumentException("no row " + text + " in " + listId);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the cell of a grid that shows this text, where the cell handles its own taps. */
    static void cell(Centre c, String text) {
        View v = c.device.find(text);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        c.quiet();
    }

    /** The back key on the top screen; a screen that finishes leaves the stack. */
    static void back(Centre c) {
        c.device.top().onBackPressed();
        c.quiet();
        while (c.device.stack.size() > 1 && c.device.top().isFinishing()) {
            c.device.stack.remove(c.device.stack.size() - 1).pause().stop().destroy();
            c.device.stack.get(c.device.stack.size() - 1).resume();
        }
        c.quiet();
    }

    /** The web view of the top screen. */
    static WebView web(Centre c) {
        return web(c.device.top().getWindow().getDecorView());
    }

    private static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = web(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the top screen's web view was last given: its address, or the HTML it shows. */
    static String page(Centre c) {
        WebView w = web(c);
        return shadowOf(w).getLastLoadData() != null ? shadowOf(w).getLastLoadData().data : shadowOf(w).getLastLoadedUrl();
    }

    /** Pays this much of the player's platform coins for an order of the game. */
    static void payWithCoins(Centre c, String amount) {
        HttpHelper.getInstance().set_sec_pwd(c.game, "135790", new HttpCallback<String>() {
            public void onSuccess(String data) {
            }

            public void onFailure(String message) {
            }
        });
        c.quiet();
        c.device.step("pay hero 5 " + amount + " Gems");
        c.device.step("click sdk7477_frag_pay_currency");
        c.device.step("click sdk7477_frag_currency_pay");
        c.device.step("type sdk7477_frag_pay_code_code 135790");
    }
}
