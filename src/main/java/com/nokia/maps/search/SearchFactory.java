/*
 * Creates one shared SearchFactoryImpl on the first getInstance call and returns that same object
 * afterwards. Callers get geocode, reverse-geocode and place-search requests from it.
 */
package com.nokia.maps.search;

import places2.SearchFactoryImpl;

public abstract class SearchFactory
{
    private static SearchFactory instance;

    public static SearchFactory getInstance()
    {
        if (instance == null) {
            instance = new SearchFactoryImpl();
        }

        return instance;
    }

    abstract public GeocodeRequest createGeocodeRequest();

    abstract public ReverseGeocodeRequest createReverseGeocodeRequest();

    abstract public PlaceSearchRequest createPlaceSearchRequest();
}
