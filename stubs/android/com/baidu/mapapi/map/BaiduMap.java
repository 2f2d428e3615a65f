// Stand-in for Baidu's map SDK (com.baidu.mapapi, no registry serves it): the map controller.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * Keeps the map's status and tells its listener when a change starts, goes on and finishes.
 * setMapStatus changes it at once, animateMapStatus from a posted call.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private final UiSettings mUiSettings = new UiSettings();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** The SDK's starting view: central Beijing at city zoom. */
    private MapStatus mMapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
    private OnMapStatusChangeListener mListener;

    /**
     * Told about each change of the map's status.
     */
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** The stand-in draws only the one plain map type. */
    public void setMapType(int type) {
    }

    /** The stand-in draws no location layer. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        startChange();
        change(update.applyTo(mMapStatus));
        finishChange();
    }

    /**
     * The SDK animates the move over time with several change calls; here it is one posted jump
     * with a single change.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        mHandler.post(() -> setMapStatus(update));
    }

    void startChange() {
        if (mListener != null) mListener.onMapStatusChangeStart(mMapStatus);
    }

    void change(MapStatus status) {
        mMapStatus = status;
        if (mListener != null) mListener.onMapStatusChange(status);
    }

    void finishChange() {
        if (mListener != null) mListener.onMapStatusChangeFinish(mMapStatus);
    }
}
