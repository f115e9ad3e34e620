package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.OkHttpUtil;
import com.lanrenia.sdk.net.bean.InviteInfo;
import com.lanrenia.sdk.net.bean.MoneyLog;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.security.CryptAES;
import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The red-packet hub, reached from the float ball through the personal centre, and what it
 * opens: task rewards, withdrawal, WeChat binding, invites, tipping, small change.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketHubTest {

    private final ExampleGame device = new ExampleGame();

    /** A tap on the hub, then its requests are let finish (the clock stands still). */
    private String click(String idOrText) {
        device.find(idOrText).performClick();
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (i > 5 && OkHttpUtil.getOkHttpClient(RuntimeEnvironment.getApplication()).dispatcher().runningCallsCount() == 0) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(String id) {
        return String.valueOf(((TextView) device.find(id)).getText());
    }

    /** This view of row {@code to}, bound by the list's adapter over a row recycled from {@code from}. */
    private static TextView rebound(ListView list, int from, int to, String id) {
        View row = list.getAdapter().getView(from, null, list);
        return (TextView) list.getAdapter().getView(to, row, list).findViewById(RUtil.id(id));
    }

    /** The button text of this row of a task list. */
    private static String button(ListView tasks, int row) {
        return ((TextView) tasks.getAdapter().getView(row, null, tasks).findViewById(RUtil.id("taks_item_btn"))).getText().toString();
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void theHubLoadsItsTasksAndEachPageItOpensAnswers() {
        StandInServer.set("status.red_packet_status", "on");
        StandInServer.set("welfare.is_auth", "1");
        StandInServer.set("welfare.is_direct_drawal", "2");
        FloatBallTest.enter(device);
        device.step("reportRoleData Hero 10");
        device.step("wait 1");
        FloatBallTest.ball(device).performClick();
        device.settle();
        device.step("click goto_person_center_tv");
        AdapterView<?> grid = (AdapterView<?>) device.find("sdk7477_personal_center_grid");
        grid.performItemClick(null, grid.getCount() - 1, grid.getCount() - 1);
        device.settle();
        StandInServer.set("welfare.is_auth", "2");
        StandInServer.set("welfare.is_direct_drawal", "1");

        // role, counters, countdown, the level tasks up to the role's level claimable, the
        // higher one and the pay task locked, the rules
        assertEquals("Hero", text("sdk7477_repacket_role_name"));
        assertEquals("参与玩家1281人", text("sdk7477_publish_container_tv_left"));
        assertTrue(text("endTimeTv"), text("endTimeTv").matches("(7天00时00分00|6天23时5\\d分\\d\\d)秒"));
        assertTrue(device.screen(), device.screen().contains("\"角色达到10级\"\n      direct_withdrawal_ll LinearLayout\n        - TextView \"直接提现\"\n      taks_item_btn Button \"待领取\""));
        ListView tasks = (ListView) device.find("level_task_lv");
        assertEquals("未解锁", button(tasks, 1));
        // a row recycled from the claimable task to the locked one claims nothing when tapped
        rebound(tasks, 0, 1, "taks_item_btn").performClick();
        device.settle();
        assertEquals("待领取", button(tasks, 0));
        click("pay_task_tv");
        assertTrue(device.screen(), device.screen().contains("\"首次充值\"") && device.screen().contains("taks_item_btn Button \"未解锁\""));
        click("redpacket_activity_rule_iv");
        device.find("activity_details_confirm_btn");

        // WeChat not bound yet: the account ID is copied for the official account
        click("bind_wechat_tv");
        assertEquals("WX100001", text("bind_wx_account"));
        assertEquals("复制成功", click("bind_wx_account_btn"));
        assertEquals("WX100001", clipboard());

        // the first claim listed as direct is paid out at once; the role reaches level 30 and
        // the second, unlocked when the list reloads, lands in the balance
        device.step("reportRoleData Hero 30");
        click("level_task_tv");
        assertEquals("已直接提现0.30元", click("待领取"));
        assertEquals("待领取", button(tasks, 1));
        View second = tasks.getAdapter().getView(1, null, tasks);
        second.findViewById(RUtil.id("taks_item_btn")).performClick();
        assertEquals("领取成功", click("level_task_tv"));
        assertEquals("1.00", text("user_money_tv"));
        assertEquals("已领取", button(tasks, 1));

        // the first amount is withdrawn, more than the balance is refused
        click("withdrawal_btn");
        assertEquals("1.00", text("withdrawal_money_tv"));
        assertEquals("提现申请已提交", click("withdrawal_dialog_btn"));
        click("withdrawal_item_fv");
        assertEquals("余额不足", click("withdrawal_dialog_btn"));
        // the view asks for the balance beside each withdrawal, so the refused one shows the first's
        assertEquals("0.70", text("withdrawal_money_tv"));

        // invites: own code and link; a wrong friend's code is refused; nobody invited yet
        click("redpacket_invite_friend_fl");
        assertTrue(text("invite_code_tv"), text("invite_code_tv").contains("INV100001"));
        click("copy_link_tv");
        assertTrue(clipboard(), clipboard().endsWith("/h5/invite?code=INV100001"));
        ((TextView) device.find("invite_code_et")).setText("NOPE");
        assertTrue(!"邀请成功".equals(click("invite_code_btn")));
        click("invite_info_tv");
        device.find("no_invite_info_tv");
        // a row recycled from a user bound to WeChat shows an unbound one as unbound
        CacheHelper.getHelper().setInviteInfo(Arrays.asList(new Gson().fromJson(
                "[{\"username\":\"a\",\"is_auth_wx\":\"1\"},{\"username\":\"b\",\"is_auth_wx\":\"0\"}]", InviteInfo[].class)));
        device.settle();
        assertEquals("", rebound((ListView) device.find("invite_info_lv"), 0, 1, "is_bind_wx_tv").getText().toString());
        // back closes the list and opens the invite screen once
        device.step("back");
        String screen = device.screen();
        assertTrue(screen, screen.contains("invite_code_tv") && screen.indexOf("invite_code_tv") == screen.lastIndexOf("invite_code_tv"));

        // the small-change log lists the withdrawal going out and the claim
        click("money_log_tv");
        assertTrue(device.screen(), device.screen().contains("\"兑换现金\"") && device.screen().contains("money_log_real_money TextView \"-0.30\"")
                && device.screen().contains("\"完成任务\"") && device.screen().contains("money_log_real_money TextView \"+1.00\""));
        // a row recycled from the withdrawal, bound to an incoming entry of a type with no label,
        // takes the layout's colour and shows no label
        ListView logs = (ListView) device.find("money_log_lv");
        ((MoneyLog.Log) logs.getAdapter().getItem(1)).type = "2";
        assertEquals(0xFFE8412C, rebound(logs, 0, 1, "money_log_real_money").getCurrentTextColor());
        assertEquals("", rebound(logs, 0, 1, "money_log_type_tv").getText().toString());

        // tipping: an empty form is refused; a full one opens the sending page with the form in it
        click("redpacket_tipping_btn");
        assertEquals("Hero", text("name_tv"));
        assertEquals("请输入红包数量", click("tipping_btn"));
        ((TextView) device.find("tipping_num_et")).setText("5");
        ((TextView) device.find("tipping_amount_et")).setText("10");
        ((TextView) device.find("server_range1_et")).setText("3");
        ((TextView) device.find("server_range2_et")).setText("8");
        ((TextView) device.find("level_limit_et")).setText("20");
        device.find("tipping_btn").performClick();
        device.settle();
        String url = device.top().getIntent().getExtras().getString("KEY_FRAGMENT_WEB_URL");
        String json = CryptAES.AES_Decrypt("Lr7Qm2Xt9PwK4nAz", Uri.parse(url).getQueryParameter("data"));
        assertTrue(url, url.contains("/Welfare/sendReward?appid=1001&data="));
        assertTrue(json, json.contains("\"limit_sid\":\"3,8\"") && json.contains("\"limit_num\":\"5\"")
                && json.contains("\"total_money\":\"10\"") && json.contains("\"role_name\":\"Hero\""));
    }
}
