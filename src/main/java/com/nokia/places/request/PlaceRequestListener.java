package com.nokia.places.request;

import com.nokia.places.Place;

/**
 * Listener interface for handling Place-Request asynchronous call.
 *
 */
public interface PlaceRequestListener {
    /**
     * This method is called when the results of the request have arrived
     * @param request The request instance
     * @param place The place instance
     */
    void onRequestComplete(PlaceRequest request, Place place);

    /**
     * This method is called when the request fails
     * @param request The place request instance
     * @param throwable  The error cause
     */
    void onRequestError(PlaceRequest request, Throwable throwable);
}
