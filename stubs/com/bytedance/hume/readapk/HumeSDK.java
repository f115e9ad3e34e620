package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for the Hume channel reader: reads the channel written into the app's package. This
 * build writes none, so there is no channel.
 */
public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
