/*
 * Drives one logged-in game through three Alipay payments and checks which PayNotifier callback
 * the game records for each. ShadowPayTask supplies the Alipay result status for each payment.
 * That status is static shadow state, so the @After method clears it. Without that, a status set
 * here would carry into later tests.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Alipay's status becomes the game's PayNotifier result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPayTask.class)
public class AlipayTest {

    @After
    public void unpaidAgain() {
        // A null status is what the first payment below runs with, and it must end in onCancel
        // with the toast 用户取消.
        ShadowPayTask.setResultStatus(null);
    }

    @Test
    public void alipayStatusBecomesThePayResult() throws Exception {
        final ExampleGame device = new ExampleGame();
        final GameActivity game = PaySteps.loggedIn(device);

        device.step("pay hero 5 6 Gems");
        device.step("click sdk7477_frag_pay_alipay");
        // No status is set yet, so the click ends in cancellation and the game stays on top.
        assertTrue(PaySteps.last(game), PaySteps.last(game).startsWith("PayNotifier.onCancel cpOrderID=cp-"));
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertSame(game, device.top());

        // With status "9000" the payment succeeds, carrying an order id of SO plus 14 digits, and
        // a COIN_CHANGE broadcast is sent.
        ShadowPayTask.setResultStatus("9000");
        device.step("pay hero 5 6 Gems");
        device.step("click sdk7477_frag_pay_alipay");
        assertTrue(PaySteps.last(game), PaySteps.last(game)
                .matches("PayNotifier.onSuccess cpOrderID=cp-\\d+ extras=extras-1 orderID=SO\\d{14}"));
        boolean coinChange = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            coinChange |= "com.lanrenia.action.COIN_CHANGE".equals(sent.getAction());
        }
        assertTrue(coinChange);

        // With status "4000" the callback is onFailed, and the status string appears at its end.
        ShadowPayTask.setResultStatus("4000");
        device.step("pay hero 5 6 Gems");
        device.step("click sdk7477_frag_pay_alipay");
        assertTrue(PaySteps.last(game), PaySteps.last(game).matches("PayNotifier.onFailed cpOrderID=cp-\\d+ 4000"));
        assertSame(game, device.top());
        // Five entries in all: the three payment results plus the two left by the login.
        assertEquals(5, game.callbacks.size());
    }
}
