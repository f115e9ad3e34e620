package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the OAID SDK's IIdentifierListener: receives the device ids once they are known.
 */
public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
