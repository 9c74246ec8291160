// Stand-in for ShareSDK's ShareSDK: creates the named platform and gives it its developer info from
// the settings file the app ships (assets/ShareSDK.xml, one element per platform, info as attributes).
package cn.sharesdk.framework;

import android.util.Log;
import android.util.Xml;

import com.mob.MobSDK;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;

public class ShareSDK {

    private static final String TAG = "ShareSDK";
    private static final String DEV_INFO_FILE = "ShareSDK.xml";

    //平台名称 -> 类名（反射创建，不引用应用的代码）
    private static final HashMap<String, String> PLATFORMS = new HashMap<>();

    static {
        PLATFORMS.put("Wechat", "cn.sharesdk.wechat.friends.Wechat");
        PLATFORMS.put("QQ", "cn.sharesdk.tencent.qq.QQ");
        PLATFORMS.put("SinaWeibo", "cn.sharesdk.sina.weibo.SinaWeibo");
        PLATFORMS.put("Tiktok", "cn.sharesdk.tiktok.Tiktok");
    }

    /**
     * A new platform each call; null for a name not listed.
     */
    public static Platform getPlatform(String name) {
        String className = PLATFORMS.get(name);
        if (className == null) {
            return null;
        }
        Platform platform;
        try {
            platform = (Platform) Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.w(TAG, "can not create " + name, e);
            return null;
        }
        platform.setDevinfo(readDevInfo(name));
        platform.initDevInfo(name);
        return platform;
    }

    public static void setEnableAuthTag(boolean enable) {
    }

    /**
     * The attributes of the element named after the platform; empty when the file or element is missing.
     */
    private static HashMap<String, String> readDevInfo(String name) {
        HashMap<String, String> info = new HashMap<>();
        InputStream in = null;
        try {
            in = MobSDK.getContext().getAssets().open(DEV_INFO_FILE);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && name.equals(parser.getName())) {
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        info.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.w(TAG, "can not read " + DEV_INFO_FILE, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return info;
    }
}
