/*
 * Checks the role report against the login state and the levels set in the app info. System.out is
 * swapped for a buffer while the steps run, and the buffer is then searched for the report at
 * level 5 and for the absence of level 6. The cached role and the analytics log are checked
 * afterwards. agentHeard polls the log because the agent writes it from another thread.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The role report, refused before login, sent only for the levels the app info lists. */
@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {

    /**
     * One first registration, written as semicolon-separated steps for steps() to run.
     */
    static final String REGISTER = "click OK; login; click cb_protocol; click sdk7477_login_account_register;"
            + " click sdk7477_save_account_enter";

    /**
     * Splits on ";" and trims each piece so the space after every semicolon does not reach
     * device.step.
     */
    static void steps(ExampleGame device, String steps) {
        for (String step : steps.split(";")) {
            device.step(step.trim());
        }
    }

    @Test
    public void theRoleIsReportedOnlyWhenLoggedInAndOnAListedLevel() {
        // Only levels 5 and 10 are listed, so the report at level 5 goes out and the one at level
        // 6 does not.
        StandInServer.set("appinfo.lelire", "5,10");
        ExampleGame device = new ExampleGame();
        device.launch();
        PrintStream console = System.out;
        ByteArrayOutputStream server = new ByteArrayOutputStream();
        // Autoflush is on, so each line is in the buffer before it is read. The finally block
        // restores the console even when an assertion fails, so output after this test is not
        // lost.
        System.setOut(new PrintStream(server, true));
        try {
            device.step("click OK");
            device.step("reportRoleData Hero 5");
            assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
            // Before login the refused report caches no role.
            assertEquals(null, CacheHelper.getHelper().getGameRoleInfo());

            // The first 10 characters, "click OK; ", are cut off because the dialog was already
            // confirmed above. The rest registers and enters the game.
            steps(device, REGISTER.substring("click OK; ".length()));
            device.step("reportRoleData Hero 5");
            device.step("reportRoleData Hero 6");
        } finally {
            System.setOut(console);
        }
        String log = server.toString();
        assertTrue(log, log.contains("role report: uid 100001 role Hero level 5"));
        assertFalse(log, log.contains("level 6"));
        // the role is kept for the welfare screens whatever the level, and the agent hears of it
        assertEquals(6, CacheHelper.getHelper().getGameRoleInfo().getGameRoleLevel());
        assertTrue(CacheHelper.getHelper().isReportGameInfo());
        assertTrue(agentHeard("\"event\":\"role\"", "\"level\":\"6\""));
    }

    /** Whether the in-house agent logged an event with all these parts (it hears on a pool thread). */
    static boolean agentHeard(String... parts) {
        // Up to 100 passes with 20 ms sleeps between them, about 2 seconds, before it gives up
        // with false.
        for (int tries = 0; tries < 100; tries++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyAgent")) {
                boolean all = true;
                for (String part : parts) {
                    // The &= keeps all true only when every part is in this one message. Parts
                    // spread over several messages do not count.
                    all &= item.msg.contains(part);
                }
                if (all) {
                    return true;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked so that callers need not declare it.
                throw new IllegalStateException(e);
            }
        }
        return false;
    }
}
