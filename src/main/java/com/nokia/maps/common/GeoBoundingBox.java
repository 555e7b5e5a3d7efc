package com.nokia.maps.common;

/**
 * A rectangle between a north-west (top-left) and a south-east (bottom-right) corner. When the
 * top-left longitude is east of the bottom-right one, the box crosses the 180th meridian.
 */
public class GeoBoundingBox implements GeoArea {

    private final GeoCoordinate topLeft;
    private final GeoCoordinate bottomRight;

    public GeoBoundingBox(GeoCoordinate topLeft, GeoCoordinate bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    public final GeoCoordinate getTopLeft() {
        return topLeft;
    }

    public final GeoCoordinate getBottomRight() {
        return bottomRight;
    }

    /**
     * Valid when both corners are set and the top-left corner is not south of the bottom-right.
     */
    public final boolean isValid() {
        return topLeft != null && bottomRight != null
            && topLeft.getLatitude() >= bottomRight.getLatitude();
    }

    public final boolean contains(GeoCoordinate c) {
        if (!isValid() || c == null || c.getLatitude() > topLeft.getLatitude()
            || c.getLatitude() < bottomRight.getLatitude()) {
            return false;
        }
        double west = topLeft.getLongitude();
        double east = bottomRight.getLongitude();
        double lon = c.getLongitude();
        if (west <= east) {
            return lon >= west && lon <= east;
        }
        return lon >= west || lon <= east;
    }
}
