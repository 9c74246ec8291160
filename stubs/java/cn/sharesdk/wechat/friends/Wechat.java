// Stand-in for ShareSDK's WeChat platform: no WeChat client or sign-in service is here; showUser
// signs in as one fixed account (openid stub-wechat-openid, nickname 微信用户).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class Wechat extends Platform {

    public static final String NAME = Wechat.class.getSimpleName();

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected int getPlatformId() {
        return 1;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public boolean isClientValid() {
        return false;
    }

    @Override
    protected HashMap<String, Object> fixedUser() {
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", "stub-wechat-openid");
        user.put("nickname", "微信用户");
        user.put("headimgurl", "http://browserapi.example/browse/static/icon/wechat.png");
        return user;
    }
}
