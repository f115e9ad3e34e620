package com.lanvelor.fnsdk.lib.sdk;

/**
 * The game's own callback. It gets each result that the engine's back holder did not handle.
 */
public interface FNBack {
    void onBack(String data);
}
