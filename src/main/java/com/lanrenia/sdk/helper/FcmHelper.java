/*
 * Runs a background thread that enforces a registered time-limit rule. registerRule stores the
 * rule and startTimeFcm starts a TimeCheckingThread with it. Every delayTime ms (10 s by default)
 * the thread asks whether time is over, and the first time it is, calls limitAction once.
 * removeRule and stop set the thread's stop flag and drop the references, so a later startTimeFcm
 * can start a new thread.
 */
package com.lanrenia.sdk.helper;

import android.os.Looper;

public class FcmHelper {
    private static volatile FcmHelper helper;
    private Rule rule;
    private TimeCheckingThread timeCheckingThread;
    /**
     * 10 * 1000L = 10 000 ms. The thread reads this field before each sleep, so setDelayTime takes
     * effect at the next wait.
     */
    private long delayTime = 10 * 1000L;

    public static FcmHelper getHelper() {
        if (null == helper) {
            synchronized (FcmHelper.class) {
                if (null == helper) {
                    helper = new FcmHelper();
                }
            }
        }
        return helper;
    }

    /**
     * registerRule must have received a TimeLimitRule first; the cast fails for any other Rule.
     * Later calls do nothing until stop() has ended the running thread.
     */
    public void startTimeFcm() {
        if (timeCheckingThread == null) {
            timeCheckingThread = new TimeCheckingThread((TimeLimitRule)rule);
            timeCheckingThread.start();
        }
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void registerRule(Rule rule) {
        this.rule = rule;
    }

    /**
     * The argument is only checked for null, not compared with the registered rule, so any
     * non-null rule clears the current one.
     */
    public void removeRule(Rule rule) {
        if (null != rule) {
            if (timeCheckingThread != null) {
                // Also stops the running thread and clears its copy, because it keeps its own
                // reference to the rule. A later startTimeFcm starts a new one.
                timeCheckingThread.stopThread();
                timeCheckingThread.rule = null;
                timeCheckingThread = null;
            }
            this.rule = null;
        }
    }

    /**
     * Does nothing when no rule is registered; any exception here is caught and printed.
     */
    public void stop() {
        try {
            if (rule != null) {
                timeCheckingThread.stopThread();
                if (timeCheckingThread != null) {
                    timeCheckingThread.rule = null;
                }
                this.rule = null;
                timeCheckingThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Rule {
        boolean isOpen();
        void limitAction();
    }

    public interface TimeLimitRule extends Rule {
        boolean timeOver();
    }

    public class TimeCheckingThread extends Thread {

        /**
         * volatile so that a stopThread call from another thread is seen by the loop in run().
         */
        private volatile boolean is_stop = false;

        private TimeLimitRule rule;

        public TimeCheckingThread(TimeLimitRule rule) {
            this.rule = rule;
        }

        public void stopThread(){
            is_stop = true;
        }

        @Override
        public void run() {
            // Stops when stopThread is called or the rule reports closed. The flag is checked only
            // between sleeps, so stopping can take up to delayTime.
            while (!is_stop && rule.isOpen()) {
                if (rule.timeOver()) {
                    // A Looper lets limitAction create Handlers, toasts or dialogs on this worker
                    // thread. loop() blocks until that looper quits, so break runs only after
                    // that, and prepare runs once per thread.
                    Looper.prepare();
                    rule.limitAction();
                    Looper.loop();
                    break;
                } else {
                    try {
                        Thread.sleep(delayTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

}
