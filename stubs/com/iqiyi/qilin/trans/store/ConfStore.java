package com.iqiyi.qilin.trans.store;

/**
 * Stand-in for the QiLin trans SDK's ConfStore: keeps the last cloud configuration. This build
 * fetches none, so the store is empty.
 */
public class ConfStore {
    private static final ConfStore INSTANCE = new ConfStore();

    public static ConfStore getInstance() {
        return INSTANCE;
    }

    public String getConfData() {
        return null;
    }
}
