package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** The wallet; a VIP buys a fund on a pay page, a bought fund is claimed once. */
@RunWith(RobolectricTestRunner.class)
public class WalletFundTest {

    @Test
    public void onlyAVipBuysAFundAndABoughtFundIsClaimedOnce() throws Exception {
        Centre c = new Centre().launch().register().openCentre();
        c.entry("钱包");
        assertEquals("1000", c.text("sdk7477_wallet_shouyou_coinMoney"));
        assertEquals("2", c.text("sdk7477_wallet_shouyou_couponNum"));

        // buying wants the buy switch, then a VIP
        CentrePages.cell(c, "月卡基金");
        assertEquals("当前未满足购买条件", ShadowToast.getTextOfLatestToast());
        StandInServer.set("wallet.buy_switch", "off");
        reopenWallet(c);
        CentrePages.cell(c, "月卡基金");
        assertEquals("暂未开启基金购买。", ShadowToast.getTextOfLatestToast());

        // 100 paid makes a VIP (at the next login); the fund's order opens on the pay page
        StandInServer.set("wallet.buy_switch", "on");
        CentrePages.back(c);
        CentrePages.back(c);
        CentrePages.payWithCoins(c, "100");
        c.device.step("reconnection");
        c.device.step("wait 3");
        c.openCentre();
        c.entry("钱包");
        CentrePages.cell(c, "月卡基金");
        assertEquals("月卡基金", c.text("sdk7477_frag_wallet_pay_fundtitle_tv"));
        assertEquals("30", c.text("sdk7477_frag_wallet_pay_cost_tv"));
        c.click("sdk7477_frag_wallet_pay_wechat_iv");
        assertEquals("微信支付", c.text("sdk_7477_head_title"));
        assertTrue(CentrePages.page(c), CentrePages.page(c).matches("https://\\S+/pay/yeepay\\?order_id=SO\\d{14}"));

        // the stand-in takes no payments: the test pays the fund's order; its coins are paid out once
        payOrders();
        CentrePages.back(c);
        CentrePages.back(c);
        reopenWallet(c);
        assertEquals("可领取", c.text("sdk7477_wallet_lingqu_tv"));
        CentrePages.cell(c, "月卡基金");
        assertEquals("领取成功，领取数额为：10", ShadowToast.getTextOfLatestToast());
        assertEquals("910", c.text("sdk7477_wallet_shouyou_coinMoney"));
        assertEquals("已领取", c.text("sdk7477_wallet_lingqu_tv"));
        CentrePages.cell(c, "月卡基金");
        assertEquals("已领取基金", ShadowToast.getTextOfLatestToast());
    }

    private static void reopenWallet(Centre c) {
        CentrePages.back(c);
        CentrePages.back(c);
        c.openCentre();
        c.entry("钱包");
    }

    /** Marks every order of the stand-in paid, as its payment would. */
    private static void payOrders() throws Exception {
        Field backend = StandInServer.class.getDeclaredField("backend");
        backend.setAccessible(true);
        Field orders = backend.getType().getDeclaredField("orders");
        orders.setAccessible(true);
        for (Object order : ((Map<?, ?>) orders.get(backend.get(null))).values()) {
            Field paid = order.getClass().getDeclaredField("paid");
            paid.setAccessible(true);
            paid.setBoolean(order, true);
        }
    }
}
