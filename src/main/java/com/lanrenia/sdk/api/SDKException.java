/*
 * Abstract unchecked exception base for SDK errors, whose subclasses supply the error code and
 * message.
 */
package com.lanrenia.sdk.api;

public abstract class SDKException extends RuntimeException {
    public SDKException(String msg) {
        super(msg);
    }

    public abstract String getErrorCode();

    public abstract String getErrorMsg();
}
