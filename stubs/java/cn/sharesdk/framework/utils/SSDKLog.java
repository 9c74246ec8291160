// Stand-in for ShareSDK's log utility SSDKLog: b() gives a logger writing to android.util.Log.
package cn.sharesdk.framework.utils;

import android.util.Log;

public class SSDKLog {

    private static final String TAG = "ShareSDK";
    private static final SSDKLog log = new SSDKLog();

    public static SSDKLog b() {
        return log;
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void d(Throwable t) {
        Log.d(TAG, "", t);
    }

    public void d(Throwable t, String msg) {
        Log.d(TAG, msg, t);
    }

    public void w(String msg) {
        Log.w(TAG, msg);
    }
}
