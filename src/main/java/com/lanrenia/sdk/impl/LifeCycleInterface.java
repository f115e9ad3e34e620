/*
 * Host lifecycle callbacks that an SDK implementation receives. Most take the current Context;
 * onApplicationCreate gets the Application instead.
 */
package com.lanrenia.sdk.impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface LifeCycleInterface {
    void onCreate(Context context, Bundle savedInstanceState);
    void onStart(Context context);
    void onResume(Context context);
    void onPause(Context context);
    void onStop(Context context);
    void onDestroy(Context context);
    void onRestart(Context context);

    void onNewIntent(Context context,Intent intent);
    void onApplicationCreate(Application application);
    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);
    /**
     * These last two take no Context, so an implementation must use state it already holds.
     */
    void onConfigurationChanged(Configuration newConfig);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
