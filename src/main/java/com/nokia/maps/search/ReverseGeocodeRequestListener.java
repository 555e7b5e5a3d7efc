/*
 * Callbacks for the listener form of ReverseGeocodeRequest.reverseGeocode: the locations found, or
 * the failure.
 */
package com.nokia.maps.search;

import com.nokia.maps.common.Location;

public interface ReverseGeocodeRequestListener {
    void onRequestComplete(ReverseGeocodeRequest request, Location[] locations);
    void onRequestError(ReverseGeocodeRequest request, Throwable throwable);
}
