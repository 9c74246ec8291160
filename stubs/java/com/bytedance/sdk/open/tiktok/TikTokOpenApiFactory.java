// Stand-in for the TikTok open SDK's TikTokOpenApiFactory: the API it creates answers every share
// with false, as no TikTok client is here.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.share.Share;

public class TikTokOpenApiFactory {

    private static TikTokOpenConfig config;

    public static void init(TikTokOpenConfig openConfig) {
        config = openConfig;
    }

    public static TikTokOpenApi create(Activity activity) {
        return new TikTokOpenApi() {
            @Override
            public boolean share(Share.Request request) {
                //没有抖音客户端
                return false;
            }
        };
    }
}
