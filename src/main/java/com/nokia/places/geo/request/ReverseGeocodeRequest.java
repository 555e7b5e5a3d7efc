/*
 * Declares reverse geocoding from a GeoCoordinate to Location results, either as a listener-based
 * call or as a blocking call that throws on I/O or service errors.
 */
package com.nokia.places.geo.request;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.places.Location;
import com.nokia.places.request.Request;

import java.io.IOException;

/**
 * Represents a request for reverse geocoding operation.
 */
public interface ReverseGeocodeRequest extends Request {
    void reverseGeocode(GeoCoordinate coordiante, ReverseGeocodeRequestListener listener);

    Location[] reverseGeocode(GeoCoordinate coordiante) throws IOException, ServiceError;
}
