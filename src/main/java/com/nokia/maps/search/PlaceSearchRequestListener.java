/*
 * Callbacks for the listener form of PlaceSearchRequest.search: the places found, or the failure.
 */
package com.nokia.maps.search;

import com.nokia.maps.common.Place;

public interface PlaceSearchRequestListener {
    void onRequestComplete(PlaceSearchRequest request, Place[] places);
    void onRequestError(PlaceSearchRequest request, Throwable throwable);
}
