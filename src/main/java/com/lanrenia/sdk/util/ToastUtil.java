/*
 * Shows a toast from any thread. On the main thread it appears at once; otherwise it is posted to
 * a Handler bound to the main looper, and the call returns before the toast appears.
 */
package com.lanrenia.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示，可在任意线程调用(在主线程显示)
 */
public class ToastUtil {

    /**
     * Created at class load and shared by every call.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String msg, final int duration) {
        if (context == null) {
            return;
        }
        // Using the application context keeps the caller's Activity from being held by the toast
        // or by the posted Runnable.
        final Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, duration).show();
                }
            });
        }
    }
}
