// Stand-in for the TikTok open SDK's ImageObject: image files to share.
package com.bytedance.sdk.open.tiktok.base;

import java.util.ArrayList;

public class ImageObject implements MediaObject {
    public ArrayList<String> mImagePaths;
}
