/*
 * Receives the EditorialPage or the failure cause from an asynchronous EditorialPageRequest, along
 * with the request itself.
 */
package com.nokia.places.media.request;

import com.nokia.places.media.EditorialPage;

public interface EditorialPageRequestListener {
    void onRequestComplete(EditorialPageRequest request, EditorialPage page);
    void onRequestError(EditorialPageRequest request, Throwable throwable);
}
