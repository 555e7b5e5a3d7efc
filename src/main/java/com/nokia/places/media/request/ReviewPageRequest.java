package com.nokia.places.media.request;

import com.nokia.maps.common.ServiceError;
import com.nokia.places.media.ReviewPage;
import com.nokia.places.request.Request;

import java.io.IOException;

/**
 * Represents a request for review pages targeted to a specific ID.
 */
public interface ReviewPageRequest extends Request {
    /**
     * Asynchronous form, where the first page of reviews for the ID goes to the listener.
     */
    void getReviews(String id, ReviewPageRequestListener listener);
    /**
     * Blocking form, which returns the first page or throws.
     */
    ReviewPage getReviews(String id) throws IOException, ServiceError;
}
