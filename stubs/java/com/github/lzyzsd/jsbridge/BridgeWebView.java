package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stands in for JsBridge's BridgeWebView (com.github.lzyzsd, not served): the app only loads
 * pages in it, so it is the plain WebView; no JavaScript bridge is set up.
 */
public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
