/*
 * Checks the pay log store in DBUtils: two refused logs are seeded with counts 13 and 14, and
 * login re-sends them while paylog.accept is off; the one at 13 reaches 14 and stays, the one at
 * 14 is dropped. A WeChat payment that is then cancelled adds a new row with count 1 and the SDK
 * order id, and the game's order is cached under REPORT_THIRD. Finally it checks that logging in
 * again does not add a re-send timer thread.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.lanrenia.sdk.cache.CacheDiskStaticUtils;
import com.lanrenia.sdk.db.DBUtils;
import com.lanrenia.sdk.helper.UserHelper;
import com.lanrenia.sdk.net.bean.PayH5OrderBean;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/** The pay log's rules: a refused pay log is kept in T_ORDER with the game's order, each failed re-send counts, 14 ends it. */
@RunWith(RobolectricTestRunner.class)
public class PayLogResendTest {

    /**
     * Builds a pay log row for uid 100001 with a money of 6 and the given re-send count.
     */
    private static PayH5OrderBean record(String orderId, int times) {
        PayH5OrderBean bean = new PayH5OrderBean();
        bean.setUid("100001");
        bean.setUsername("someone");
        bean.setOrderId(orderId);
        bean.setPayMoney("6");
        bean.setTimes(times);
        return bean;
    }

    @Test
    public void refusedPayLogsAreKeptCountedAndDroppedAfterFourteen() throws Exception {
        StandInServer.set("paylog.accept", "off");
        final ExampleGame device = new ExampleGame();
        device.launch();
        final DBUtils db = DBUtils.getInstance(RuntimeEnvironment.getApplication());
        // Inserted before login, which starts the re-sends.
        db.insertOrder(record("SO-THIRTEEN", 13));
        db.insertOrder(record("SO-FOURTEEN", 14));
        device.step("click OK");
        device.step("login");
        device.step("click cb_protocol");
        device.step("click sdk7477_login_account_register");
        device.step("click sdk7477_save_account_enter");
        // Waits until only one row is left and it has counted to 14: its 13 plus one failed
        // re-send.
        PaySteps.until(device, new Callable<Boolean>() {
            public Boolean call() {
                List<PayH5OrderBean> rows = db.getData();
                return rows.size() == 1 && rows.get(0).getTimes() == 14;
            }
        });
        List<PayH5OrderBean> rows = db.getData();
        assertEquals(1, rows.size());
        assertEquals("SO-THIRTEEN", rows.get(0).getOrderId());
        assertEquals(14, rows.get(0).getTimes());

        // Registers a package named com.tencent.mm so the WeChat option can hand off to the weixin
        // page checked next.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        device.step("pay hero 5 6 Gems");
        device.step("click sdk7477_frag_pay_wechat");
        PaySteps.pageGoesTo(device, "weixin://wap/pay?prepayid=1");
        // Cancelling the result leaves the order unpaid, and a second row appears.
        device.top().findViewById(RUtil.id("result_cancel")).performClick();
        PaySteps.until(device, new Callable<Boolean>() {
            public Boolean call() {
                return db.getData().size() == 2;
            }
        });
        rows = db.getData();
        assertEquals(2, rows.size());
        PayH5OrderBean kept = rows.get(1);
        // The kept order id is SO plus 14 digits; its money is stored as 6.0 and its count starts
        // at 1.
        assertTrue(kept.getOrderId(), kept.getOrderId().matches("SO\\d{14}"));
        assertEquals("6.0", kept.getPayMoney());
        assertEquals(1, kept.getTimes());
        OrderInfo forReport = (OrderInfo) CacheDiskStaticUtils.getSerializable("REPORT_THIRD");
        assertEquals("product-1", forReport.getProductID());
        assertEquals(kept.getOrderId(), forReport.getsPOrderID());

        // logging in again leaves one re-send timer running, not two (the account login's status
        // poll has a timer of its own, made here)
        UserHelper.getInstance();
        final int timers = timers();
        device.step("logout");
        device.step("click account_login_cb");
        device.step("click sdk7477_login_account_login");
        PaySteps.until(device, new Callable<Boolean>() {
            public Boolean call() {
                return timers() == timers;
            }
        });
        assertEquals(timers, timers());
    }

    /**
     * Counts live threads whose names begin with Timer-, the default name java.util.Timer gives
     * its thread.
     */
    private static int timers() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            n += t.getName().startsWith("Timer-") ? 1 : 0;
        }
        return n;
    }
}
