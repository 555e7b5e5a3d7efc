/*
 * Receives outcomes of asynchronous GeocodeRequest calls: matching locations on success, or the
 * failure cause.
 */
package com.nokia.places.geo.request;

import com.nokia.places.Location;

public interface GeocodeRequestListener {
    void onRequestComplete(GeocodeRequest request, Location[] locations);
    void onRequestError(GeocodeRequest request, Throwable throwable);
}
