/*
 * Turns on the image captcha, then opens account upgrade in the centre. Asking for a code without
 * a phone gives a toast. With a phone, the get-code button shows a captcha first. A wrong captcha
 * sends no SMS and keeps the button enabled. A new image's digits, read by read(), send the code
 * and disable the button, and the upgrade then binds with the right SMS code after a wrong one.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An account upgraded to a phone and a new password, its SMS code behind the image captcha. */
@RunWith(RobolectricTestRunner.class)
public class AccountUpgradeCaptchaTest {

    private Centre c;

    private String toastAfter(String click) {
        c.click(click);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The digits the player reads off the captcha image (the stand-in draws seven segments). */
    private static String read(Bitmap img) {
        // Index d holds the seven-bit pattern that read maps to digit d.
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        // One sample point per segment s, as x and y offsets from a digit cell's top-left corner.
        int[][] at = {{9, 1}, {16, 9}, {16, 27}, {9, 34}, {1, 27}, {1, 9}, {9, 18}};
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            int mask = 0;
            for (int s = 0; s < 7; s++) {
                // Cell i starts at x = 10 + 27i, y = 6; for example, cell 2 with offset {9, 1}
                // samples (73, 7).
                int px = img.getPixel(10 + i * 27 + at[s][0], 6 + at[s][1]);
                // px & 0xFF is the blue byte of the ARGB pixel; a value below 0x80 counts as drawn
                // and sets bit s.
                mask |= (px & 0xFF) < 0x80 ? 1 << s : 0;
            }
            // Appends d only on an exact match, so a cell matching no pattern adds nothing and the
            // result can be shorter than four digits.
            for (int d = 0; d < 10; d++) {
                code.append(masks[d] == mask ? String.valueOf(d) : "");
            }
        }
        return code.toString();
    }

    private Bitmap captcha() {
        return ((BitmapDrawable) ((ImageView) c.device.find("sdk7477_identify_img")).getDrawable()).getBitmap();
    }

    @Test
    public void theUpgradeCodeComesAfterTheImageCaptcha() {
        StandInServer.set("status.captcha_switch", "on");
        c = new Centre().launch().register().openCentre();
        c.entry("账号");
        c.click("sdk7477_account_upgrade");
        assertEquals("请输入您的手机号码！", toastAfter("sdk7477_account_upgrade_get_code"));

        // a wrong captcha sends nothing and leaves the button as it was
        c.type("sdk7477_account_upgrade_phone", "13900139000");
        c.click("sdk7477_account_upgrade_get_code");
        // The largest x that read samples is 10 + 81 + 16 = 107, inside this width.
        assertEquals(120, captcha().getWidth());
        c.type("sdk7477_identify_code", "abcd");
        assertEquals("图形验证码错误", toastAfter("sdk7477_identify_confirm"));
        TextView button = (TextView) c.device.find("sdk7477_account_upgrade_get_code");
        assertTrue(button.isEnabled());
        // sms gives null for a phone that was never sent a code.
        assertEquals(null, c.sms("13900139000"));

        // the code read off a new image
        c.click("sdk7477_account_upgrade_get_code");
        // A new image is requested before reading, so read sees the image shown after the change.
        c.click("sdk7477_identify_change");
        c.type("sdk7477_identify_code", read(captcha()));
        assertEquals("验证码发送成功", toastAfter("sdk7477_identify_confirm"));
        assertFalse(button.isEnabled());

        c.type("sdk7477_account_upgrade_pwd", "upgrade123");
        c.type("sdk7477_account_upgrade_code", c.sms("13900139000") + "0");
        assertEquals("验证码错误", toastAfter("sdk7477_account_upgrade_bind"));
        c.type("sdk7477_account_upgrade_code", c.sms("13900139000"));
        assertEquals("绑定成功", toastAfter("sdk7477_account_upgrade_bind"));
        assertTrue(c.device.screen().contains("sdk7477_account_bind_phone"));
    }
}
