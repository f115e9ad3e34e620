/*
 * Pays three times by bank card in the SDK's web view and then presses back. The page is first
 * moved to pay_success, to pay_error, or left where it loaded. The page shown at the back key
 * decides the callback: onSuccess, onFailed or onCancel, in that order.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bank-card page's back key becomes the game's PayNotifier result. */
@RunWith(RobolectricTestRunner.class)
public class BankCardPayTest {

    /**
     * Returns the URL the card page first loaded, so the caller can read the order id even after
     * the page is moved; a null pageAtBack leaves the page there.
     */
    private static String payByCard(ExampleGame device, String pageAtBack) {
        device.step("pay hero 5 6 Gems");
        device.step("click sdk7477_frag_pay_card");
        String url = shadowOf(PaySteps.webView(device)).getLastLoadedUrl();
        if (pageAtBack != null) {
            PaySteps.pageGoesTo(device, "https://api.gamesdk.example/pay/" + pageAtBack);
        }
        device.step("back");
        return url;
    }

    @Test
    public void theBankCardPageEndsInSuccessFailureOrCancel() {
        ExampleGame device = new ExampleGame();
        GameActivity game = PaySteps.loggedIn(device);

        String url = payByCard(device, "pay_success");
        assertTrue(url, url.matches("https://api.gamesdk.example/pay/yeepay\\?order_id=SO\\d{14}&.*"));
        // The substring runs from "SO" to the first '&', which is the order_id value; the success
        // callback must repeat it as orderID.
        assertTrue(PaySteps.last(game), PaySteps.last(game).matches("PayNotifier.onSuccess cpOrderID=cp-\\d+ extras=extras-1 orderID="
                + url.substring(url.indexOf("SO"), url.indexOf('&'))));
        assertSame(game, device.top());

        payByCard(device, "pay_error");
        assertTrue(PaySteps.last(game), PaySteps.last(game).startsWith("PayNotifier.onFailed cpOrderID=cp-"));

        payByCard(device, null);
        assertTrue(PaySteps.last(game), PaySteps.last(game).startsWith("PayNotifier.onCancel cpOrderID=cp-"));
        assertSame(game, device.top());
    }
}
