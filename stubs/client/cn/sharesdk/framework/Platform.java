// Stand-in for ShareSDK: a sign-in platform (QQ, WeChat) with no service behind it. showUser
// completes at once (on the main looper) with a local account: user id "<name>_<ANDROID_ID>"
// ("device" when the id is unknown), user name "<name>用户", empty icon.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final Context context;
    private final String name;
    private final int id;
    private final PlatformDb db = new PlatformDb();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    Platform(Context context, String name, int id) {
        this.context = context;
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getSortId() {
        return id;
    }

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No SSO client here; the setting changes nothing. */
    public void SSOSetting(boolean disableSSO) {
    }

    /** True once showUser has signed in a local account, until removeAccount. */
    public boolean isValid() {
        return db.getUserId() != null;
    }

    public void removeAccount() {
        db.clear();
    }

    /** Signs in the local account and reports onComplete(this, ACTION_USER_INFOR, {}). */
    public void showUser(String account) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        db.signIn(name + "_" + (deviceId != null ? deviceId : "device"), name + "用户", "");
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
            }
        });
    }
}
