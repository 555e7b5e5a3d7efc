/*
 * A concrete factory that returns this package's request and address classes behind the places API
 * types. Most request kinds come in two forms: one with no arguments, and one that takes a
 * caller's Modifier, wraps it in a new RequestModifier and passes that to the request's
 * constructor. Suggestion and category requests have only the no-argument form. Each call builds a
 * new object.
 */
package places2;

import com.nokia.places.Address;
import com.nokia.places.PlaceFactory;
import com.nokia.places.geo.request.GeocodeRequest;
import com.nokia.places.geo.request.ReverseGeocodeRequest;
import com.nokia.places.media.request.EditorialPageRequest;
import com.nokia.places.media.request.ImagePageRequest;
import com.nokia.places.media.request.ReviewPageRequest;
import com.nokia.places.request.CategoryRequest;
import com.nokia.places.request.Modifier;
import com.nokia.places.request.PlaceRequest;
import com.nokia.places.request.Request;
import com.nokia.places.request.ResultPageRequest;
import com.nokia.places.request.SuggestionRequest;

public final class PlaceFactoryImpl extends PlaceFactory {

    public final SuggestionRequest createSuggestionRequest() {
        return new SuggestionRequestImpl();
    }

    /**
     * Result page requests are served by ResultPageFetcher.
     */
    public final ResultPageRequest createResultPageRequest() {
        return new ResultPageFetcher();
    }

    /**
     * The caller's Modifier is wrapped in a RequestModifier instead of being passed through, so
     * the request receives this package's Modifier type. Every Modifier overload below does the
     * same.
     */
    public final ResultPageRequest createResultPageRequest(Modifier modifier) {
        return new ResultPageFetcher(new RequestModifier(modifier));
    }

    public final PlaceRequest createPlaceRequest() {
        return new PlaceRequestImpl();
    }

    public final PlaceRequest createPlaceRequest(Modifier modifier) {
        return new PlaceRequestImpl(new RequestModifier(modifier));
    }

    /**
     * Category requests have no Modifier overload here.
     */
    public final CategoryRequest createCategoryRequest() {
        return new CategoryRequestImpl();
    }

    public final EditorialPageRequest createEditorialPageRequest() {
        return new EditorialPageRequestImpl();
    }

    public final EditorialPageRequest createEditorialPageRequest(Modifier modifier) {
        return new EditorialPageRequestImpl(new RequestModifier(modifier));
    }

    public final ReviewPageRequest createReviewPageRequest() {
        return new ReviewPageRequestImpl();
    }

    public final ReviewPageRequest createReviewPageRequest(Modifier modifier) {
        return new ReviewPageRequestImpl(new RequestModifier(modifier));
    }

    public final ImagePageRequest createImagePageRequest() {
        return new ImagePageRequestImpl();
    }

    public final ImagePageRequest createImagePageRequest(Modifier modifier) {
        return new ImagePageRequestImpl(new RequestModifier(modifier));
    }

    /**
     * Returns a standalone Modifier built with Request.DEFAULT_MAXIMUM_RESULTS. Callers can adjust
     * it and pass it to the Modifier overloads above.
     */
    public final Modifier createRequestModifier() {
        return new RequestModifier(Request.DEFAULT_MAXIMUM_RESULTS);
    }

    public final GeocodeRequest createGeocodeRequest() {
        return new GeocodeRequestImpl();
    }

    public final GeocodeRequest createGeocodeRequest(Modifier modifier) {
        return new GeocodeRequestImpl(new RequestModifier(modifier));
    }

    public final ReverseGeocodeRequest createReverseGeocodeRequest() {
        return new ReverseGeocodeRequestImpl();
    }

    public final ReverseGeocodeRequest createReverseGeocodeRequest(Modifier modifier) {
        return new ReverseGeocodeRequestImpl(new RequestModifier(modifier));
    }

    /**
     * Returns an AddressImpl, which is also a maps-common Address as well as a places Address.
     */
    public final Address createAddress() {
        return new AddressImpl();
    }

}
