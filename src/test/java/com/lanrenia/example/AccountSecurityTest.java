/*
 * Registers an account and walks the account menu. It changes the password with the old one, which
 * clears the cached auto-login entry. It binds a phone by SMS, checks the 60-second button
 * countdown, and shows the masked bound phone. Finally it resets the password with an SMS code
 * sent to that phone. Wrong codes, short passwords and malformed phone numbers each show their
 * toast first.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheDiskStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The account and security menu of an account with a password and no phone;
 * the password changed with the old one, a phone bound by SMS (the 60 s countdown), the bound phone
 * shown, and the password reset by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    private Centre c;

    /**
     * Returns the latest toast, which is the earlier one when the click shows none.
     */
    private String toastAfter(String click) {
        c.click(click);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changePasswordBindAPhoneAndResetThePasswordBySms() {
        c = new Centre().launch().register().openCentre();
        c.entry("账号");
        String menu = c.device.screen();
        // The screen text quotes each row, and the set-password row must be absent because the
        // account already has a password.
        for (String row : new String[]{"账号升级", "修改密码", "绑定手机", "实名认证", "设置支付密码", "切换账号"}) {
            assertTrue(row, menu.contains('"' + row + '"'));
        }
        assertFalse(menu.contains("设置密码\""));

        // no phone yet, so the old password changes it
        c.click("sdk7477_account_change_pwd");
        assertEquals(c.username, c.text("sdk7477_change_pwd_1_account"));
        c.type("sdk7477_change_pwd_1_old_pwd", c.password);
        c.type("sdk7477_change_pwd_1_new_pwd", "abc12");
        // "abc12" has 5 characters, below the 6-32 range the toast names.
        assertEquals("请输入6-32位数字和密码的组合", toastAfter("sdk7477_change_pwd_1_commit"));
        c.type("sdk7477_change_pwd_1_old_pwd", c.password + "x");
        c.type("sdk7477_change_pwd_1_new_pwd", "newpass123");
        assertEquals("原密码错误", toastAfter("sdk7477_change_pwd_1_commit"));
        // Still cached after the failed change; the successful change below removes it.
        assertNotNull(CacheDiskStaticUtils.getSerializable("AUTO_LOGIN_INFO"));
        c.type("sdk7477_change_pwd_1_old_pwd", c.password);
        assertEquals("修改成功", toastAfter("sdk7477_change_pwd_1_commit"));
        assertNull(CacheDiskStaticUtils.getSerializable("AUTO_LOGIN_INFO"));
        assertTrue(c.device.screen().contains("sdk7477_account_upgrade"));

        // the code goes to the phone typed, then the button counts down 60 s
        c.click("sdk7477_account_bind_phone");
        // Ten digits are rejected; the spaced number that follows is accepted and later looked up
        // as 13800138001, with the spaces removed.
        c.type("sdk7477_bind_phone_phone", "1380013800");
        assertEquals("请输入正确的手机号码！", toastAfter("sdk7477_bind_phone_get_code"));
        c.type("sdk7477_bind_phone_phone", "138 0013 8001");
        assertEquals("验证码发送成功", toastAfter("sdk7477_bind_phone_get_code"));
        TextView button = (TextView) c.device.find("sdk7477_bind_phone_get_code");
        assertFalse(button.isEnabled());
        // Matches 60s or 50s to 59s, allowing for time passing before the check.
        assertTrue(button.getText().toString(), button.getText().toString().matches("(60|5\\d)s"));
        // Advances the main looper's clock 60 s, so the countdown runs out and the button resets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
        String code = c.sms("13800138001");
        // Appending a digit makes a code that differs from the one sent.
        c.type("sdk7477_bind_phone_code", code + "0");
        assertEquals("验证码错误", toastAfter("sdk7477_bind_phone_bind"));
        c.type("sdk7477_bind_phone_code", code);
        assertEquals("绑定成功", toastAfter("sdk7477_bind_phone_bind"));

        // the bound phone, masked
        c.click("sdk7477_account_bind_phone");
        assertEquals("账号：" + c.username, c.text("sdk7477_binding_account"));
        // The middle four digits are masked.
        assertEquals("绑定手机：138****8001", c.text("sdk7477_binding_phone"));
        c.click("sdk7477_binding_phone_ok");

        // with a phone the password is reset by SMS to that phone
        c.click("sdk7477_account_change_pwd");
        // The change-password page now shows the bound phone.
        assertEquals("13800138001", c.text("sdk7477_change_pwd_2_phone"));
        assertEquals("验证码发送成功", toastAfter("sdk7477_change_pwd_2_get_code"));
        c.type("sdk7477_change_pwd_2_new_pwd", "reset4567");
        c.type("sdk7477_change_pwd_2_code", c.sms("13800138001") + "1");
        assertEquals("验证码错误", toastAfter("sdk7477_change_pwd_2_commit"));
        c.type("sdk7477_change_pwd_2_code", c.sms("13800138001"));
        assertEquals("修改成功", toastAfter("sdk7477_change_pwd_2_commit"));
        assertTrue(c.device.screen().contains("sdk7477_account_upgrade"));
    }
}
