package com.nokia.places.media.request;

import com.nokia.maps.common.ServiceError;
import com.nokia.places.media.EditorialPage;
import com.nokia.places.request.Request;

import java.io.IOException;

/**
 * Represents a request for editorial pages targeted to a specific ID.
 */

public interface EditorialPageRequest extends Request{
    /**
     * Asynchronous form, where the first page of editorials for the ID goes to the listener.
     */
    void getEditorials(String id, EditorialPageRequestListener listener);
    /**
     * Blocking form, which returns the first page or throws.
     */
    EditorialPage getEditorials(String id) throws IOException, ServiceError;
}
