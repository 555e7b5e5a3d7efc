package com.nokia.places.media.request;

import com.nokia.places.media.ReviewPage;

/**
 * Listener interface for handling Review-Request asynchronous call.
 */
public interface ReviewPageRequestListener {
    /**
     * Receives the outcome of an asynchronous review page request or nextPage call.
     */
    void onRequestComplete(ReviewPageRequest request, ReviewPage page);
    void onRequestError(ReviewPageRequest request, Throwable throwable);
}
