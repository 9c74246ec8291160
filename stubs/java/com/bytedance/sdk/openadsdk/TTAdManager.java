// Stand-in for the ByteDance ad SDK's TTAdManager: the app only receives it from TTAdSdk and asks it
// for a TTAdNative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
