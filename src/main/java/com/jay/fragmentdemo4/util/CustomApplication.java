/*
 * Application subclass that, on start, sets up the image loader and the map SDK. It also creates a
 * location client whose listener stores the latest coordinates, and keeps a static handle to
 * itself. Activities added to its list can all be finished together, and the static id is shared
 * by pages.
 */
package com.jay.fragmentdemo4.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：保存打开的页面、当前查看的用户id、图片加载器和定位结果
 */
public class CustomApplication extends Application {
    private static CustomApplication instance;
    //当前查看的用户主页的id
    public static String id;
    public LocationClient locationClient;
    public double latitude, lontitude;
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
        initImageLoader(this);
        SDKInitializer.initialize(this);
        locationClient = new LocationClient(this);
        // Each received location overwrites both fields; they stay 0.0 until the first one
        // arrives.
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                latitude = location.getLatitude();
                lontitude = location.getLongitude();
            }
        });
    }

    public static CustomApplication getInstance() {
        return instance;
    }

    public static void initImageLoader(Context context) {
        // The guard makes repeated calls harmless, so the loader is configured only once, with
        // defaults.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void addToApplicationActivityStack(Activity activity) {
        activities.add(activity);
    }

    //关闭所有页面
    public void exitApplication(Context context) {
        // Skips activities that are already finishing, then empties the list so no finished
        // activity is kept.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
