// Stand-in for ShareSDK's PlatformDb: a platform's stored user data, exported as JSON.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> data = new HashMap<>();

    public void put(String key, String value) {
        data.put(key, value);
    }

    public String get(String key) {
        return data.get(key);
    }

    public String exportData() {
        return new JSONObject(data).toString();
    }

    void removeAll() {
        data.clear();
    }
}
