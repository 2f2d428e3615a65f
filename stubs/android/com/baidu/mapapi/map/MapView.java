// Stand-in for Baidu's map SDK (com.baidu.mapapi, no registry serves it): the map view. No map
// tiles are drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A flat map surface: dragging it moves the centre of its BaiduMap as a map would (by the
 * web-mercator scale of the zoom level) and finishes the change when the finger lifts.
 */
public class MapView extends View {
    private final BaiduMap mMap = new BaiduMap();
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** The stand-in draws no scale bar. */
    public void showScaleControl(boolean show) {
    }

    /** The stand-in draws no logo. */
    public void setLogoPosition(LogoPosition position) {
    }

    /** The stand-in draws no zoom buttons. */
    public void showZoomControls(boolean show) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (!mDragging) {
                    mDragging = true;
                    mMap.startChange();
                }
                MapStatus status = mMap.getMapStatus();
                // Degrees of longitude per pixel; latitude shrinks by its cosine.
                double lngPerPixel = 360 / 256.0 / Math.pow(2, status.zoom);
                double latPerPixel = lngPerPixel * Math.cos(Math.toRadians(status.target.latitude));
                LatLng target = new LatLng(status.target.latitude + (event.getY() - mLastY) * latPerPixel,
                        status.target.longitude - (event.getX() - mLastX) * lngPerPixel);
                mMap.change(new MapStatus(target, status.zoom));
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) mMap.finishChange();
                mDragging = false;
                break;
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }
}
