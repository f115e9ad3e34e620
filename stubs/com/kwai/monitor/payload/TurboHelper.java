package com.kwai.monitor.payload;

import android.content.Context;

/**
 * Stand-in for the Turbo attribution SDK's channel reader: reads the channel written into the
 * app's package. This build writes none, so there is no channel.
 */
public class TurboHelper {

    public static String getChannel(Context context) {
        return null;
    }
}
