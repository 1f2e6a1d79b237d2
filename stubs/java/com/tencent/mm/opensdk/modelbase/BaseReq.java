package com.tencent.mm.opensdk.modelbase;

/**
 * Stands in for the WeChat open SDK's request base (not served here).
 */
public abstract class BaseReq {
    public String transaction;
}
