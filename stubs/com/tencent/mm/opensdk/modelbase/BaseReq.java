package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's BaseReq: a request to the WeChat app, named by its
 * transaction.
 */
public class BaseReq {
    public String transaction;
}
