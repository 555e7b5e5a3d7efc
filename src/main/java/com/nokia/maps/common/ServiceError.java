package com.nokia.maps.common;

/**
 * Thrown when a service answers with an error, or when its response does not have the expected
 * shape.
 */
public class ServiceError extends Exception {

    public ServiceError(String message) {
        super(message);
    }
}
