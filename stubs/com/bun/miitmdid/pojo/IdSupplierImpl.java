package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in for the OAID SDK's IdSupplierImpl: the supplier of a device without OAID support. It
 * is not supported, not limited, and every id is empty.
 */
public class IdSupplierImpl implements IdSupplier {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public String getOAID() {
        return "";
    }

    @Override
    public String getVAID() {
        return "";
    }

    @Override
    public String getAAID() {
        return "";
    }
}
