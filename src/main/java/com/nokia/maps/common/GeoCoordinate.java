/*
 * Holds a mutable point on the earth and measures great-circle distance on a sphere; the setters
 * change the point in place, so every holder of a shared instance sees the change.
 */
package com.nokia.maps.common;

/**
 * A point on the earth: latitude and longitude in degrees, altitude in metres (NaN when unknown).
 */
public class GeoCoordinate {

    /**
     * Mean earth radius in metres, which makes distanceTo answer in metres.
     */
    private static final double EARTH_RADIUS = 6371000;

    private double latitude;
    private double longitude;
    private float altitude;

    public GeoCoordinate(double latitude, double longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public GeoCoordinate(GeoCoordinate other) {
        // Copies the three values, so later setters on either object leave the other alone.
        this(other.latitude, other.longitude, other.altitude);
    }

    public final double getLatitude() {
        return latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final float getAltitude() {
        return altitude;
    }

    public final void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    /**
     * Great-circle distance in metres, by the haversine formula; the altitude is not counted.
     */
    public final double distanceTo(GeoCoordinate other) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(other.latitude);
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLon = Math.sin(Math.toRadians(other.longitude - longitude) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLon * sinLon;
        // Clamping the root of h at 1 keeps rounding from handing asin a value above 1; one degree
        // of latitude gives 2 * 6371000 * asin(sin 0.5°), about 111195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
