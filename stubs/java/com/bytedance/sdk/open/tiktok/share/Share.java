// Stand-in for the TikTok open SDK's Share: the share request and its response.
package com.bytedance.sdk.open.tiktok.share;

import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public class Share {

    public static class Request {
        public MediaContent mMediaContent;
    }

    public static class Response extends BaseResp {
        public int subErrorCode;

        //分享的响应类型
        @Override
        public int getType() {
            return 4;
        }
    }
}
