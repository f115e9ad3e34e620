package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.lanrenia.sdk.db.DBUtils;
import com.lanrenia.sdk.net.bean.PayH5OrderBean;
import com.lanrenia.sdk.util.RUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** WeChat H5 pay opens the pay page with its referer and reports the pay log; stored logs go again after login. */
@RunWith(RobolectricTestRunner.class)
public class WechatH5PayTest {

    @Test
    public void wechatH5PaysOnThePageAndReportsThePayLog() throws Exception {
        final ExampleGame device = new ExampleGame();
        device.launch();
        final DBUtils db = DBUtils.getInstance(RuntimeEnvironment.getApplication());
        PayH5OrderBean unreported = new PayH5OrderBean();
        unreported.setUid("100001");
        unreported.setOrderId("SO-EARLIER");
        unreported.setPayMoney("6");
        unreported.setTimes(3);
        // Stored before any login step, so the re-send that login starts has a record to take.
        db.insertOrder(unreported);
        device.step("click OK");
        device.step("login");
        device.step("click cb_protocol");
        device.step("click sdk7477_login_account_register");
        device.step("click sdk7477_save_account_enter");
        // the re-send that login starts takes the earlier record to the portal
        PaySteps.until(device, new Callable<Boolean>() {
            public Boolean call() {
                return db.getData().isEmpty();
            }
        });
        assertEquals(0, db.getData().size());

        GameActivity game = device.game();
        device.step("pay hero 5 6 Gems");
        device.step("click sdk7477_frag_pay_wechat");
        // Without the WeChat package, the pay choice ends in this toast and the game stays on top.
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
        assertSame(game, device.top());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Only the package name is registered, and that is enough for the next attempt to reach
        // the pay page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        device.step("pay hero 5 6 Gems");
        device.step("click sdk7477_frag_pay_wechat");
        WebView page = PaySteps.webView(device);
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().matches("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb\\?prepay_id=SO\\d{14}"));
        assertEquals("https://api.gamesdk.example", shadowOf(page).getLastAdditionalHttpHeaders().get("Referer"));

        // the page hands over to WeChat; back in the SDK the player confirms on the result panel
        PaySteps.pageGoesTo(device, "weixin://wap/pay?prepayid=1");
        device.top().findViewById(RUtil.id("result_confirm")).performClick();
        device.settle();
        assertSame(game, device.top());
        // The new order's pay log has also been sent, leaving the table empty, and the game has
        // received two callbacks in all.
        assertEquals(0, db.getData().size());
        assertEquals(2, game.callbacks.size());
    }
}
