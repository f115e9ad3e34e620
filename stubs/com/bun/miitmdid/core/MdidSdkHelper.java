package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the OAID SDK's MdidSdkHelper: this build runs as a device that does not support
 * OAID. InitCert takes any certificate text that is not empty; InitSdk answers 1008612 (device
 * not supported) at once and never calls the listener, so MiitHelper hands on an empty OAID.
 */
public class MdidSdkHelper {
    private static final int DEVICE_NOT_SUPPORTED = 1008612;

    public static boolean InitCert(Context context, String cert) {
        return !TextUtils.isEmpty(cert);
    }

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        return DEVICE_NOT_SUPPORTED;
    }
}
