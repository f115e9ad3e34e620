package com.kwai.monitor.log;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Turbo attribution SDK's TurboAgent: an ad attribution service, not rebuilt
 * here. It takes the calls and sends nothing. The OAID listener is kept until it is unregistered;
 * this build has no OAID, so it is never called.
 */
public class TurboAgent {
    private static OAIDListener oaidListener;

    public static void init(TurboConfig config) {
    }

    public static void registerOAIDListener(Context context, OAIDListener listener) {
        oaidListener = listener;
    }

    public static void unRegisterOAIDListener() {
        oaidListener = null;
    }

    public static void onAppActive() {
    }

    public static void onPageResume(Activity activity) {
    }

    public static void onPagePause(Activity activity) {
    }

    public static void onRegister() {
    }

    public static void onPay(double amount) {
    }

    public static void onGameUpgradeRole(int level) {
    }
}
