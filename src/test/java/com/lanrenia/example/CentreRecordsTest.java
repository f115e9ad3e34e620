package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.FundPayBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.adapter.AvatarAdapter;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.widget.LoadListView;
import com.lanrenia.welfaresdk.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Coupons into a recharge, coin history and pay records after a coin
 * payment, the member, lottery and rebate pages, the avatar, also on a re-created page.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreRecordsTest {

    @Test
    public void couponsRecordsWebPagesAndAvatarFromTheCentre() {
        Centre c = new Centre().launch().register();
        CentrePages.payWithCoins(c, "30");
        for (int i = 0; i < 11; i++) {
            HttpHelper.getInstance().createVipOrder(c.game, "1", 1, CacheHelper.getHelper().getCurrentAuth(),
                    new HttpCallback<FundPayBean>() {
                        public void onSuccess(FundPayBean data) {
                        }

                        public void onFailure(String message) {
                        }
                    });
        }
        c.openCentre();

        // the paid order on the success tab
        c.click("sdk7477_personal_center_pay_record");
        assertEquals("+30.0", c.text("item_consume"));
        // the eleven unpaid orders on the failure tab, ten a page: the next page comes at the list's end
        c.click("failure");
        LoadListView failed = (LoadListView) c.device.find("sdk7477_list_view");
        assertEquals(10, failed.getAdapter().getCount());
        failed.onScroll(failed, 0, 10, 10);
        failed.onScrollStateChanged(failed, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        c.quiet();
        failed.layout(0, 0, 480, 800);
        assertEquals(11, failed.getCount());
        CentrePages.back(c);

        // the coins paid on the consume tab, none bought
        c.click("sdk7477_personal_center_currency_num");
        assertEquals("手游币:970", c.text("currency_num"));
        c.click("consume");
        assertEquals("-30", c.text("item_consume"));
        CentrePages.back(c);

        // a coupon opens the recharge with it
        c.entry("代金券");
        CentrePages.item(c, "sdk7477_frag_cash_list", "满30减5");
        assertEquals("手游币充值", c.text("sdk_7477_head_title"));
        assertTrue(SPUtil.get(c.game, "CASH_READED_IDS", "").length() > 0);
        CentrePages.back(c);
        CentrePages.back(c);

        // the member club with the token; every page gets the auth and the encrypted role
        String auth = CacheHelper.getHelper().getCurrentAuth();
        c.entry("特权");
        c.startNext();
        assertTrue(CentrePages.page(c), CentrePages.page(c).matches(".*/h5/home\\?token=" + auth + "&open_auth=" + auth + "&params=\\S+"));
        CentrePages.back(c);
        CentrePages.item(c, "sdk7477_personal_center_grid", "抽奖");
        c.startNext();
        assertEquals("抽奖", c.text("sdk7477_action_bar_title"));
        assertTrue(CentrePages.page(c), CentrePages.page(c).matches(".*/h5/lottery\\?open_auth=" + auth + "&params=\\S+"));
        CentrePages.back(c);

        // the chosen avatar is kept and shown
        c.click("sdk7477_personal_center_avatar");
        GridView avatars = (GridView) c.device.find("sdk7477_frag_avatar_gv");
        ((ViewGroup) avatars.getChildAt(2)).getChildAt(0).performClick();
        c.quiet();
        assertEquals(2, (int) SPUtil.get(c.game, "avatar", 7));
        ImageView shown = (ImageView) c.device.find("sdk7477_personal_center_avatar");
        assertEquals(RUtil.drawable(AvatarAdapter.AvatarData.getInstance().getRes(2)),
                shadowOf(shown.getDrawable()).getCreatedFromResId());
        // the avatar page re-created by the system takes a choice too
        c.click("sdk7477_personal_center_avatar");
        c.device.stack.get(c.device.stack.size() - 1).recreate();
        c.quiet();
        avatars = (GridView) c.device.find("sdk7477_frag_avatar_gv");
        ((ViewGroup) avatars.getChildAt(3)).getChildAt(0).performClick();
        c.quiet();
        assertEquals(3, (int) SPUtil.get(c.game, "avatar", 7));
    }
}
