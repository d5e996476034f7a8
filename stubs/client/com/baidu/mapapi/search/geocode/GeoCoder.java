// Stand-in for the Baidu map SDK's geocoder: geocode() asks the device's android.location.Geocoder
// for city + address (one match) and reports on the main looper, to the listener set at that
// moment (callers may set it after calling geocode). No match or a geocoder error gives a result
// with error RESULT_NOT_FOUND and no location. Needs SDKInitializer.initialize first.
// From API 33 the geocoder's own asynchronous call is used (Robolectric shadows only that one);
// before, the blocking call runs on a background thread.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeoCoder {

    /** One daemon thread for blocking lookups, so a pending lookup never keeps the JVM alive. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "GeoCoder");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder(Context context) {
        this.context = context;
    }

    public static GeoCoder newInstance() {
        Context context = SDKInitializer.getContext();
        if (context == null) {
            throw new IllegalStateException("call SDKInitializer.initialize(Context) before GeoCoder.newInstance()");
        }
        return new GeoCoder(context);
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation") // the blocking call is only used before API 33, off the main thread
    public void geocode(GeoCodeOption option) {
        final String name = (option.city == null ? "" : option.city)
                + (option.address == null ? "" : option.address);
        final Geocoder geocoder = new Geocoder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    report(addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    report(null);
                }
            });
        } else {
            EXECUTOR.execute(() -> {
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocationName(name, 1);
                } catch (IOException e) {
                    // No geocoder service or no network: reported as not found.
                }
                report(addresses);
            });
        }
    }

    /** Posts the first address (or not found) to the listener on the main looper. */
    private void report(List<Address> addresses) {
        LatLng location = null;
        if (addresses != null && !addresses.isEmpty()
                && addresses.get(0).hasLatitude() && addresses.get(0).hasLongitude()) {
            location = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
        }
        final GeoCodeResult result = new GeoCodeResult(location);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(result);
            }
        });
    }
}
