package com.nokia.maps.search;

import com.nokia.maps.common.Address;
import com.nokia.maps.common.GeoArea;
import com.nokia.maps.common.Location;
import com.nokia.maps.common.ServiceError;

import java.io.IOException;

/**
 * Finds the locations of a free-text term or an address, optionally inside an area.
 */
public interface GeocodeRequest {

    Location[] geocode(String searchTerm, GeoArea area) throws IOException, ServiceError;

    void geocode(String searchTerm, GeoArea area, GeocodeRequestListener listener);

    Location[] geocode(Address address, GeoArea area) throws IOException, ServiceError;

    void geocode(Address address, GeoArea area, GeocodeRequestListener listener);

    void cancelRequest();
}
