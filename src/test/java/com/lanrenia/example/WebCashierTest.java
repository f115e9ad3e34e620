/*
 * Follows the web cashier that opens when the pay_type status flag is on. A pay step loads the wap
 * pay URL in the cashier's WebView, and back returns to the game while broadcasting
 * com.lanrenia.pay.action with WAP_PAY_RESULT 2. A second order then reaches the JavaScript object
 * registered as "Android" through reflection. Its getAndroidCurrentAuth returns the cached auth
 * only while the page is on the cashier's host. Its runOnAndroidJavaScript("pay_win_close"),
 * called from a separate thread, queues the close for the main looper.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

/**
 * With pay_type on, the order goes to the web cashier; its back key sends the pay-result broadcast. Its bridge
 * gives the token to the cashier's host only, and takes the page's close command on the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCashierTest {

    @Test
    public void payTypeOnOpensTheWebCashier() throws Exception {
        // The flag is set before the game exists, so the order placed below goes to the cashier.
        StandInServer.set("status.pay_type", "on");
        ExampleGame device = new ExampleGame();
        GameActivity game = PaySteps.loggedIn(device);
        device.step("pay hero 5 6 Gems");
        assertEquals("支付中心", PaySteps.text(device, "sdk7477_action_bar_title"));
        String url = shadowOf(PaySteps.webView(device)).getLastLoadedUrl();
        assertTrue(url, url.matches("https://apim.sdk-vendor.example//pay/wap\\?appid=1001&data=.+"));

        device.step("back");
        assertSame(game, device.top());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The list holds every broadcast sent since the test began, so only the newest one, sent
        // by back, is checked.
        Intent result = sent.get(sent.size() - 1);
        assertEquals("com.lanrenia.pay.action", result.getAction());
        assertEquals(2, result.getIntExtra("WAP_PAY_RESULT", -1));

        device.step("pay hero 5 6 Gems");
        WebView web = PaySteps.webView(device);
        final Object bridge = shadowOf(web).getJavascriptInterface("Android");
        Method token = bridge.getClass().getMethod("getAndroidCurrentAuth");
        token.setAccessible(true);
        String auth = CacheHelper.getHelper().getCurrentAuth();
        assertTrue(auth, auth.length() >= 16);
        assertEquals(auth, token.invoke(bridge));
        PaySteps.pageGoesTo(device, "https://www.shop.example/offer");
        // Once the page has moved off the cashier's host, the same bridge returns an empty string
        // in place of the token.
        assertEquals("", token.invoke(bridge));

        // the page's close command comes on the bridge's own thread, and is carried out on the UI thread
        Activity cashier = device.top();
        final Method close = bridge.getClass().getMethod("runOnAndroidJavaScript", String.class);
        close.setAccessible(true);
        int broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        // Exceptions on the worker thread do not reach JUnit, so the thread stores any failure
        // here and it is asserted after join.
        final Throwable[] thrown = new Throwable[1];
        Thread bridgeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    close.invoke(bridge, "pay_win_close");
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        assertEquals(null, thrown[0]);
        // Right after the call the cashier is not yet finishing, because the close only waits on
        // the UI thread. settle runs it, after which the game is on top and exactly one more
        // pay-result broadcast has been sent.
        assertFalse(cashier.isFinishing());
        device.settle();
        assertSame(game, device.top());
        assertEquals(broadcasts + 1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }
}
