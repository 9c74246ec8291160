// Stand-in for the TikTok open SDK's TikTokOpenApi: the share call the Tiktok platform makes.
package com.bytedance.sdk.open.tiktok.api;

import com.bytedance.sdk.open.tiktok.share.Share;

public interface TikTokOpenApi {
    boolean share(Share.Request request);
}
