package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the WeChat open SDK's factory. The handle it makes keeps each request it is
 * given in sent (the real one passes it to the WeChat app).
 */
public class WXAPIFactory {
    public static final List<BaseReq> sent = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sent.add(req);
                return true;
            }
        };
    }
}
