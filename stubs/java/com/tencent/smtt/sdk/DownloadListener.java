package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 SDK's DownloadListener: called from the platform WebView's
 * download listener.
 */
public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
