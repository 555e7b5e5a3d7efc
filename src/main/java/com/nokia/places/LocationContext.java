package com.nokia.places;

/**
 * Represents a location context parameter for
 * Place Discovery API services.
 * By passing the location context, the API engine can
 * appropriate evaluate the location of the user
 * which is used in the processing of the search request.
 * For example, when searching for a local point of interest
 * or category.
 */
public interface LocationContext {
    /**
     * A location context identifying the position was
     * determined by a GPS chipset.
     */
    String GPS = "gps";

    /**
     * A location context identifying the position was specified on a map display.
     */
    String MAP = "map";

    /**
     * A location context identifying the position was
     * determined by a sensor-enhanced GPS chipset, i.e. a GPS chipset and additional sensors.
     */
    String SGPS = "sgps";
}
