package com.lanrenia.example;

import android.app.Application;

import com.lanrenia.sdk.api.SDKYX;

/**
 * The example game's application: it sets the SDK up as a game must, before any screen.
 */
public class ExampleApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SDKYX.getInstance().onApplicationCreate(this);
    }
}
