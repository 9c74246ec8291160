// Stand-in for the TikTok open SDK's MediaContent: the media of a share request.
package com.bytedance.sdk.open.tiktok.base;

public class MediaContent {
    public MediaObject mMediaObject;
}
