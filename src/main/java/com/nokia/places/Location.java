package com.nokia.places;

import com.nokia.maps.common.GeoBoundingBox;
import com.nokia.maps.common.GeoCoordinate;

/**
 * Read-only, unlike com.nokia.maps.common.Location: it has no setters and adds an id.
 */
public interface Location {

    /**
     * Gets the address of this location.
     */
    Address getAddress();

    /**
     * Gets Location id.
     */
    String getId();

    /**
     * Represents a textual description to display the location.
     */
    String getLabel();

    /**
     * Gets the Position of the map that should be centered in the user interface to display this location.
     * available on request: viewPos
     * required field: true
     * example: {35.0847,-106.605025 400}
     */
    GeoCoordinate getDisplayPosition();

    /**
     * Gets the position used for navigation, is the routable point.
     * The position may be null to indicate that the display position can be used as a routable location.
     * available on request: none
     * required: true
     * example: {35.0847,-106.605025}
     */
    GeoCoordinate[] getNavigationPositions();

    /**
     * Use with getNumberOfNavigationPositions to read positions one at a time without taking the
     * whole array.
     */
    GeoCoordinate getNavigationPosition(int index);

    /**
     * Gets the number of navigation positions.
     */
    int getNumberOfNavigationPositions();
    /**
     * Gets the bounding box used to show the area of a place on map
     * <p>
     * available on request: mapView</br>
     */
    GeoBoundingBox getMapView();
}
