/*
 * Callbacks for the listener forms of GeocodeRequest.geocode: results on completion, or the
 * failure.
 */
package com.nokia.maps.search;

import com.nokia.maps.common.Location;

public interface GeocodeRequestListener {
    void onRequestComplete(GeocodeRequest request, Location[] locations);
    void onRequestError(GeocodeRequest request, Throwable throwable);
}
