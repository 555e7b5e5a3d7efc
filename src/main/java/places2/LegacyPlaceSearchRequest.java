/*
 * Searches places by term near a coordinate and turns each PlaceLink of the result page into a
 * PlaceAdapter. The URL comes from ResultPageFetcher's at and term helpers, and doRequest parses
 * the answer with the modifier's text format. The blocking and listener forms share ensureIdle,
 * and the listener and thread fields act as the busy state.
 */
package places2;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.Place;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.DataSourceFactory;
import com.nokia.maps.search.PlaceSearchRequest;
import com.nokia.maps.search.PlaceSearchRequestListener;
import com.nokia.places.PlaceLink;

import java.io.IOException;

/**
 * Place search by term near a coordinate that returns common Place objects, at most limit of
 * them; one instance runs one asynchronous call at a time.
 */
public final class LegacyPlaceSearchRequest extends BaseRequest implements PlaceSearchRequest {

    /**
     * Discover search URL built by the latest search call.
     */
    private RequestParams request;
    private PlaceSearchRequestListener listener;
    private Place[] results;

    public LegacyPlaceSearchRequest() {
        reset();
    }

    private void ensureIdle() {
        if (this.listener != null || this.thread != null) {
            throw new IllegalStateException(busyMessage);
        }
    }

    public final void notifyComplete() {
        this.thread = null;
        if (this.listener != null) {
            // The listener is still set during this callback, so a search started from it throws
            // IllegalStateException.
            this.listener.onRequestComplete(this, this.results);
            // Puts limit back to 20 and drops the results.
            reset();
        }
    }

    public final void notifyError(Throwable t) {
        this.thread = null;
        if (this.listener != null) {
            PlaceSearchRequestListener tmp = this.listener;
            // Cleared first, so the error callback may start a new search.
            this.listener = null;
            tmp.onRequestError(this, t);
        }
    }

    protected final void reset() {
        this.listener = null;
        this.results = null;
        this.limit = 20;
    }

    /**
     * An empty term or a null coordinate throws IllegalArgumentException.
     */
    public final synchronized Place[] search(String term, GeoCoordinate location) throws IOException, ServiceError {
        ensureIdle();
        // The URL helpers check the arguments here, before any busy state is set.
        this.request = ResultPageFetcher.term(ResultPageFetcher.at("search", location), term);
        doRequest();
        return this.results;
    }

    public final synchronized void search(String term, GeoCoordinate location, PlaceSearchRequestListener listener) {
        ensureIdle();
        // Built before listener and thread are set, so a bad argument leaves the request idle.
        this.request = ResultPageFetcher.term(ResultPageFetcher.at("search", location), term);
        this.listener = listener;
        this.thread = new RequestThread(this);
        this.thread.start();
    }

    public final void doRequest() throws IOException, ServiceError {
        this.source = DataSourceFactory.createSource();
        try {
            PlaceLink[] links = new SearchResultParser(this.modifier.getTextFormat())
                .parseResults(openParser(this.request)).getItems();
            // Caps the array at limit: 35 links with limit 20 give 20 places, and 5 links give 5.
            Place[] places = new Place[Math.min(links.length, this.limit)];
            for (int i = 0; i < places.length; ++i) {
                places[i] = new PlaceAdapter(links[i]);
            }
            this.results = places;
        }
        finally {
            // Runs even on failure. Because source is nulled here, a later cancelRequest finds no
            // connection to close.
            this.source.close();
            this.source = null;
        }
    }
}
