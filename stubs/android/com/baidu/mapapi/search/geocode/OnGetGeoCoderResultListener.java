// Stand-in for Baidu's map SDK (com.baidu.mapapi, no registry serves it): the geocoder's callback.
package com.baidu.mapapi.search.geocode;

/**
 * Receives the GeoCoder's answers on the main thread.
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
