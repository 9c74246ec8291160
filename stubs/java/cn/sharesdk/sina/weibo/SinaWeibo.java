// Stand-in for ShareSDK's Sina Weibo platform: no Weibo client or sign-in service is here.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = SinaWeibo.class.getSimpleName();

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected int getPlatformId() {
        return 3;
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
