package com.nokia.places;

/**
 * Provides useful information captured by the Place Discovery service
 * about the query request which can be used for user interface purposes.
 */
public interface SearchContext {

    /**
     * The location the service tied to this query, for use in the user interface.
     */
    Location getLocation();

}
