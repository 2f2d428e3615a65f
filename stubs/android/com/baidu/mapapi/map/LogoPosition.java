// Stand-in for Baidu's map SDK (com.baidu.mapapi, no registry serves it): where the map's logo sits.
package com.baidu.mapapi.map;

/**
 * Corner of the map for its logo (the SDK's spelling).
 */
public enum LogoPosition {
    /**
     * Only this corner exists here; the SDK's enum has other positions too.
     */
    logoPostionRightBottom
}
