// Stand-in for the TikTok open SDK's TikTokOpenConfig: holds the client key.
package com.bytedance.sdk.open.tiktok;

public class TikTokOpenConfig {

    private final String clientKey;

    public TikTokOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
