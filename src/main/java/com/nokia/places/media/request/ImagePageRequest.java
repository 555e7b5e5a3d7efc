package com.nokia.places.media.request;

import com.nokia.maps.common.ServiceError;
import com.nokia.places.media.ImagePage;
import com.nokia.places.request.Request;

import java.io.IOException;

/**
 * Represents a request for images targeted to a specific ID.
 */
public interface ImagePageRequest extends Request {
    /**
     * Requests the images asynchronously.
     * @param listener The listener that handles the results of this request
     */
    void getImages(String id, ImagePageRequestListener listener);

    /**
     * Returns the images for the given ID.
     * @return The result of an image page request
     */
    ImagePage getImages(String id) throws IOException, ServiceError;
}
