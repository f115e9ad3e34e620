/*
 * Registers and enters the game, then opens the real-name form from the account screen. An empty
 * name, an empty ID number and a number that fails the check are each refused, and a valid one
 * binds and returns to the game. Reopening the form then shows both values masked.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.lanrenia.sdk.helper.JumpHelper;
import com.lanrenia.sdk.ui.PersonalCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Voluntary real-name verification from the account screen, then the masked view of it. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Test
    public void aPlayerVerifiesFromTheAccountScreenAndThenSeesTheMaskedNameAndNumber() {
        Minors.clockAt(12);
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        Minors.register(device);
        device.step("click sdk7477_save_account_enter");
        openAccountScreen(device);
        device.step("click sdk7477_account_real_name");

        device.step("click sdk7477_real_name_bind");
        assertEquals("实名信息为空！", ShadowToast.getTextOfLatestToast());
        device.step("type sdk7477_real_name 张小明");
        device.step("click sdk7477_real_name_bind");
        assertEquals("身份证号为空！", ShadowToast.getTextOfLatestToast());
        // This number differs from the one that binds only in its last digit, which is enough to
        // fail the check.
        Minors.verify(device, "张小明", "110101199003074515");
        assertEquals("身份证号校验失败", ShadowToast.getTextOfLatestToast());
        Minors.verify(device, "张小明", "110101199003074514");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After binding, the SDK screens close and the game activity is on top again.
        assertTrue(device.top() == game);

        openAccountScreen(device);
        device.step("click sdk7477_account_real_name");
        String screen = device.screen();
        assertTrue(screen, screen.contains("\"姓名：张**\""));
        // The mask keeps the first four and last four characters of the number and the first
        // character of the name: 110101199003074514 becomes 1101, ten stars, 4514.
        assertTrue(screen, screen.contains("\"身份证号：1101**********4514\""));
    }

    /** The float ball's way into the personal centre, then its "账号" entry. */
    private static void openAccountScreen(ExampleGame device) {
        JumpHelper.startPage(device.top(), PersonalCenterFragment.class);
        device.settle();
        GridView grid = (GridView) device.find("sdk7477_personal_center_grid");
        // A null view with position 0 is enough to pick the first cell; the grid needs no child
        // view for it.
        grid.performItemClick(null, 0, 0);
        device.settle();
    }
}
