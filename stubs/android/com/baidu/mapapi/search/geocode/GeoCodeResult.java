// Stand-in for Baidu's map SDK (com.baidu.mapapi, no registry serves it): a forward geocoding
// result.
package com.baidu.mapapi.search.geocode;

/**
 * The answer to an address lookup; the stand-in does only reverse lookups, so none is made.
 */
public class GeoCodeResult {
}
