/*
 * Checks the cashier: paying before login only toasts and stays in the game; after registering,
 * the cashier shows server, role, price and product with all four pay options visible, and closing
 * it reports a cancel to the game. A second test checks how OrderInfo builds the product text from
 * price, rate and name.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanrenia.welfaresdk.api.bean.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cashier shows the order with the pay options, and closing it cancels. */
@RunWith(RobolectricTestRunner.class)
public class PayCashierTest {

    @Test
    public void theCashierShowsTheOrderAndClosingItCancels() {
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        // Role hero, price 6 and product Gems reappear on the cashier below.
        device.step("pay hero 5 6 Gems");
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertSame(game, device.top());

        device.step("login");
        device.step("click cb_protocol");
        device.step("click sdk7477_login_account_register");
        device.step("click sdk7477_save_account_enter");
        device.step("pay hero 5 6 Gems");
        assertEquals("Server 1", PaySteps.text(device, "sdk7477_frag_pay_area"));
        assertEquals("hero", PaySteps.text(device, "sdk7477_frag_pay_role"));
        assertEquals("6.0元", PaySteps.text(device, "sdk7477_frag_pay_money"));
        assertTrue(PaySteps.text(device, "sdk7477_frag_pay_product").endsWith("Gems"));
        for (String option : new String[]{"alipay", "wechat", "card", "currency"}) {
            assertEquals(option, View.VISIBLE, device.find("sdk7477_frag_pay_" + option).getVisibility());
        }

        device.step("click sdk_7477_head_close");
        // The cancel callback carries the game's order id, cp- followed by digits.
        assertTrue(PaySteps.last(game), PaySteps.last(game).matches("PayNotifier.onCancel cpOrderID=cp-\\d+"));
        assertSame(game, device.top());
    }

    /** The count before the product's name is the price times the rate, whichever is set first. */
    @Test
    public void theProductCountIsThePriceTimesTheRate() {
        OrderInfo order = new OrderInfo();
        order.setProductName("Gems");
        order.setPrice(0.29);
        order.setExchangeRate(100);
        // 0.29 times 100 is 28.999... in double arithmetic, so getting 29 means the count is
        // rounded rather than cut.
        assertEquals("29Gems", order.getProductText());
        // Changing the price after the rate recomputes the text; 0.57 times 100 is also just under
        // 57 as a double.
        order.setPrice(0.57);
        assertEquals("57Gems", order.getProductText());
    }
}
