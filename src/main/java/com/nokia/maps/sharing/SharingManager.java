/*
 * Builds shareable URL strings for a map view, places, point coordinates and locations.
 * getInstance creates one PlaceSharingManager on first use and returns it on each later call.
 */
package com.nokia.maps.sharing;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.Place;
import com.nokia.maps.map.MapDisplay;
import com.nokia.places.Location;
import com.nokia.places.PlaceLink;

import places2.PlaceSharingManager;

abstract public class SharingManager {

    private static SharingManager instance;

    public static SharingManager getInstance()
    {
        if (instance == null) {
            instance = new PlaceSharingManager();
        }

        return instance;
    }

    abstract public String getMapUrl(MapDisplay mapComponent);

    abstract public String getPlaceUrl(Place place);

    /**
     * Written fully qualified because the short name Place already refers to the imported
     * com.nokia.maps.common type.
     */
    abstract public String getPlaceUrl(com.nokia.places.Place place);

    abstract public String getPlaceUrl(PlaceLink placeLink);

    abstract public String getPoiUrl(GeoCoordinate[] pois, int zoomLevel);

    abstract public String getLocationUrl(final Location location, int width, int height);

    /**
     * The directionsIntent flag is set by the caller only in this four-argument form.
     */
    abstract public String getLocationUrl(final Location location, int width, int height, boolean directionsIntent);

    /**
     * Also fully qualified: the short name Location is taken by the imported com.nokia.places
     * type.
     */
    abstract public String getLocationUrl(final com.nokia.maps.common.Location location, int width, int height);

    abstract public String getLocationUrl(final com.nokia.maps.common.Location location, int width, int height, boolean directionsIntent);

}
