package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.ui.observer.Subject;
import com.lanrenia.sdk.ui.personal.account.RedPacketPublishFrag;
import com.lanrenia.sdk.widget.FloatView;
import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** The float ball and the red-packet promotion page, before any role is reported, and let go when closed. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    static void enter(ExampleGame device) {
        device.launch();
        device.step("click OK");
        login(device);
    }

    private static void login(ExampleGame device) {
        device.step("login");
        device.step("click cb_protocol");
        device.step("click sdk7477_login_account_register");
        device.step("click sdk7477_save_account_enter");
    }

    /** The float ball's window (its touch and click listeners sit on the inflated root). */
    static View ball(ExampleGame device) {
        return (View) device.find("sdk7477_fl_floatball").getParent();
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void theBallIsDraggedToAnEdgeAndItsTapOpensThePromotionPageWithoutARole() throws Exception {
        StandInServer.set("status.red_packet_status", "on");
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        assertTrue(device.screen(), !device.screen().contains("sdk7477_fl_floatball"));
        login(device);
        device.step("wait 1");

        // dragged past the middle, it snaps to the right edge and keeps that place
        View ball = ball(device);
        int width = game.getResources().getDisplayMetrics().widthPixels;
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_MOVE, width - 20, 200);
        touch(ball, MotionEvent.ACTION_UP, width - 20, 200);
        assertEquals(width, SPUtil.get(game, FloatView.KEY_FLOATING_X, 0));
        assertEquals(195, SPUtil.get(game, FloatView.KEY_FLOATING_Y, 0));
        device.settle();
        assertEquals("a drag is no tap", game, device.top());

        // a tap with no role reported: the promotion page with the activity's counters
        touch(ball, MotionEvent.ACTION_DOWN, width - 20, 200);
        touch(ball, MotionEvent.ACTION_UP, width - 20, 200);
        device.settle();
        String page = device.screen();
        assertTrue(page, page.contains("sdk7477_publish_container_tv_left TextView \"参与玩家1281人\""));
        assertTrue(page, page.contains("\"888元\""));

        // recreated by the system and then closed, no page stays an observer of the cache
        device.stack.get(device.stack.size() - 1).recreate();
        device.settle();
        device.top().finish();
        device.settle();
        assertEquals(game, device.top());
        Field observers = Subject.class.getDeclaredField("observers");
        observers.setAccessible(true);
        for (Object o : (List<?>) observers.get(CacheHelper.getHelper())) {
            assertFalse(o instanceof RedPacketPublishFrag);
        }
    }
}
