// Stand-in for Baidu's map SDK (com.baidu.mapapi, no registry serves it): the geocoding service,
// worked out offline.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Describes a point without a map service: its address is its written-out coordinates, and the
 * nearby places are the point itself and the points 50 m north, 100 m east, 150 m south and 200 m
 * west of it. The answer reaches the listener from a posted call on the main thread.
 */
public class GeoCoder {
    private static final double METRES_PER_DEGREE = 111320;
    private static final String[] SIDES = {"北", "东", "南", "西"};
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng point = option.mLocation;
        String address = describe(point);
        List<PoiInfo> places = new ArrayList<>();
        places.add(place(address, point, 0));
        for (int i = 0; i < SIDES.length; i++) {
            int metres = 50 * (i + 1);
            double north = i == 0 ? metres : i == 2 ? -metres : 0;
            double east = i == 1 ? metres : i == 3 ? -metres : 0;
            LatLng at = new LatLng(point.latitude + north / METRES_PER_DEGREE,
                    point.longitude + east / (METRES_PER_DEGREE * Math.cos(Math.toRadians(point.latitude))));
            places.add(place(SIDES[i] + "侧" + metres + "米", at, metres));
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(address, places);
        mHandler.post(() -> {
            if (mListener != null) mListener.onGetReverseGeoCodeResult(result);
        });
    }

    /** Drops the listener, so answers still on their way are not delivered. */
    public void destroy() {
        mListener = null;
    }

    private static PoiInfo place(String name, LatLng location, int distance) {
        PoiInfo info = new PoiInfo();
        info.name = name;
        info.address = describe(location);
        info.location = location;
        info.distance = distance;
        return info;
    }

    private static String describe(LatLng point) {
        return String.format(Locale.US, "%s%.5f° %s%.5f°", point.latitude >= 0 ? "北纬" : "南纬",
                Math.abs(point.latitude), point.longitude >= 0 ? "东经" : "西经", Math.abs(point.longitude));
    }
}
