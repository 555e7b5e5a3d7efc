package com.nokia.maps.map;

import com.nokia.maps.common.GeoBoundingBox;
import com.nokia.maps.common.GeoCoordinate;

/**
 * Stand-in for the map renderer, which is not part of this library: it only holds the view that
 * SharingManager.getMapUrl reads, a center, a zoom level and the bounding box on screen.
 */
public class MapDisplay {

    private GeoCoordinate center;
    private int zoomLevel;
    private GeoBoundingBox boundingBox;

    public MapDisplay(GeoCoordinate center, int zoomLevel, GeoBoundingBox boundingBox) {
        this.center = center;
        this.zoomLevel = zoomLevel;
        this.boundingBox = boundingBox;
    }

    public GeoCoordinate getCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public GeoBoundingBox getBoundingBox() {
        return boundingBox;
    }
}
