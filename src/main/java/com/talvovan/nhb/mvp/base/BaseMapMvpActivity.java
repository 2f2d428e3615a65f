package com.talvovan.nhb.mvp.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

/**
 * Screen that follows the device's position. While it is showing and fine location is allowed,
 * the position comes from the platform's GPS and network providers and the places around it go to
 * getPoiInfoList. With a map (getMapView), the first position centres the map, and the places are
 * those around the map's centre after each finished change of the map.
 */
public abstract class BaseMapMvpActivity<V extends BaseContract.IView, P extends BaseContract.IPresenter<V>>
        extends BaseMvpActivity<V, P> {

    private LocationManager mLocationManager;
    private GeoCoder mGeoCoder;
    private LatLng mCurLatLng;
    /**
     * True while mLocationListener is registered; it keeps repeated resumes from registering twice
     * and lets removeUpdates skip a listener never added.
     */
    private boolean mLocating;
    /** Set by stopLocation: the position is no longer followed, not even on the next resume. */
    private boolean mStopped;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * The screen's map, or null for a screen without one.
     */
    public MapView getMapView() {
        // Called many times, so an override must give the same view each time and already give it
        // in onCreate.
        return null;
    }

    /**
     * The places around the latest position (or map centre), the nearest first.
     */
    public abstract void getPoiInfoList(List<PoiInfo> poiInfoList);

    /**
     * Called when a change of the map's status finishes, before the places around its new centre
     * are looked up.
     */
    public void onMapStatusFinish(MapStatus status) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // One listener serves both lookups, the device position's and the map centre's.
                getPoiInfoList(result.getPoiList());
            }
        });
        // Read once here: a map that getMapView does not give yet gets no status listener, so
        // moving it never looks up places.
        if (getMapView() != null) {
            getMapView().getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                @Override
                public void onMapStatusChangeStart(MapStatus status) {
                }

                @Override
                public void onMapStatusChange(MapStatus status) {
                }

                @Override
                public void onMapStatusChangeFinish(MapStatus status) {
                    onMapStatusFinish(status);
                    // Places then follow the map's centre, not the device position.
                    geoCode(status.target);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission is only checked, never asked for; without it nothing is followed.
        // mStopped keeps a later resume from starting again.
        if (!mStopped && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates stop whenever the screen leaves the foreground and restart in the next onResume.
        removeUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGeoCoder.destroy();
    }

    /**
     * Moves the map to the latest position; nothing happens before the first position.
     */
    protected void anim2Center() {
        if (mCurLatLng != null && getMapView() != null) {
            getMapView().getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(mCurLatLng));
        }
    }

    /**
     * Stops following the position for the rest of this screen's life.
     */
    protected void stopLocation() {
        mStopped = true;
        removeUpdates();
    }

    private void startLocation() {
        if (mLocating) return;
        mLocating = true;
        Location last = null;
        List<String> providers = mLocationManager.getAllProviders();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // Only providers the device has are asked, since requesting an absent provider throws.
            if (!providers.contains(provider)) continue;
            // minTime 0 and minDistance 10 metres: an update after each 10 m of movement,
            // delivered on the calling main thread's looper.
            mLocationManager.requestLocationUpdates(provider, 0, 10, mLocationListener);
            Location known = mLocationManager.getLastKnownLocation(provider);
            // The newer of the two last known fixes wins, e.g. times 1000 and 2000 give the 2000
            // one; on a tie the GPS one stays.
            if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
        }
        // Gives a position at once rather than waiting for the first update, though it may be old.
        if (last != null) onLocation(last);
    }

    private void removeUpdates() {
        // mLocating is cleared either way, so the next resume starts again.
        if (mLocating) mLocationManager.removeUpdates(mLocationListener);
        mLocating = false;
    }

    private void onLocation(Location location) {
        // Taken before mCurLatLng is replaced, so only the very first position counts as first.
        boolean first = mCurLatLng == null;
        mCurLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Without a map every position triggers a place lookup; with one, lookups follow the map
        // centre and only the first position moves the map.
        if (getMapView() == null) {
            geoCode(mCurLatLng);
        } else if (first) {
            anim2Center();
        }
    }

    private void geoCode(LatLng point) {
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
    }
}
