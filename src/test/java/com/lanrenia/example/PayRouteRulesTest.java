/*
 * Turns pay_fcm on and all cashier switches off except wechat_native_switch, then pays from a
 * logged-in game: the real-name form comes first and, once bound, the cashier shows the amount and
 * WeChat but none of the hidden options.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay route's rules: real name first when pay_fcm asks for it, then the cashier with the options the switches allow. */
@RunWith(RobolectricTestRunner.class)
public class PayRouteRulesTest {

    @Test
    public void realNameComesFirstAndTheSwitchesPickTheOptions() {
        StandInServer.set("status.pay_fcm", "on");
        StandInServer.set("status.alipay_switch", "off");
        StandInServer.set("status.bankcard_switch", "off");
        StandInServer.set("status.coin_status", "off");
        // WeChat shows for its native switch alone too
        StandInServer.set("status.wechat_switch", "off");
        StandInServer.set("status.wechat_native_switch", "on");
        ExampleGame device = new ExampleGame();
        GameActivity game = PaySteps.loggedIn(device);
        device.step("pay hero 5 6 Gems");
        device.step("type sdk7477_real_name Zhang San");
        device.step("type sdk7477_real_id_card 110101199003074514");
        device.step("click sdk7477_real_name_bind");

        // The 6 from the pay step appears as 6.0 on the cashier.
        assertEquals("6.0元", PaySteps.text(device, "sdk7477_frag_pay_money"));
        assertEquals("微信支付", PaySteps.text(device, "sdk7477_frag_pay_wechat"));
        for (String hidden : new String[]{"支付宝", "银行卡", "手游币"}) {
            assertFalse(hidden, device.screen().contains(hidden));
        }
        // Two entries, as after a login, so neither the real-name step nor opening the cashier has
        // reported anything to the game.
        assertEquals(2, game.callbacks.size());
    }
}
