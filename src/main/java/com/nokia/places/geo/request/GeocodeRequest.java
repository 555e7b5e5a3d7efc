/*
 * Declares geocoding lookups by free-text term or by structured Address within a GeoArea viewport.
 * Each lookup is offered both as a listener-based call and as a blocking call returning Location
 * arrays.
 */
package com.nokia.places.geo.request;

import com.nokia.maps.common.GeoArea;
import com.nokia.maps.common.ServiceError;
import com.nokia.places.Address;
import com.nokia.places.Location;
import com.nokia.places.request.Request;

import java.io.IOException;

/**
 * Represents a request for geocoding operation.
 */
public interface GeocodeRequest extends Request {
    /**
     * Results and failures go to the GeocodeRequestListener instead of being returned.
     */
    void geocode(String searchTerm, GeoArea viewport, GeocodeRequestListener listener);

    Location[] geocode(String searchTerm, GeoArea viewport) throws IOException, ServiceError;

    void geocode(Address address, GeoArea viewport, GeocodeRequestListener listener);

    Location[] geocode(Address address, GeoArea viewport) throws IOException, ServiceError;
}
