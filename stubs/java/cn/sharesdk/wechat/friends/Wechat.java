// Stand-in for ShareSDK's WeChat platform: no WeChat client or sign-in service is here.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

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
}
