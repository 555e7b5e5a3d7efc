/*
 * Receives outcomes of asynchronous ReverseGeocodeRequest calls, passing back the request with the
 * locations or the error.
 */
package com.nokia.places.geo.request;

import com.nokia.places.Location;

public interface ReverseGeocodeRequestListener {
    void onRequestComplete(ReverseGeocodeRequest request, Location[] locations);
    void onRequestError(ReverseGeocodeRequest request, Throwable throwable);
}
