// Stand-in for Baidu's map SDK (com.baidu.mapapi, no registry serves it): makes map status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Builds the MapStatusUpdate for a new zoom level or a new centre.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target, Float.NaN);
    }
}
