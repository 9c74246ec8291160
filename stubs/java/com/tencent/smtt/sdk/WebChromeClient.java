package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 SDK's WebChromeClient: called from the platform WebChromeClient
 * with the X5 WebView stand-in.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
