package com.wjw.http;

/**
 * Stand-in for the com.wjw.http string callback: the response body as UTF-8 text.
 */
public abstract class CallBackString extends CallBackUtil<String> {
}
