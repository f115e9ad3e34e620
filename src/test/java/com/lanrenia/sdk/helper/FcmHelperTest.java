/*
 * Tests the singleton FcmHelper. After startTimeFcm, it asks its registered TimeLimitRule timeOver
 * on a thread other than the test's, waits setDelayTime milliseconds between checks, and runs
 * limitAction once timeOver returns true. The first test's rule turns true on the third check. The
 * other two tests use startOpenCheck to leave a check running that never ends. They then confirm
 * that stop followed by a new start, or removeRule, lets that polling thread end without an
 * uncaught exception. The helper is shared, so state such as the delay carries from one test to
 * the next.
 */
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
        // 10 ms between checks keeps the three checks well inside the five-second wait.
        helper.setDelayTime(10);
        helper.registerRule(new FcmHelper.TimeLimitRule() {
            @Override
            public boolean timeOver() {
                // The first two calls return false and the third returns true, so limitAction
                // follows the third check.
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
        final CountDownLatch limited = new CountDownLatch(1);
        FcmHelper helper = FcmHelper.getHelper();
        startOpenCheck();
        // The old rule's thread is between checks here; registering and starting a new rule must
        // neither crash it nor keep it alive.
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
        // checking names the thread of the old check. It must have ended, and the handler
        // installed by startOpenCheck must have caught nothing.
        checking.join(5000);
        assertFalse(checking.isAlive());
        assertEquals("[]", crashes.toString());
        helper.stop();
    }

    @Test
    public void removingTheRuleEndsTheRunningCheckQuietly() throws Exception {
        FcmHelper.getHelper().removeRule(startOpenCheck());
        checking.join(5000);
        assertFalse(checking.isAlive());
        assertEquals("[]", crashes.toString());
    }

    /**
     * Filled by the uncaught-exception handler that startOpenCheck installs; it prints as [] while
     * empty.
     */
    private final List<Throwable> crashes = new ArrayList<>();
    /**
     * Assigned inside timeOver, so it names the thread that runs the checks.
     */
    private Thread checking;

    /**
     * Collects uncaught exceptions, then starts a check every 200 ms whose play time never runs
     * out; returns its rule once the check has run (on the thread kept in checking).
     */
    private FcmHelper.TimeLimitRule startOpenCheck() throws InterruptedException {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                crashes.add(e);
            }
        });
        final CountDownLatch checked = new CountDownLatch(1);
        FcmHelper helper = FcmHelper.getHelper();
        // Stopped first so that a check left from an earlier test does not run beside the new one.
        helper.stop();
        helper.setDelayTime(200);
        FcmHelper.TimeLimitRule rule = new FcmHelper.TimeLimitRule() {
            @Override
            public boolean timeOver() {
                checking = Thread.currentThread();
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
        };
        helper.registerRule(rule);
        helper.startTimeFcm();
        // Returns only after at least one check has run, so checking is set by the time the caller
        // reads it.
        assertTrue(checked.await(5, TimeUnit.SECONDS));
        return rule;
    }
}
