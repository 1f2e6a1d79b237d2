package com.tencent.connect.auth;

/**
 * Stands in for the QQ open SDK's token.
 */
public class QQToken {
    public long expires;

    public long getExpireTimeInSecond() {
        return expires;
    }
}
