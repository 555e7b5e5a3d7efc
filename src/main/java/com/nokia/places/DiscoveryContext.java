package com.nokia.places;

/**
 * Groups the title, the searched location and a flag telling whether that location has moved.
 */
public interface DiscoveryContext {

    /**
     * Gets the name of the place for which the location is being provided.
     */
    String getTitle();

    /**
     * Gets the location that was used for the search request.
     */
    Location getLocation();

    boolean getLocationHasMoved();
}
