// Stand-in for ShareSDK's QQ platform: no QQ client or sign-in service is here.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = QQ.class.getSimpleName();

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected int getPlatformId() {
        return 2;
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
