package com.tencent.smtt.sdk;

import android.net.http.SslError;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

/**
 * Stand-in for the Tencent X5 SDK's WebViewClient: called from the platform WebViewClient with
 * the X5 WebView stand-in. The defaults are the platform's: load in place, cancel on SSL errors.
 */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onLoadResource(WebView view, String url) {
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
