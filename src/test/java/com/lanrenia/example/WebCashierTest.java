package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** D5: with pay_type on, the order goes to the web cashier; its back key sends the pay-result broadcast. */
@RunWith(RobolectricTestRunner.class)
public class WebCashierTest {

    @Test
    public void payTypeOnOpensTheWebCashier() {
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
        Intent result = sent.get(sent.size() - 1);
        assertEquals("com.lanrenia.pay.action", result.getAction());
        assertEquals(2, result.getIntExtra("WAP_PAY_RESULT", -1));
    }
}
