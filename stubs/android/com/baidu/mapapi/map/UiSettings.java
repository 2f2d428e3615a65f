// Stand-in for Baidu's map SDK (com.baidu.mapapi, no registry serves it): the map's gesture and
// control settings.
package com.baidu.mapapi.map;

/**
 * Map control switches; the flat stand-in map draws no compass, so the switch changes nothing.
 */
public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }
}
