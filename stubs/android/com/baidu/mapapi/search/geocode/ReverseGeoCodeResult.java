// Stand-in for Baidu's map SDK (com.baidu.mapapi, no registry serves it): a reverse geocoding
// result.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * The address of the point asked about and the places around it, nearest first.
 */
public class ReverseGeoCodeResult {
    private final String mAddress;
    private final List<PoiInfo> mPoiList;

    ReverseGeoCodeResult(String address, List<PoiInfo> poiList) {
        mAddress = address;
        mPoiList = poiList;
    }

    public String getAddress() {
        return mAddress;
    }

    public List<PoiInfo> getPoiList() {
        return mPoiList;
    }
}
