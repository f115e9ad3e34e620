/*
 * Sets a pay password through the account page, first with two entries that differ and then
 * matching, then changes it: a new password of five digits is refused for length, a wrong old
 * password is refused, and the right old one succeeds.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Set the pay password, then change it with the old one. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    @Test
    public void setThenChangeThePayPassword() {
        ExampleGame device = new ExampleGame();
        PaySteps.loggedIn(device);
        PaySteps.openPersonalCentre(device);
        PaySteps.clickItem(device, "账号");

        device.step("click sdk7477_account_set_pay_code");
        // The two entries differ in the last digit, so the set form refuses before any success.
        device.step("type sdk7477_frag_set_pay_code_1 135790");
        device.step("type sdk7477_frag_set_pay_code_2 135791");
        device.step("click sdk7477_frag_set_pay_code_submit");
        assertEquals("两次输入支付密码不一致！", ShadowToast.getTextOfLatestToast());
        device.step("type sdk7477_frag_set_pay_code_2 135790");
        device.step("click sdk7477_frag_set_pay_code_submit");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        device.step("click sdk7477_account_set_pay_code");
        device.step("type sdk7477_frag_pay_code_forget_pay_code_first 135790");
        // 24680 has five digits, so the change form asks for six.
        device.step("type sdk7477_frag_pay_code_forget_pay_code_second 24680");
        device.step("click sdk7477_frag_pay_code_forget_update_pwd");
        assertEquals("请输入6位数字字符的支付密码", ShadowToast.getTextOfLatestToast());
        // A well-formed new password with a wrong old one is refused by the old-password check.
        device.step("type sdk7477_frag_pay_code_forget_pay_code_first 000000");
        device.step("type sdk7477_frag_pay_code_forget_pay_code_second 246802");
        device.step("click sdk7477_frag_pay_code_forget_update_pwd");
        assertEquals("原支付密码错误", ShadowToast.getTextOfLatestToast());
        // Only the old password is retyped; the new one, 246802, is kept from the previous
        // attempt.
        device.step("type sdk7477_frag_pay_code_forget_pay_code_first 135790");
        device.step("click sdk7477_frag_pay_code_forget_update_pwd");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        device.find("sdk7477_account_set_pay_code");
    }
}
