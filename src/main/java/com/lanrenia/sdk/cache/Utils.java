/*
 * Holds the Application that the cache classes use to find their files, set through init, and a
 * main-thread Handler used to run work on the UI thread.
 */
package com.lanrenia.sdk.cache;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * 缓存工具的全局上下文与主线程调度
 */
public class Utils {

    private static Application sApp;
    /**
     * Bound to the main looper when the class loads, so posted runnables always run on the UI
     * thread.
     */
    private static final Handler UTIL_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * A null argument is ignored, so it never clears an Application that was set earlier.
     */
    public static void init(Application app) {
        if (app != null) {
            sApp = app;
        }
    }

    /**
     * Throws until init has been given a non-null Application.
     */
    public static Application getApp() {
        if (sApp == null) {
            throw new IllegalStateException("Utils.init(Application) has not been called");
        }
        return sApp;
    }

    /**
     * 在主线程执行：已在主线程时立即执行，否则投递到主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UTIL_HANDLER.post(runnable);
        }
    }
}
