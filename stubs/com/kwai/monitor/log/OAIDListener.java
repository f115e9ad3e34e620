package com.kwai.monitor.log;

/**
 * Stand-in for the Turbo attribution SDK's OAIDListener: told the device's OAID once it is valid.
 */
public interface OAIDListener {
    void OnOAIDValid(String oaid);
}
