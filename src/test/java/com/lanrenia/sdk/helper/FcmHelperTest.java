package com.lanrenia.sdk.helper;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FcmHelperTest {

    @Test
    public void theLimitActionRunsOnceThePlayTimeIsOver() throws Exception {
        final AtomicInteger checks = new AtomicInteger();
        final CountDownLatch limited = new CountDownLatch(1);
        FcmHelper helper = FcmHelper.getHelper();
        helper.setDelayTime(10);
        helper.registerRule(new FcmHelper.TimeLimitRule() {
            @Override
            public boolean timeOver() {
                return checks.incrementAndGet() >= 3;
            }

            @Override
            public boolean isOpen() {
                return true;
            }

            @Override
            public void limitAction() {
                limited.countDown();
            }
        });
        helper.startTimeFcm();
        assertTrue(limited.await(5, TimeUnit.SECONDS));
        assertTrue(checks.get() >= 3);
    }
}
