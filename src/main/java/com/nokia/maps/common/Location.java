package com.nokia.maps.common;

/**
 * Represents a geographical location which may contain a single geographical point or multiple points of interest
 */
public interface Location {

    Address getAddress();

    void setAddress(Address address);

    String getLabel();

    void setLabel(String label);

    void setDisplayPosition(GeoCoordinate displayPosition);

    GeoCoordinate getDisplayPosition();

    void setNavigationPositions(GeoCoordinate[] navigationPositions);

    /**
     * Routable points are an array, kept apart from the single display position set above.
     */
    GeoCoordinate[] getNavigationPositions();

    void setMapView(GeoBoundingBox mapView);

    GeoBoundingBox getMapView();
}
