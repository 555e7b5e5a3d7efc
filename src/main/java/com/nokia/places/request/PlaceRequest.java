/*
 * Declares fetching one Place by ID, either blocking or through a PlaceRequestListener.
 */
package com.nokia.places.request;

import com.nokia.maps.common.ServiceError;
import com.nokia.places.Place;

import java.io.IOException;

public interface PlaceRequest extends Request{
    void getPlace(String id, PlaceRequestListener listener);

    Place getPlace(String id) throws IOException, ServiceError;
}
