package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the Tencent X5 SDK's SslErrorHandler: the X5 WebView stand-in hands one over
 * wrapping the platform's android.webkit.SslErrorHandler.
 */
public interface SslErrorHandler {

    void cancel();

    void proceed();
}
