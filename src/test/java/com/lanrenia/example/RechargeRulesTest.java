package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The recharge's rules: a failed package list, a package's coupon count, a coupon dropped with its package, an order with no coupon, and an unpaid recharge that only the player hears of. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRulesTest {

    @Test
    public void aRechargeWithoutACouponThatStaysUnpaidTellsOnlyThePlayer() throws Exception {
        ExampleGame device = new ExampleGame();
        GameActivity game = PaySteps.loggedIn(device);
        PaySteps.openPersonalCentre(device);
        // a package list that fails is told, and leaves nothing to order
        AccountSteps.serverFailsOnce("/HandCoin/listInfo", "网络繁忙");
        device.step("click sdk7477_personal_center_currency_recharge");
        assertEquals("网络繁忙", ShadowToast.getTextOfLatestToast());
        device.step("click sdk7477_currency_recharge");
        device.step("back");
        device.step("click sdk7477_personal_center_currency_recharge");
        device.step("click sdk7477_currency_recharge_cash");
        PaySteps.clickItem(device, "满30减5");
        // another package drops the coupon picked for the first
        PaySteps.clickItem(device, "6平台币");
        assertEquals("6元", PaySteps.text(device, "sdk7477_currency_recharge_money"));
        assertEquals("(1张可用)", PaySteps.text(device, "sdk7477_currency_recharge_cash"));

        device.step("click sdk7477_currency_recharge");
        device.step("type sdk7477_frag_set_pay_code_1 135790");
        device.step("type sdk7477_frag_set_pay_code_2 135790");
        device.step("click sdk7477_frag_set_pay_code_submit");
        device.step("click sdk7477_currency_recharge");
        assertEquals("6.0元", PaySteps.text(device, "sdk7477_frag_pay_money"));
        device.step("click sdk7477_frag_pay_alipay");
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertSame(game, device.top());
        assertEquals(2, game.callbacks.size());
    }
}
