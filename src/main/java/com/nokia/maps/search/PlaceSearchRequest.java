/*
 * Offers the search two ways: the blocking call returns the places or throws, and the listener
 * form hands them to a PlaceSearchRequestListener instead.
 */
package com.nokia.maps.search;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.Place;
import com.nokia.maps.common.ServiceError;

import java.io.IOException;

/**
 * Searches places by a term near a coordinate.
 */
public interface PlaceSearchRequest {

    Place[] search(String term, GeoCoordinate location) throws IOException, ServiceError;

    void search(String term, GeoCoordinate location, PlaceSearchRequestListener listener);

    void cancelRequest();
}
