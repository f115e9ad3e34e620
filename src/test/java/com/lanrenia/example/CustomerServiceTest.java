package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.standin.StandInServer;
import com.lanrenia.welfaresdk.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Customer service with the official account shown, and the screen behind the version label. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void theServicePagesGroupAccountAndQrCodeAndFifteenTapsOnTheVersion() {
        StandInServer.set("status.official_accounts_switch", "on");
        Centre c = new Centre().launch().register().openCentre();
        c.entry("客服");
        assertEquals(View.GONE, c.device.top().findViewById(RUtil.id("sdk7477_vip_kefu")).getVisibility());

        // the account's name is copied (the other name is the one shown)
        assertEquals("ExampleGamesHelp", c.text("sdk7477_kefu_gzh"));
        c.click("sdk7477_kefu_gzh");
        assertEquals("公众号复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) c.game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ExampleGames", String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()));

        // the QR code from the server is saved on a long press, once storage may be written
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        c.device.find("sdk7477_kefu_qrcode").performLongClick();
        assertEquals("二维码图片保存成功", ShadowToast.getTextOfLatestToast());

        // the QQ group opens with its key
        assertEquals("Example Players", c.text("sdk7477_kefu_qq_group"));
        c.click("sdk7477_kefu_qq_group");
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(qq.getDataString(), qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url=")
                && qq.getDataString().endsWith("k%3Dk3yExampleGroup"));

        // the service page, with the player's auth
        c.click("sdk7477_kefu_kefu");
        c.startNext();
        assertEquals("客服中心", c.text("sdk7477_action_bar_title"));
        assertTrue(CentrePages.page(c), CentrePages.page(c).contains("/h5/kefu?open_auth=" + CacheHelper.getHelper().getCurrentAuth() + "&params="));
        CentrePages.back(c);

        // fourteen taps on the version do nothing, the fifteenth opens the diagnostics
        for (int i = 0; i < 14; i++) {
            c.click("当前版本：1.0.12");
        }
        assertEquals("联系客服", c.text("sdk_7477_head_title"));
        c.click("当前版本：1.0.12");
        assertEquals("1001", c.text("tv_appid"));
        assertEquals(SPUtil.get(c.game, "UID"), c.text("tv_uid"));
    }
}
