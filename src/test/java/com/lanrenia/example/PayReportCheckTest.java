/*
 * Drives a registered game with payCheck on and checks payment reports against the verdict of
 * HttpHelper.reportCheck. The check helper stores whatever its callback gets in the one-slot
 * answer array: a ReportJudgeBean on success or the failure message. The test reads that slot once
 * the device has settled. Server keys set before launch shape the app info and the first verdict.
 * The channels key is then changed so a later payment meets a different verdict, and a key saved
 * under 7477_tgkey makes the last check fail.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.data.bean.ReportJudgeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

/** With payCheck on, a payment report first passes the server's signed report check. */
@RunWith(RobolectricTestRunner.class)
public class PayReportCheckTest {

    /**
     * A one-element array lets the anonymous callback in check hand back its result; it holds a
     * ReportJudgeBean or a String, so readers cast to what they expect.
     */
    private final Object[] answer = new Object[1];

    @Test
    public void thePaymentReportPassesTheSignedReportCheck() {
        // Set before ExampleGame is created so the launch and the first verdict read them;
        // reportcheck.channels names the channel the verdict turns off.
        StandInServer.set("appinfo.payCheck", "1");
        StandInServer.set("reportcheck.report", "0");
        StandInServer.set("reportcheck.channels", "tt");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        RoleReportTest.steps(device, RoleReportTest.REGISTER);
        assertTrue(CacheHelper.getHelper().getmAppInfoBean().ifPayCheck());

        // the server's verdict: reports to tt stop, the others go on
        check(device, game);
        ReportJudgeBean verdict = (ReportJudgeBean) answer[0];
        assertFalse(verdict.ifTTReport());
        assertTrue(verdict.ifKSReport() && verdict.ifGDTReport() && verdict.ifQLReport());

        OrderInfo order = new OrderInfo();
        order.setcPOrderID("cp-1");
        order.setAmount(6);
        AnalysisHelper.getInstance().onPaymentSuccess(game, "100001", "u", order, game.role("Hero", 5), false);
        device.settle();
        assertTrue(RoleReportTest.agentHeard("\"event\":\"payment\"", "\"uid\":\"100001\""));

        // a verdict against QiLin alone keeps the payment from QiLin only
        StandInServer.set("reportcheck.channels", "ql");
        ByteArrayOutputStream console = AccountSteps.console();
        order.setAmount(7);
        AnalysisHelper.getInstance().onPaymentSuccess(game, "100001", "u", order, game.role("Hero", 5), false);
        device.settle();
        assertTrue(RoleReportTest.agentHeard("\"event\":\"payment\"", "\"amount\":\"7.0\""));
        // The wait lets delayed upload work run and print before the console is read, so the
        // absence of an uploadTrans purchase line means something.
        device.step("wait 1");
        assertFalse(console.toString(), console.toString().contains("uploadTrans purchase"));

        // a sign made with another key fails the check
        SPUtil.save(game, "7477_tgkey", "another-key");
        check(device, game);
        assertEquals("签名错误", answer[0]);
    }

    private void check(ExampleGame device, GameActivity game) {
        // Cleared first so an earlier result cannot pass for this call; if no callback fires, the
        // slot stays null.
        answer[0] = null;
        HttpHelper.getInstance().reportCheck(game, "pay", new HttpCallback<ReportJudgeBean>() {
            public void onSuccess(ReportJudgeBean data) {
                answer[0] = data;
            }

            public void onFailure(String message) {
                answer[0] = message;
            }
        });
        // settle runs the request and delivers the callback before check returns, so the caller
        // can read answer[0] at once.
        device.settle();
    }
}
