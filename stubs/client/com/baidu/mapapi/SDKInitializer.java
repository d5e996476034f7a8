// Stand-in for the Baidu map SDK's initializer: keeps the application context, which the other
// Baidu stand-ins (GeoCoder) need. The application calls initialize(Context) once at start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static volatile Context appContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** The context given to initialize, or null before it; read by the other stand-ins. */
    public static Context getContext() {
        return appContext;
    }
}
