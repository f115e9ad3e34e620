package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A gift card claimed and copied, the VIP tab, and the card again in my cards. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardTest {

    private Centre c;

    /** The view with this id name in row i of the gift list on show. */
    private View inRow(int i, String id) {
        ListView list = (ListView) c.device.find("sdk7477_list_view");
        return list.getChildAt(i).findViewById(list.getResources().getIdentifier(id, "id", list.getContext().getPackageName()));
    }

    private String toastAfterClaim(int row) {
        inRow(row, "sdk7477_item_gift_get").performClick();
        c.quiet();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aClaimedCardShowsItsCodeWhichIsCopiedAndKeptInMyCards() {
        c = new Centre().launch().register().openCentre();
        c.entry("礼包");
        assertTrue(c.device.screen().contains("\"新手礼包\""));
        inRow(0, "sdk7477_item_gift_get").performClick();
        c.quiet();
        String shown = c.text("sdk7477_dialog_gift_code");
        assertTrue(shown, shown.matches("礼包兑换码：GC1\\w{10}"));
        String code = shown.substring("礼包兑换码：".length());
        c.click("sdk7477_dialog_gift_get_ok");
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        c.click("sdk_7477_head_close");
        assertEquals("已领取过", toastAfterClaim(0));

        // VIP cards go to the VIP address, which wants a VIP
        c.click("sdk7477_gift_gift_vip");
        assertTrue(c.device.screen().contains("\"VIP月卡礼包\""));
        assertEquals("VIP用户才能领取", toastAfterClaim(0));

        // my cards hold the claimed one, and a tap shows its code again
        c.click("sdk7477_gift_case");
        ListView mine = (ListView) c.device.find("sdk7477_list_view");
        assertEquals(1, mine.getAdapter().getCount());
        assertTrue(c.device.screen().contains("\"有效期："));
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        c.quiet();
        assertEquals("礼包兑换码：" + code, c.text("sdk7477_dialog_gift_code"));
    }
}
