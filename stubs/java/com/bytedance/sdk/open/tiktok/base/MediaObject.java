// Stand-in for the TikTok open SDK's media base type: the common type of ImageObject and VideoObject
// held by MediaContent.
package com.bytedance.sdk.open.tiktok.base;

public interface MediaObject {
}
