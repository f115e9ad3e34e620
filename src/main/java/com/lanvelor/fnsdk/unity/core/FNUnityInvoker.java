package com.lanvelor.fnsdk.unity.core;

import android.content.Context;

/**
 * The engine side of the bridge: FNSDKUnityImpl hands every SDK result to its back holder.
 */
public abstract class FNUnityInvoker {

    public abstract void init(Context context);

    public abstract UnityBackHolder getCallback();

    public abstract boolean setCallbackDefault(String funcName, String defaultTag);

    public static abstract class UnityBackHolder {
        /**
         * Returns true when the engine took the data.
         */
        public abstract boolean back(String data);
    }
}
