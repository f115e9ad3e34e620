/*
 * Checks that the OAID lookup starts only at login, that an answer from the OAID service is stored
 * under DEVICE_OAID two seconds after it arrives, that a later answer does not replace it, and
 * that the stored value is carried inside the encrypted data parameter of request URLs. The answer
 * helper reaches the SDK's MiitHelper by reflection and feeds it an IdSupplier.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bun.miitmdid.interfaces.IdSupplier;
import com.lanrenia.sdk.net.OkHttpUtil;
import com.lanrenia.sdk.util.security.CryptAES;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.oaid.AndroidOAIDAPI;
import com.lanrenia.welfaresdk.oaid.MiitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.HashMap;

/** The device id, asked at the first login, kept under DEVICE_OAID and sent with every request. */
@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    @Test
    public void theFirstDeviceIdIsKeptAndSentWithEveryRequest() throws Exception {
        ExampleGame device = new ExampleGame();
        GameActivity game = device.launch();
        device.step("click OK");
        assertFalse(AndroidOAIDAPI.getInstance().getIsInit());
        device.step("login");
        assertTrue(AndroidOAIDAPI.getInstance().getIsInit());
        // the stand-in device has no OAID: nothing is kept
        assertEquals("", SPUtil.get(game, "DEVICE_OAID", ""));

        // a device that gives one answers later; it is saved two seconds on
        answer("oaid-1");
        // At 1999 ms the value is still unsaved; one more millisecond reaches the two-second mark
        // and it is written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals("", SPUtil.get(game, "DEVICE_OAID", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("oaid-1", SPUtil.get(game, "DEVICE_OAID", ""));
        // A second answer, even with three seconds to settle, leaves the first value in place.
        answer("oaid-2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("oaid-1", SPUtil.get(game, "DEVICE_OAID", ""));

        String url = OkHttpUtil.getInstance().getGetUrl(game, "https://api.gamesdk.example//app/init", new HashMap<String, Object>());
        // The data parameter follows "&data=", six characters, and is URL-decoded before
        // decryption.
        String data = URLDecoder.decode(url.substring(url.indexOf("&data=") + 6), "UTF-8");
        // The first 16 characters of the saved app key serve as the AES key for the data.
        String json = CryptAES.AES_Decrypt(SPUtil.get(game, "7477_appkey", "").substring(0, 16), data);
        assertTrue(json, json.contains("\"oaid\":\"oaid-1\""));
    }

    /** The OAID service's late answer, as the device gives it to the SDK's listener. */
    private static void answer(final String oaid) throws Exception {
        Field f = AndroidOAIDAPI.class.getDeclaredField("miitHelper");
        f.setAccessible(true);
        ((MiitHelper) f.get(AndroidOAIDAPI.getInstance())).onSupport(new IdSupplier() {
            public boolean isSupported() { return true; }
            public boolean isLimited() { return false; }
            public String getOAID() { return oaid; }
            public String getVAID() { return ""; }
            public String getAAID() { return ""; }
        });
    }
}
