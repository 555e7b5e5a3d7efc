/*
 * Base type for the request interfaces, adding cancellation and shared result limits.
 */
package com.nokia.places.request;

public interface Request {
    /**
     * Modifier accepts page sizes from 1 up to this value and uses it when no size is set.
     */
    public static final int DEFAULT_MAXIMUM_RESULTS = 20;
    public static final int DEFAULT_NUMBER_OF_MEDIA = 5;

    /**
     * Cancels the request.
     */
    void cancelRequest ();
}
