package com.nokia.places;

import com.nokia.maps.common.GeoBoundingBox;
import com.nokia.maps.common.GeoCoordinate;

/**
 * Represents a Point of Interest returned from a Place Discovery service.
 */
public interface PlaceLink extends Item {

    /**
     * Gets an instance of the Position class that represent the position of the Place in a search result.
     * available on request: position
     */
    GeoCoordinate getPosition();

    /**
     * Gets the distance, expressed in meters, from a geographical position.
     * available on request: distance
     * example: 2356
     */
    Integer getDistance();

    /**
     * Gets its average rating that is given to the Point of Interest.
     * available on request: ratings
     */
    Double getAverageRating();

    /**
     * Gets a Category instance representing the primary category of this search item.
     */
    Category getCategory();

    /**
     * Gets the Vicinity Name of the search item.
     * available on request: vicinity
     */
    RichText getVicinity();

    /**
     * Gets the bounding box used to show the construct of the location of a place on map
     */
    GeoBoundingBox getBoundingBox();

    /**
     * Returns True when this search result is sponsored or contextually relevant;
     * returns False when the search result is organic or neutral.
     * available on request: sponsored
     */
    Boolean getSponsored();

    /**
     * Gets the amenities, features, or services that the search result item has.
     * available on request: having
     */
    String[] getHaving();
}
