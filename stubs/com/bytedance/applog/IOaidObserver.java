package com.bytedance.applog;

/**
 * Stand-in for the AppLog analytics SDK's IOaidObserver: told the device's OAID once it is known.
 */
public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public String id;
    }
}
