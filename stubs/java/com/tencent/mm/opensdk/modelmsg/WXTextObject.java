package com.tencent.mm.opensdk.modelmsg;

/**
 * Stands in for the WeChat open SDK's text content.
 */
public class WXTextObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
