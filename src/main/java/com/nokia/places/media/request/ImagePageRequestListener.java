package com.nokia.places.media.request;

import com.nokia.places.media.ImagePage;

/**
 * Listener interface for handling Image-Request asynchronous call.
 */

public interface ImagePageRequestListener {
    /**
     * The request argument is an ImagePageRequest, which, unlike the other request types here,
     * does not extend Request.
     */
    void onRequestComplete(ImagePageRequest request, ImagePage page);
    void onRequestError(ImagePageRequest request, Throwable throwable);

}
