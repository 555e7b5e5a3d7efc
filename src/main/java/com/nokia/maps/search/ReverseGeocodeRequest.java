/*
 * Two ways to reverse geocode: the blocking call returns the matching locations or throws
 * IOException or ServiceError, while the listener form reports through a
 * ReverseGeocodeRequestListener.
 */
package com.nokia.maps.search;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.Location;
import com.nokia.maps.common.ServiceError;

import java.io.IOException;

/**
 * Finds the addresses at a coordinate.
 */
public interface ReverseGeocodeRequest {

    Location[] reverseGeocode(GeoCoordinate coordinate) throws IOException, ServiceError;

    void reverseGeocode(GeoCoordinate coordinate, ReverseGeocodeRequestListener listener);

    void cancelRequest();
}
