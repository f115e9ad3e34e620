package com.lanvelor.fnsdk.lib.sdk;

import android.app.Activity;

/**
 * What the game gives the bridge at init: the activity the SDK runs in.
 */
public class FNParam {
    private final Activity activity;

    public FNParam(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
