// Stand-in for ShareSDK (share and QQ/WeChat sign-in): no service behind it. initSDK only keeps the
// application context the platforms need; getPlatform hands out one local Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static volatile Context appContext;
    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static void stopSDK(Context context) {
    }

    /** The platform with this name (e.g. QQ.NAME); initSDK must have been called. */
    public static synchronized Platform getPlatform(String name) {
        if (appContext == null) {
            throw new IllegalStateException("call ShareSDK.initSDK(Context) before getPlatform");
        }
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(appContext, name, PLATFORMS.size() + 1);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
