// Stand-in for the TikTok open SDK's VideoObject: video files to share.
package com.bytedance.sdk.open.tiktok.base;

import java.util.ArrayList;

public class VideoObject implements MediaObject {
    public ArrayList<String> mVideoPaths;
}
