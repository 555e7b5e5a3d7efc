package com.nokia.places.request;

import com.nokia.places.ResultPage;

/**
 * Listener interface for handling asynchronous search request calls.
 */
public interface ResultPageRequestListener {
    /**
     * Invoked when the result page results of the request have arrived.
     * @param request The request instance
     * @param resultPage The ResultPage instance on success.
     */
    void onRequestComplete(ResultPageRequest request, ResultPage resultPage);

    /**
     * Invoked when a search request encounters an error.
     * @param request The request instance
     * @param throwable The error cause
     */
    void onRequestError(ResultPageRequest request, Throwable throwable);
}
