package com.kwai.monitor.log;

import android.content.Context;

/**
 * Stand-in for the Turbo attribution SDK's TurboConfig: the app id, name, channel and debug switch
 * that TurboAgent.init takes. The TurboAgent stand-in sends nothing, so none of them is kept.
 */
public class TurboConfig {

    public static class TurboConfigBuilder {

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setEnableDebug(boolean enable) {
            return this;
        }

        public TurboConfigBuilder setAppChannel(String channel) {
            return this;
        }

        public TurboConfigBuilder setAppName(String name) {
            return this;
        }

        public TurboConfigBuilder setAppId(String id) {
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig();
        }
    }
}
