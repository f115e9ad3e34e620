package com.alipay.sdk.util;

/**
 * Stand-in for the Alipay SDK's H5PayResultModel: the page to load after a payment page that
 * PayTask took over. Only the return url is read.
 */
public class H5PayResultModel {
    private final String returnUrl;

    public H5PayResultModel(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
