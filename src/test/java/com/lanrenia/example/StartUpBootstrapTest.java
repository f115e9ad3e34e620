/*
 * Reads what the example application's creation has left behind, without launching any activity.
 * It checks the preference file name, a layout lookup, and the shared HTTP client's timeout and
 * cache. It also checks the four attribution switches set from the channels the manifest names.
 */
package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.OkHttpUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

/** The example's Application.onCreate sets the SDK up; the channel picks the attribution. */
@RunWith(RobolectricTestRunner.class)
public class StartUpBootstrapTest {

    @Test
    public void applicationCreateSetsUpPreferencesResourcesAndHttp() {
        // Robolectric creates the application before the test body runs, so its setup has already
        // happened.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("7477SDK", SPUtil.mPrefsName);
        // Any non-zero id means the layout name resolved to a resource.
        assertNotEquals(0, RUtil.layout("sdk7477_empty"));
        OkHttpClient client = OkHttpUtil.getOkHttpClient(app);
        // 20000 ms is a 20 second connect timeout, and 10 * 1024 * 1024 is a 10,485,760 byte
        // response cache.
        assertEquals(20000, client.connectTimeoutMillis());
        assertEquals(10 * 1024 * 1024, client.cache().maxSize());
    }

    @Test
    public void eachNamedChannelSwitchesItsAttributionOn() {
        // the example's manifest names the four channels: each attribution is on (ChannelObserversTest: fewer)
        assertTrue(CacheHelper.getHelper().isIfTTSupport());
        assertTrue(CacheHelper.getHelper().isIfQLSupport());
        assertTrue(CacheHelper.getHelper().isIfKSSupport());
        assertTrue(CacheHelper.getHelper().isIfGDTSupport());
    }
}
