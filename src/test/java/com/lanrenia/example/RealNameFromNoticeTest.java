package com.lanrenia.example;

import static org.junit.Assert.assertTrue;

import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.helper.AccountHelper;
import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With login_fcm on, the anti-addiction check opens the real-name screen from the application. */
@RunWith(RobolectricTestRunner.class)
public class RealNameFromNoticeTest {

    @Test
    public void theAntiAddictionCheckOpensTheRealNameScreenFromTheApplication() {
        StandInServer.set("status.login_fcm", "on");
        ExampleGame device = new ExampleGame();
        device.launch();
        device.step("click OK");
        // the check runs on the anti-addiction timer, with the application's context, for a player without a real name
        AccountHelper.getInstance().active(RuntimeEnvironment.getApplication(), new LoginResult(), AccountHelper.LoginStatus.LOGIN);
        device.settle();
        assertTrue(device.screen(), device.screen().contains("\"实名认证\""));
    }
}
