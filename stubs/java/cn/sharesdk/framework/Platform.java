// Stand-in for ShareSDK's Platform: the base of a share / sign-in platform, with the members the
// app's Tiktok plug-in overrides and LoginActivity calls. No sign-in service is here: showUser signs
// in as the platform's one fixed stand-in account (fixedUser), or reports an error where it has none.
package cn.sharesdk.framework;

import android.app.Activity;

import cn.sharesdk.framework.b.b.f;

import java.util.HashMap;

public abstract class Platform {

    //动作
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 2;
    public static final int ACTION_USER_INFOR = 3;
    public static final int ACTION_FOLLOWING_USER = 4;
    public static final int ACTION_TIMELINE = 5;
    public static final int ACTION_GETTING_FRIEND_LIST = 6;

    //分享类型
    public static final int SHARE_IMAGE = 1;
    public static final int SHARE_VIDEO = 2;

    private PlatformActionListener actionListener;

    /**
     * Made with the platform and handed on to the listener set later by setPlatformActionListener;
     * does nothing while none is set.
     */
    protected PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            if (actionListener != null) {
                actionListener.onComplete(platform, action, res);
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            if (actionListener != null) {
                actionListener.onError(platform, action, throwable);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (actionListener != null) {
                actionListener.onCancel(platform, action);
            }
        }
    };

    private HashMap<String, String> devInfo = new HashMap<>();
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    protected abstract int getPlatformId();

    public abstract int getVersion();

    public abstract boolean isClientValid();

    //开发者信息（ShareSDK.getPlatform 设置）
    void setDevinfo(HashMap<String, String> devInfo) {
        this.devInfo = devInfo;
    }

    protected String getDevinfo(String key) {
        return devInfo.get(key);
    }

    /**
     * No network config here: the local value is used.
     */
    protected String getNetworkDevinfo(String networkKey, String localKey) {
        return getDevinfo(localKey);
    }

    protected void initDevInfo(String platformName) {
    }

    protected void setNetworkDevinfo() {
    }

    /**
     * No authorization waits for an action here, so there is nothing to go on with.
     */
    protected void afterRegister(int action, Object extra) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.actionListener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAll();
    }

    /**
     * Always false in this stub, even after showUser succeeds, whereas ShareSDK reports whether
     * the stored token is still valid.
     */
    public boolean isAuthValid() {
        return false;
    }

    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        HashMap<String, Object> user = fixedUser();
        if (user == null) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable("no sign-in service"));
        } else {
            listener.onComplete(this, ACTION_USER_INFOR, user);
        }
    }

    /**
     * The user data of the platform's fixed stand-in account, or null where it has none.
     */
    protected HashMap<String, Object> fixedUser() {
        return null;
    }

    public void share(ShareParams params) {
        if (checkAuthorize(ACTION_SHARE, params)) {
            doShare(params);
        }
    }

    public boolean hasShareCallback() {
        return false;
    }

    /**
     * In this stub every share ends in onError with ACTION_SHARE and doShare never runs, whereas
     * in ShareSDK checkAuthorize starts authorization when needed and lets the action go on.
     */
    protected boolean checkAuthorize(int action, Object extra) {
        listener.onError(this, action, new Throwable("no sign-in service"));
        return false;
    }

    protected void doAuthorize(String[] permissions) {
    }

    protected void doShare(ShareParams params) {
    }

    protected f.a filterShareContent(ShareParams params, HashMap<String, Object> res) {
        return null;
    }

    protected HashMap<String, Object> getBilaterals(int count, int page, String account) {
        return null;
    }

    protected HashMap<String, Object> getFollowers(int count, int page, String account) {
        return null;
    }

    protected HashMap<String, Object> getFollowings(int count, int page, String account) {
        return null;
    }

    protected HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> res) {
        return null;
    }

    protected void follow(String account) {
    }

    protected void timeline(int count, int page, String account) {
    }

    protected void userInfor(String account) {
    }

    protected void getFriendList(int count, int page, String account) {
    }

    protected void doCustomerProtocol(String url, String method, int action, HashMap<String, Object> values, HashMap<String, String> files) {
    }

    /**
     * 分享参数，由调用分享的一方填写
     */
    public static class ShareParams {
        private int shareType;
        private String filePath;
        private String imagePath;
        private String[] imageArray;
        private String[] videoPathArray;
        private Activity activity;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String[] getImageArray() {
            return imageArray;
        }

        public void setImageArray(String[] imageArray) {
            this.imageArray = imageArray;
        }

        public String[] getVideoPathArray() {
            return videoPathArray;
        }

        public void setVideoPathArray(String[] videoPathArray) {
            this.videoPathArray = videoPathArray;
        }

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }
    }
}
