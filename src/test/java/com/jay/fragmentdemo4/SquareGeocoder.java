/*
 * A Robolectric shadow for Geocoder, installed through @Config in SquareShopTest, that answers the
 * listener form of getFromLocationName from a fixed table instead of a real lookup.
 */
package com.jay.fragmentdemo4;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A device geocoder for the square tests: knows the places in PLACES ("北京" + address → lat, lng), finds nothing else. */
@Implements(Geocoder.class)
public class SquareGeocoder {
    /**
     * Keys are whole query strings, so only an exact name matches; each value is {latitude,
     * longitude}.
     */
    static final Map<String, double[]> PLACES = new HashMap<>();

    static {
        PLACES.put("北京朝阳区望京西路12号", new double[]{39.996, 116.47});
        PLACES.put("北京通州区新华大街88号", new double[]{39.905, 116.657});
        PLACES.put("北京海淀区中关村大街1号", new double[]{39.983, 116.316});
        PLACES.put("北京丰台区丰台路20号", new double[]{39.858, 116.287});
    }

    @Implementation
    protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
        double[] p = PLACES.get(name);
        if (p == null) {
            // An unknown name still calls the listener, with an empty list rather than null;
            // SquareShopTest expects that to end in the not-found toast.
            listener.onGeocode(Collections.emptyList());
            return;
        }
        // Only the coordinates are filled in; e.g. 北京朝阳区望京西路12号 gives 39.996, 116.47, which the
        // map test reads back as "39.996,116.47".
        Address a = new Address(Locale.CHINA);
        a.setLatitude(p[0]);
        a.setLongitude(p[1]);
        listener.onGeocode(Collections.singletonList(a));
    }
}
