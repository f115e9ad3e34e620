package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.RewardWithdrawalBean;
import com.lanrenia.sdk.net.bean.SendLogBean;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Grab a red packet from the float ball, withdraw it and see the records. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketGrabTest {

    @Test
    public void aGrabbedPacketIsShownAndWithdrawnOnlyWithWeChatBound() {
        StandInServer.set("status.red_packet_status", "on");
        StandInServer.set("welfare.is_auth", "2");
        ExampleGame device = new ExampleGame();
        FloatBallTest.enter(device);
        device.step("reportRoleData Hero 10");
        device.step("wait 1");

        FloatBallTest.ball(device).performClick();
        device.settle();
        assertTrue(device.screen(), device.screen().contains("\"Server 1 - Guild Master的红包\""));
        // an update that leaves no packet in the list keeps the one shown
        CacheHelper.getHelper().setRewardBeanList(new ArrayList<>());
        device.settle();
        assertTrue(device.screen(), device.screen().contains("\"Server 1 - Guild Master的红包\""));
        device.step("click open_fl");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        String list = device.screen();
        String share = ((TextView) device.find("reward_tv")).getText().toString();
        assertTrue(list, list.contains("rolename_tv TextView \"Hero\"") && list.contains("money_tv TextView \"" + share + "元\""));
        // the minutes count from the stand-in's start to the grab, so a slow machine may show more than 0
        assertTrue(list, list.matches("(?s).*details_tv TextView \"5个红包共10\\.00元，共\\d+分钟抢完\".*"));

        // without WeChat bound the withdrawal asks for it and opens the binding dialog
        StandInServer.set("welfare.is_auth", "1");
        device.step("click goto_withdrawal_tv");
        assertTrue(device.screen(), device.screen().contains("withdrawal_wx_amount TextView \"" + share + "\""));
        // a sent-packets answer with no list leaves the records as they are
        CacheHelper.getHelper().setSendLogBean(new SendLogBean());
        device.settle();
        // a row recycled from the grabbed packet, bound to an entry of another type, shows no title
        ListView got = (ListView) device.find("reward_log_lv");
        View row = got.getAdapter().getView(0, null, got);
        ((RewardWithdrawalBean.Log) got.getAdapter().getItem(0)).type = "1";
        assertEquals("", ((TextView) got.getAdapter().getView(0, row, got).findViewById(RUtil.id("rolename_tv"))).getText().toString());
        device.step("click reward_withdrawal_btn");
        assertEquals("请先绑定微信", ShadowToast.getTextOfLatestToast());
        device.find("bind_wx_btn");
        device.step("click sdk_7477_head_close");
        device.step("back");

        StandInServer.set("welfare.is_auth", "2");
        device.step("click goto_withdrawal_tv");
        device.step("click reward_withdrawal_btn");
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        device.step("back");
        device.step("back");

        // no packet left to grab: the ball opens the personal centre
        FloatBallTest.ball(device).performClick();
        device.settle();
        assertTrue(device.screen(), device.screen().contains("sdk7477_personal_center_grid"));
    }
}
