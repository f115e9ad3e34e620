package com.lanrenia.example;

import static org.junit.Assert.assertEquals;

import com.lanrenia.login_core.LoginConfig;
import com.lanrenia.sdk.ui.invite.InviteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Share to WeChat from the invite screen; without the WeChat app it ends in the code's error. */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    @Test
    public void sharingWithoutTheWeChatAppEndsInTheShareError() {
        ExampleGame device = new ExampleGame();
        device.launch();
        RoleReportTest.steps(device, RoleReportTest.REGISTER + "; reportRoleData Hero 5");
        assertEquals("wx0000000000example", LoginConfig.WE_CHAT_APP_ID);

        // the red-packet screen's "invite friends" opens this screen
        new InviteView(device.top()).show();
        device.settle();
        device.step("click share_to_wechat_iv");
        assertEquals("分享错误", ShadowToast.getTextOfLatestToast());
    }
}
