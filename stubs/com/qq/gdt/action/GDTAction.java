package com.qq.gdt.action;

import android.content.Context;

/**
 * Stand-in for the GDT action SDK's GDTAction: an ad attribution service, not rebuilt here. It
 * takes the calls and sends nothing.
 */
public class GDTAction {

    public static void init(Context context, String userActionSetId, String appKey, String channelId) {
    }

    public static void logAction(String action) {
    }

    public static void setUserUniqueId(String id) {
    }
}
