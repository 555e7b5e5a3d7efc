package com.nokia.places;

/**
 * Represents the rating of a point of interest.
 */
public interface Ratings {

    /**
     * Gets the average rating value for the point of interest selected in the search result.
     * example: 4.5
     */
    double getAverage();

    /**
     * Gets the total number of ratings received for the point of interest .
     */
    int getCount();
}
