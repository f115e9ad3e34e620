/*
 * Tests the singleton AntiAddictionSubject. start runs ticks on a thread of its own, adding 30
 * seconds to onlineTime and storing the total under ONLINE_TIME through SPUtil. Observers get
 * ONLINE_NINETY_MIN on the tick that reaches 5400 seconds by day, or NIGHT when Minors.clockAt
 * sets hour 23. checkAndResetTime zeroes the stored count. After code 5 a new start leaves it at
 * zero, and after code 12 a start counts again.
 */
package com.lanrenia.sdk.helper.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lanrenia.example.Minors;
import com.lanrenia.welfaresdk.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The rules of the anti-addiction count. Each start ticks at once, adding 30 s; the count
 * that earlier ticks reached is set directly, in place of waiting for them.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionSubjectTest {

    /**
     * Filled by the observer registered in freshCount. A poll with a timeout either waits for a
     * notice or shows that none came.
     */
    private final BlockingQueue<AntiAddictionStatus> notices = new LinkedBlockingQueue<>();
    private final AntiAddictionSubject subject = AntiAddictionSubject.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshCount() {
        subject.resetTimer(context);
        // Both notice states are reset, so each test starts as if neither notice had been sent
        // yet.
        subject.resetAntiAddictionStatus(AntiAddictionStatus.NIGHT);
        subject.resetAntiAddictionStatus(AntiAddictionStatus.ONLINE_NINETY_MIN);
        subject.register(new AntiAddictionObserver() {
            @Override
            public void updateLimit(AntiAddictionStatus status) {
                notices.add(status);
            }
        });
    }

    @After
    public void stopCount() {
        // Reset after each test too, so a running count does not carry into the next one.
        subject.resetTimer(context);
    }

    @Test
    public void theDayNoticeComesOnTheTickThatReachesNinetyMinutes() throws Exception {
        Minors.clockAt(12);
        // From 5340 s the first tick reaches 5370 s, 30 s short of 5400, so no notice follows.
        startAfter(90 * 60 - 60);
        awaitCount(90 * 60 - 30);
        assertNull(notices.poll(300, TimeUnit.MILLISECONDS));

        subject.resetTimer(context);
        // From 5370 s the first tick lands exactly on 5400 s, the 90-minute mark, and the day
        // notice arrives.
        startAfter(90 * 60 - 30);
        assertEquals(AntiAddictionStatus.ONLINE_NINETY_MIN, notices.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void atNightTheNightNoticeComesFirstAndOnce() throws Exception {
        Minors.clockAt(23);
        // At hour 23 the tick to 5400 s gives NIGHT, with no ONLINE_NINETY_MIN after it.
        startAfter(90 * 60 - 30);
        assertEquals(AntiAddictionStatus.NIGHT, notices.poll(5, TimeUnit.SECONDS));
        assertNull(notices.poll(300, TimeUnit.MILLISECONDS));

        subject.resetTimer(context);
        // After the reset, a fresh start at night counts to 30 s without sending NIGHT again.
        subject.start(context);
        awaitCount(30);
        assertNull(notices.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void codeTwelveStopsTheCountAndOtherCodesOnlyZeroIt() throws Exception {
        Minors.clockAt(12);
        subject.start(context);
        awaitCount(30);
        subject.checkAndResetTime(context, 5);
        assertEquals(0L, SPUtil.get(context, "ONLINE_TIME", -1L));
        subject.start(context);
        // Long enough for the immediate tick to have stored 30 had counting resumed.
        Thread.sleep(300);
        assertEquals(0L, SPUtil.get(context, "ONLINE_TIME", -1L));

        subject.checkAndResetTime(context, 12);
        subject.start(context);
        awaitCount(30);
    }

    /** Starts the count as if earlier ticks had reached the given seconds. */
    private void startAfter(long seconds) throws Exception {
        // onlineTime is private and is read by the first tick, so reflection sets it before start.
        Field onlineTime = AntiAddictionSubject.class.getDeclaredField("onlineTime");
        onlineTime.setAccessible(true);
        onlineTime.setLong(subject, seconds);
        subject.start(context);
    }

    /** Waits for the tick on the count's own thread to store the given seconds. */
    private void awaitCount(long seconds) throws InterruptedException {
        // Polls every 20 ms for up to 250 tries, about five seconds, then asserts, so a timeout
        // fails showing the last stored value.
        for (int i = 0; i < 250 && SPUtil.get(context, "ONLINE_TIME", -1L) != seconds; i++) {
            Thread.sleep(20);
        }
        assertEquals(seconds, SPUtil.get(context, "ONLINE_TIME", -1L));
    }
}
