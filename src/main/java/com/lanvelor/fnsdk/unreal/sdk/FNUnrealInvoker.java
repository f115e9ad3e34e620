/*
 * Adapts the Unity invoker for Unreal by passing every callback, as a string, to
 * FNSDKUnreal.callUnreal instead of using Unity messaging.
 */
package com.lanvelor.fnsdk.unreal.sdk;

import android.content.Context;

import com.lanvelor.fnsdk.unity.core.FNUnityInvoker;

public class FNUnrealInvoker extends FNUnityInvoker {
    /**
     * Does nothing with the context.
     */
    @Override
    public void init(Context context) {
    }

    public UnityBackHolder backHolder = new UnrealBackHolder();

    @Override
    public UnityBackHolder getCallback() {
        return backHolder;
    }

    @Override
    public boolean setCallbackDefault(String funcName, String defaultTag) {
        return true;
    }

    public static class UnrealBackHolder extends UnityBackHolder {
        /**
         * return true meaning handled here, false not
         */
        @Override
        public boolean back(final String data) {
            // Always reports the data as handled, even when the native call failed and the error
            // was only logged.
            FNSDKUnreal.callUnreal(data);
            return true;
        }
    }
}
