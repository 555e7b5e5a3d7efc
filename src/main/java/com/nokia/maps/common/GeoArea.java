package com.nokia.maps.common;

/**
 * An area on the earth, used to keep searches and geocoding results inside it.
 */
public interface GeoArea {

    /**
     * Tells whether the area is well formed.
     */
    boolean isValid();

    boolean contains(GeoCoordinate coordinate);
}
