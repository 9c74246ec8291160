// Stand-in for MobSDK (the base of ShareSDK): getContext() is the application context. The app never
// calls an init, so it is looked up each time from the running application.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Context app = (Context) activityThread.getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getApplicationContext();
        } catch (Exception e) {
            return null;
        }
    }
}
