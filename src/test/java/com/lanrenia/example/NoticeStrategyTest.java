/*
 * Opens the personal centre's notice list, reads each notice and checks that read ids are stored
 * in preferences joined by &&& and reflected in the list items; once all three are read, the
 * centre's notice banner is hidden. Then opens a guide, whose HTML shows in a web page, and checks
 * that its id is stored as read too.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lanrenia.sdk.net.bean.BulletinBean;
import com.lanrenia.sdk.net.bean.StrategyBean;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Notices open in their dialog, guides as HTML in the web page; read marks are kept. */
@RunWith(RobolectricTestRunner.class)
public class NoticeStrategyTest {

    @Test
    public void aReadNoticeOrGuideKeepsItsMarkAndTheBannerDropsIt() {
        Centre c = new Centre().launch().register().openCentre();
        c.entry("公告");
        CentrePages.item(c, "sdk7477_list_view", "维护公告");
        assertEquals("消息详情", c.text("sdk_7477_head_title"));
        assertEquals("维护公告：新版本已上线，欢迎体验。", c.text("content").trim());
        // Reading the first notice stores its id alone; later reads append theirs with &&&
        // between, as checked below.
        assertEquals("1", SPUtil.get(c.game, "NOTICE_READED_IDS", ""));
        ListView list = (ListView) c.device.find("sdk7477_list_view");
        assertTrue(((BulletinBean) list.getAdapter().getItem(0)).hasRead());
        assertTrue(!((BulletinBean) list.getAdapter().getItem(1)).hasRead());
        c.click("sdk_7477_head_close");

        // the centre's banner runs only the unread titles; all read hides it
        CentrePages.item(c, "sdk7477_list_view", "充值返利活动");
        c.click("sdk_7477_head_close");
        CentrePages.item(c, "sdk7477_list_view", "新服开启");
        c.click("sdk_7477_head_close");
        assertEquals("1&&&2&&&3", SPUtil.get(c.game, "NOTICE_READED_IDS", ""));
        CentrePages.back(c);
        // Lets two seconds of main-looper time pass so any delayed main-thread work has run before
        // the banner's visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, c.device.top().findViewById(RUtil.id("sdk7477_pc_notic_layout")).getVisibility());

        // a guide: its HTML in the web page, marked read
        c.entry("攻略");
        CentrePages.item(c, "sdk7477_list_view", "职业选择");
        // The guide item opens a further page that must be started before its title and HTML can
        // be read.
        c.startNext();
        assertEquals("返回", c.text("sdk7477_action_bar_title"));
        assertEquals("<h3>职业选择</h3><p>攻略内容。</p>", CentrePages.page(c));
        CentrePages.back(c);
        assertEquals("2", SPUtil.get(c.game, "STRATEGY_READED_IDS", ""));
        ListView guides = (ListView) c.device.find("sdk7477_list_view");
        // Item 1 of the guide list is the guide just read, the one stored as id 2.
        assertTrue(((StrategyBean) guides.getAdapter().getItem(1)).hasRead());
    }
}
