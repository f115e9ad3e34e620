/*
 * Sets a pay code through HttpHelper, then pays 30 from a platform-currency balance of 1000 by
 * entering that code. It checks the success callback and that the next cashier shows the balance
 * as 970.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paying with platform currency after the pay code. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyPayTest {

    @Test
    public void platformCurrencyPaysAfterThePayCode() {
        ExampleGame device = new ExampleGame();
        GameActivity game = PaySteps.loggedIn(device);
        // The pay code must be set for the later code entry to pass, so a failure here fails the
        // test at once.
        HttpHelper.getInstance().set_sec_pwd(game, "135790", new HttpCallback<String>() {
            public void onSuccess(String data) {
            }

            public void onFailure(String message) {
                throw new AssertionError(message);
            }
        });
        // settle lets the pay-code request finish before the payment starts.
        device.settle();

        device.step("pay hero 5 30 Gems");
        device.step("click sdk7477_frag_pay_currency");
        assertEquals("1000", PaySteps.text(device, "sdk7477_frag_currency_balance"));
        assertEquals("30.0", PaySteps.text(device, "sdk7477_frag_currency_check"));
        device.step("click sdk7477_frag_currency_pay");
        device.step("type sdk7477_frag_pay_code_code 135790");
        assertTrue(PaySteps.last(game), PaySteps.last(game)
                .matches("PayNotifier.onSuccess cpOrderID=cp-\\d+ extras=extras-1 orderID=SO\\d{14}"));
        assertSame(game, device.top());

        device.step("pay hero 5 30 Gems");
        device.step("click sdk7477_frag_pay_currency");
        // A fresh cashier reads the balance again: 1000 minus the 30 paid gives 970.
        assertEquals("970", PaySteps.text(device, "sdk7477_frag_currency_balance"));
    }
}
