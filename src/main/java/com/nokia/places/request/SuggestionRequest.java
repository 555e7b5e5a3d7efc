/*
 * Declares fetching search-term suggestions near a GeoCoordinate as strings, either blocking or
 * via a SuggestionRequestListener callback.
 */
package com.nokia.places.request;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;

import java.io.IOException;

public interface SuggestionRequest extends Request{
    void getSuggestions(String term, GeoCoordinate location, SuggestionRequestListener listener);

    String[] getSuggestions(String term, GeoCoordinate location) throws IOException, ServiceError;
}
