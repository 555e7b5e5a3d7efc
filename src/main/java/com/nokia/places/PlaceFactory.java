package com.nokia.places;

import com.nokia.places.geo.request.GeocodeRequest;
import com.nokia.places.geo.request.ReverseGeocodeRequest;
import com.nokia.places.media.request.EditorialPageRequest;
import com.nokia.places.media.request.ImagePageRequest;
import com.nokia.places.media.request.ReviewPageRequest;
import com.nokia.places.request.CategoryRequest;
import com.nokia.places.request.Modifier;
import com.nokia.places.request.PlaceRequest;
import com.nokia.places.request.ResultPageRequest;
import com.nokia.places.request.SuggestionRequest;

import places2.PlaceFactoryImpl;

/**
 * One factory for every Place Discovery request type. Most requests come in two forms, a plain one
 * and one that takes a Modifier built by createRequestModifier.
 */
public abstract class PlaceFactory
{
    private static PlaceFactory instance;

    /**
     * Creates a PlaceFactoryImpl on first use and returns that same instance on every later call.
     */
    public static PlaceFactory getInstance()
    {
        if (instance == null) {
            instance = new PlaceFactoryImpl();
        }

        return instance;
    }

    /**
     * Creates instance of a suggestion request
     *
     * @return create a suggestion request instand
     */
    abstract public SuggestionRequest createSuggestionRequest();

    /**
     * Creates instance of a category request
     *
     * @return create a category request instance
     */
    abstract public CategoryRequest createCategoryRequest();

    /**
     * Creates an instance of place request used for getting place details
     */
    abstract public PlaceRequest createPlaceRequest();

    /**
     * Creates an instance of place request used for getting place details
     * @return a place request with the given modifier
     */
    abstract public PlaceRequest createPlaceRequest(Modifier modifier);

    /**
     * Creates an instance of result page request
     */
    abstract public ResultPageRequest createResultPageRequest();

    /**
     * Creates an instance of result page request
     */
    abstract public ResultPageRequest createResultPageRequest(Modifier modifier);

    /**
     * Creates an instance of editorial page request
     */
    abstract public EditorialPageRequest createEditorialPageRequest();

    /**
     * Creates an instance of editorial page request
     */
    abstract public EditorialPageRequest createEditorialPageRequest(Modifier modifier);

    /**
     * Creates an instance of review page request
     */
    abstract public ReviewPageRequest createReviewPageRequest();

    /**
     * Creates an instance of review page request
     */
    abstract public ReviewPageRequest createReviewPageRequest(Modifier modifier);

    /**
     * Creates an instance of image page request
     */
    abstract public ImagePageRequest createImagePageRequest();

    /**
     * Creates an instance of image page request
     */
    abstract public ImagePageRequest createImagePageRequest(Modifier modifier);

    /**
     * Creates instance of Modifier to apply on requests.
     */
    abstract public Modifier createRequestModifier();

    /**
     * These build the com.nokia.places.geo.request types, not the GeocodeRequest and
     * ReverseGeocodeRequest of com.nokia.maps.search.SearchFactory.
     */
    abstract public GeocodeRequest createGeocodeRequest();

    abstract public GeocodeRequest createGeocodeRequest(Modifier modifier);

    abstract public ReverseGeocodeRequest createReverseGeocodeRequest();

    abstract public ReverseGeocodeRequest createReverseGeocodeRequest(Modifier modifier);

    /**
     * Returns the richer com.nokia.places.Address, not the com.nokia.maps.common.Address that
     * Address.createAddress produces.
     */
    abstract public Address createAddress();
}
