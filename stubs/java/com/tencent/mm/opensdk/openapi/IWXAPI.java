package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stands in for the WeChat open SDK's API handle (not served here). No WeChat app can be
 * reached: sendReq keeps the request in WXAPIFactory.sent, as handed to WeChat.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
