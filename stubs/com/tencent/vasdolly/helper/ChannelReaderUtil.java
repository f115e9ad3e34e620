package com.tencent.vasdolly.helper;

import android.content.Context;

/**
 * Stand-in for the VasDolly channel reader: reads the channel written into the app's package.
 * This build writes none, so there is no channel.
 */
public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
