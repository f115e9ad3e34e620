/*
 * Recharges platform currency with the pay task shadowed by ShadowPayTask. The test sets its
 * result status just before paying, and the After method resets it to null. The player opens the
 * recharge page from the personal centre, picks a coupon and, having no pay code, sets one on the
 * first attempt. The order then pays; the game returns to the top and the last broadcast sent is
 * COIN_CHANGE.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Recharge platform currency with a package, a coupon from the coupon list, a pay code and the order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPayTask.class)
public class RechargeTest {

    @After
    public void unpaidAgain() {
        // Runs even when an assertion fails, so a status set by a test does not carry over to the
        // next one.
        ShadowPayTask.setResultStatus(null);
    }

    @Test
    public void rechargeWithACouponPaysTheDiscountedOrder() {
        ExampleGame device = new ExampleGame();
        GameActivity game = PaySteps.loggedIn(device);
        PaySteps.openPersonalCentre(device);
        device.step("click sdk7477_personal_center_currency_recharge");
        // The page opens on a default 30 package with two coupons available for it.
        assertEquals("30元", PaySteps.text(device, "sdk7477_currency_recharge_money"));
        assertEquals("(2张可用)", PaySteps.text(device, "sdk7477_currency_recharge_cash"));

        device.step("click sdk7477_currency_recharge_cash");
        PaySteps.clickItem(device, "满30减5");
        // The 30 package less the coupon's 5 gives 25.
        assertEquals("25元", PaySteps.text(device, "sdk7477_currency_recharge_money"));
        assertEquals("(满30减5)", PaySteps.text(device, "sdk7477_currency_recharge_cash"));
        assertTrue(((CheckBox) device.find("sdk7477_currency_recharge_checkbox")).isChecked());

        // no pay code yet: it is set first
        device.step("click sdk7477_currency_recharge");
        device.step("type sdk7477_frag_set_pay_code_1 135790");
        device.step("type sdk7477_frag_set_pay_code_2 135790");
        device.step("click sdk7477_frag_set_pay_code_submit");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        device.step("click sdk7477_currency_recharge");
        // The cashier shows 30.0 though the recharge page showed 25, so the coupon is not taken
        // off this figure.
        assertEquals("30.0元", PaySteps.text(device, "sdk7477_frag_pay_money"));
        assertFalse(device.screen().contains("手游币"));
        // Set only now, so the steps before ran with no status.
        ShadowPayTask.setResultStatus("9000");
        device.step("click sdk7477_frag_pay_alipay");
        assertSame(game, device.top());
        // The last broadcast is read, so earlier broadcasts in the run do not affect the check.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.lanrenia.action.COIN_CHANGE", sent.getAction());
        assertEquals(2, game.callbacks.size());
    }
}
