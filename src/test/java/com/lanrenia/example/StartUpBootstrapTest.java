package com.lanrenia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.impl.SDK;
import com.lanrenia.sdk.net.OkHttpUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

/** A1: the example's Application.onCreate sets the SDK up; the channel picks the attribution. */
@RunWith(RobolectricTestRunner.class)
public class StartUpBootstrapTest {

    @Test
    public void applicationCreateSetsUpPreferencesResourcesAndHttp() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("7477SDK", SPUtil.mPrefsName);
        assertNotEquals(0, RUtil.layout("sdk7477_empty"));
        OkHttpClient client = OkHttpUtil.getOkHttpClient(app);
        assertEquals(20000, client.connectTimeoutMillis());
        assertEquals(10 * 1024 * 1024, client.cache().maxSize());
    }

    @Test
    public void eachNamedChannelSwitchesItsAttributionOn() {
        Application app = RuntimeEnvironment.getApplication();
        // the example's manifest names no channel: no attribution
        assertFalse(CacheHelper.getHelper().isIfTTSupport() || CacheHelper.getHelper().isIfQLSupport());
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("channel", "sdk_jrtt_sdk_ql_7");
        new SDK().onApplicationCreate(app);
        assertTrue(CacheHelper.getHelper().isIfTTSupport());
        assertTrue(CacheHelper.getHelper().isIfQLSupport());
        assertFalse(CacheHelper.getHelper().isIfKSSupport());
        assertFalse(CacheHelper.getHelper().isIfGDTSupport());
    }
}
