/*
 * With pay_fcm on, a newly registered, unverified player who starts a payment is sent to the
 * real-name screen; after binding an identity, the cashier showing the product appears instead.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertTrue;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The real name, forced at pay (pay_fcm): the cashier opens once the player is verified. */
@RunWith(RobolectricTestRunner.class)
public class PayRealNameTest {

    @Test
    public void anUnverifiedPlayerVerifiesAndThePaymentResumes() {
        // Fixes the device clock at hour 12 so the run does not depend on the time of day.
        Minors.clockAt(12);
        StandInServer.set("status.pay_fcm", "on");
        ExampleGame device = new ExampleGame();
        device.launch();
        Minors.register(device);
        device.step("click sdk7477_save_account_enter");
        device.step("pay Hero 10 6 Gems");
        assertTrue(device.screen(), device.screen().contains("\"实名认证\""));

        Minors.verify(device, "张小明", "110101199003074514");
        String screen = device.screen();
        assertTrue(screen, screen.contains("Gems") && !screen.contains("\"实名认证\""));
    }
}
