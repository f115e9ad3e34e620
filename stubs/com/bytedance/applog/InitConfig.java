package com.bytedance.applog;

/**
 * Stand-in for the AppLog analytics SDK's InitConfig: the app id, channel and switches that
 * AppLog.init takes. The AppLog stand-in sends nothing, so none of them is kept.
 */
public class InitConfig {

    public InitConfig(String aid, String channel) {
    }

    public void setUriConfig(int config) {
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setEnablePlay(boolean enable) {
    }
}
