/*
 * Lets Unreal code drive the shared Unity SDK implementation. Each public entry point first makes
 * sure the native side has been initialised once. init installs an invoker that sends callbacks
 * back to Unreal, and the other entry points hand their calls to FNSDKUnityImpl.
 */
package com.lanvelor.fnsdk.unreal.sdk;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.unity.sdk.FNSDKUnityImpl;

public class FNSDKUnreal {
    public static boolean initialized = false;

    public static void ensureInit() {
        if (initialized)
            return;

        // Set before the native call, so a failing native init is logged once and never retried.
        initialized = true;
        try {
            nativeInitFNSDK();
        } catch (Throwable t) {
            LogUtil.e("java call Unreal native error: " + t);
        }
    }

    public static native void nativeInitFNSDK();

    public static native void nativeCallbackFNSDK(String error);

    /**
     * Any Throwable from the native call, such as UnsatisfiedLinkError when no loaded library
     * provides it, is logged and not rethrown.
     */
    public static void callUnreal(String msg) {
        try {
            nativeCallbackFNSDK(msg);
        } catch (Throwable t) {
            LogUtil.e("java call Unreal native error: " + t);
        }
    }

    public static void init(FNParam param, FNBack callback) {
        ensureInit();
        // Each init call installs a new FNUnrealInvoker before passing the call on.
        FNSDKUnityImpl.getInstance().setInvoker(new FNUnrealInvoker());
        FNSDKUnityImpl.getInstance().init(param, callback);
    }

    public static boolean isSupport(String funcName) {
        ensureInit();
        return FNSDKUnityImpl.getInstance().isSupport(funcName);
    }

    public static String invoke(String funcName, String data) {
        ensureInit();
        return FNSDKUnityImpl.getInstance().invoke(funcName, data);
    }
}
