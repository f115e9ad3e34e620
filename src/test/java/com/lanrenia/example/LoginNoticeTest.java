package com.lanrenia.example;

import static org.junit.Assert.assertTrue;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginNoticeTest {

    @Test
    public void theAccountsNoticesShowAfterLogin() {
        StandInServer.set("status.nav_publish", "on");
        ExampleGame device = new ExampleGame();
        AccountSteps.registered(device, "player06", "secret12");
        String screen = device.screen();
        assertTrue(screen, screen.contains("更新公告") && screen.contains("开服活动"));
    }
}
