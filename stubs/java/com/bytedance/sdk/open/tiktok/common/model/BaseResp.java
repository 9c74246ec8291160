// Stand-in for the TikTok open SDK's BaseResp: a response from the TikTok client, with its type and
// error code and message.
package com.bytedance.sdk.open.tiktok.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public abstract int getType();
}
