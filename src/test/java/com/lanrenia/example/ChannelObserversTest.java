package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.helper.analysis.AnalysisSubject;
import com.lanrenia.welfaresdk.helper.analysis.IBaseAnalysisObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The package's channel chooses the attribution observers beside the in-house one, and they hear the consent and the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelObserversTest.ChannelApp.class)
public class ChannelObserversTest {

    /** The example game packed for the toutiao, GDT and QiLin channels. */
    public static class ChannelApp extends ExampleApp {
        @Override
        public void onCreate() {
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName())
                    .applicationInfo.metaData.putString("channel", "sdk_jrtt_sdk_gdtv1_sdk_ql");
            super.onCreate();
        }
    }

    @Test
    public void theChannelChoosesTheObservers() throws Exception {
        StandInServer.set("status.privacy_alert_switch", "on");
        ExampleGame device = new ExampleGame();
        device.launch();
        device.step("click sdk7477_policy_confirm_tv");
        device.step("click OK");
        Field f = AnalysisHelper.class.getDeclaredField("analysisSubject");
        f.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (IBaseAnalysisObserver o : ((AnalysisSubject) f.get(AnalysisHelper.getInstance())).getList()) {
            names.add(o.getClass().getSimpleName());
        }
        assertEquals("[YXKJAnalysisObserver, GDTAnalysisObserver, TTAnalysisObserver, QiLinAnalysisObserver]",
                names.toString());
        // GDT, started by the consent, asks once for a phone state the player then denies: the
        // resume that its dialog brings does not ask again
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        int asked = 0;
        for (int i = 0; i < 3; i++) {
            device.stack.get(0).pause().resume();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; asked++) {
                shadowOf(device.game()).receiveResult(next, Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_PHONE_STATE})
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
            }
        }
        assertEquals(1, asked);
        // QiLin starts at the register (off the main thread) and hears it and the login that follows
        ByteArrayOutputStream console = AccountSteps.console();
        RoleReportTest.steps(device, RoleReportTest.REGISTER.substring("click OK; ".length()) + "; wait 6");
        String log = console.toString();
        assertTrue(log, log.contains("[stand-in QiLin] init app  channel sdk_jrtt_sdk_gdtv1_sdk_ql"));
        assertTrue(log, log.contains("[stand-in QiLin] uploadTrans register {\"uid\":\"100001\""));
        assertTrue(log, log.indexOf("[stand-in QiLin] init") < log.indexOf("[stand-in QiLin] uploadTrans register"));
        assertTrue(log, log.contains("[stand-in QiLin] uploadTrans account_login {\"uid\":\"100001\""));
    }
}
