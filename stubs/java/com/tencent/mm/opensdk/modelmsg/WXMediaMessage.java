package com.tencent.mm.opensdk.modelmsg;

/**
 * Stands in for the WeChat open SDK's message (here only text messages).
 */
public class WXMediaMessage {
    public WXTextObject mediaObject;
    public String description;

    public WXMediaMessage(WXTextObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
