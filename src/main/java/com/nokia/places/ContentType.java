package com.nokia.places;

/**
 * Type identifiers of content related to a point of interest.
 */
public interface ContentType {

    /**
     * Gets the editorial type of Content
     */
    String EDITORIAL  = "editorial";

    /**
     * Gets the Image type of Content
     */
    String IMAGE = "image";

    /**
     * Gets the Review type of Content
     */
    String REVIEW = "review";

    /**
     * Gets the Unknown type of Content
     */
    String UNKNOWN  = "unknown";
}
