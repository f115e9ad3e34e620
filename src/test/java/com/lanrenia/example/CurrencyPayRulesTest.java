package com.lanrenia.example;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules of paying with platform currency: too little currency stops at the cashier, a wrong pay code stays on the code screen. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyPayRulesTest {

    @Test
    public void tooLittleCurrencyOrAWrongCodeDoNotPay() {
        ExampleGame device = new ExampleGame();
        GameActivity game = PaySteps.loggedIn(device);
        device.step("pay hero 5 1001 Chest");
        device.step("click sdk7477_frag_pay_currency");
        assertEquals("手游币不足", ShadowToast.getTextOfLatestToast());
        assertEquals("1001.0元", PaySteps.text(device, "sdk7477_frag_pay_money"));

        device.step("click sdk_7477_head_close");
        device.step("pay hero 5 1000 Chest");
        device.step("click sdk7477_frag_pay_currency");
        device.step("click sdk7477_frag_currency_pay");
        device.step("type sdk7477_frag_pay_code_code 111111");
        assertEquals("支付密码错误", PaySteps.text(device, "sdk7477_frag_pay_code_error_tip"));
        assertEquals(3, game.callbacks.size());
    }
}
