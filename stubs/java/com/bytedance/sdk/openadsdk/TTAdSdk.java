// Stand-in for the ByteDance (Pangle) ad SDK's entry point TTAdSdk: no ad service is here, so
// init keeps nothing and every load of the TTAdNative it hands out answers onError with a no-ad code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    //没有广告
    static final int NO_AD_CODE = 20001;
    static final String NO_AD_MESSAGE = "没有广告";

    private static final TTAdManager manager = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new NoAdNative();
        }
    };

    public static void init(Context context, TTAdConfig config) {
        // 没有广告服务，无需初始化
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    /**
     * Every load reports no ad, posted to the main thread.
     */
    private static class NoAdNative implements TTAdNative {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                }
            });
        }

        @Override
        public void loadInteractionExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
            postError(listener);
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
            postError(listener);
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                }
            });
        }

        private void postError(final NativeExpressAdListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                }
            });
        }
    }
}
