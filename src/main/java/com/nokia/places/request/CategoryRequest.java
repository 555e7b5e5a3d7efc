/*
 * Declares retrieval of the categories available at a GeoCoordinate, either blocking and returning
 * them or delivering them to a CategoryRequestListener.
 */
package com.nokia.places.request;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.places.Category;

import java.io.IOException;

/**
 * Represents a request for category search.
 */
public interface CategoryRequest extends Request {
    Category[] getCategories(GeoCoordinate location) throws IOException, ServiceError;
        
    void getCategories(GeoCoordinate location, CategoryRequestListener listener);
}
