package com.lanrenia.sdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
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

    @Test
    public void afterStopTheOldCheckEndsQuietlyAndTheNextLoginIsLimitedAgain() throws Exception {
        final List<Throwable> crashes = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                crashes.add(e);
            }
        });
        final Thread[] first = new Thread[1];
        final CountDownLatch checked = new CountDownLatch(1);
        final CountDownLatch limited = new CountDownLatch(1);
        FcmHelper helper = FcmHelper.getHelper();
        helper.stop();
        helper.setDelayTime(200);
        helper.registerRule(new FcmHelper.TimeLimitRule() {
            @Override
            public boolean timeOver() {
                first[0] = Thread.currentThread();
                checked.countDown();
                return false;
            }

            @Override
            public boolean isOpen() {
                return true;
            }

            @Override
            public void limitAction() {
            }
        });
        helper.startTimeFcm();
        assertTrue(checked.await(5, TimeUnit.SECONDS));
        helper.stop();
        helper.registerRule(new FcmHelper.TimeLimitRule() {
            @Override
            public boolean timeOver() {
                return true;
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
        first[0].join(5000);
        assertFalse(first[0].isAlive());
        assertEquals("[]", crashes.toString());
        helper.stop();
    }
}
