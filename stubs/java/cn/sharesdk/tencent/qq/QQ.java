// Stand-in for ShareSDK's QQ platform: no QQ client or sign-in service is here; showUser signs in
// as one fixed account (userID stub-qq-userid, nickname QQ用户), its icon and userID in the PlatformDb.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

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

    @Override
    protected HashMap<String, Object> fixedUser() {
        getDb().put("icon", "http://browserapi.example/browse/static/icon/qq.png");
        getDb().put("userID", "stub-qq-userid");
        HashMap<String, Object> user = new HashMap<>();
        user.put("nickname", "QQ用户");
        return user;
    }
}
