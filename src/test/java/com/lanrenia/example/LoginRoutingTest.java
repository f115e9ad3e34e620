/*
 * Calls login after forcing the cached init flag off, expecting the game to get init failure code
 * 1012, then calls login again at once and expects a repeat-login toast.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;

import com.lanrenia.sdk.cache.CacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginRoutingTest {

    @Test
    public void loginWithoutInitFailsAndASecondCallAtOnceIsRefused() {
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        // as in a game whose init never ran
        CacheHelper.getHelper().setInit(false);
        game.login();
        device.settle();
        assertEquals("[InitNotifier.onSuccess, InitNotifier.onFailed 1012 登录初始化失败，请检查初始化参数！]",
                game.callbacks.toString());
        // This call comes right after the failed one; it ends in a toast, not a new callback.
        game.login();
        assertEquals("不能重复登录！", ShadowToast.getTextOfLatestToast());
    }
}
