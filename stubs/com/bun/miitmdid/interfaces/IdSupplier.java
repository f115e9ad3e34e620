package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the OAID SDK's IdSupplier: whether the device gives ids, whether it limits them,
 * and the ids themselves.
 */
public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
