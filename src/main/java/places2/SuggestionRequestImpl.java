/*
 * Requests search-term suggestions for a term at a coordinate, either blocking on the caller's
 * thread or on a RequestThread that reports through notifyComplete or notifyError. Both forms
 * build the request with prepare and fetch it through doRequest, which parses the response into
 * suggestions. A set listener or thread marks a request as pending, and ensureIdle rejects new
 * calls until both are cleared.
 */
package places2;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.DataSourceFactory;
import com.nokia.maps.core.Log;
import com.nokia.maps.core.Variants;
import com.nokia.places.request.SuggestionRequest;
import com.nokia.places.request.SuggestionRequestListener;

import java.io.IOException;

/**
 * Fetches search term suggestions for a partial term near a coordinate, either blocking or through
 * a listener.
 */
public final class SuggestionRequestImpl extends PagedRequest implements SuggestionRequest {

    private String suggestions[];
    private RequestParams request;
    private SuggestionRequestListener listener;

    public SuggestionRequestImpl() {
        reset();
    }

    protected final void reset() {
        listener = null;
        suggestions = null;
    }

    private void ensureIdle() {
        if (listener != null || thread != null) {
            throw new IllegalStateException(super.busyMessage);
        }
    }

    /**
     * The thread field is cleared first, but the listener stays set while onRequestComplete runs,
     * so a new request started from that callback throws IllegalStateException; reset then drops
     * both the listener and the result.
     */
    public final void notifyComplete() {
        thread = null;
        if (listener != null) {
            listener.onRequestComplete(this, suggestions);
            reset();
        }
    }

    /**
     * The listener is cleared before the callback, so onRequestError may start a new request; the
     * result field is left as it was.
     */
    public final void notifyError(Throwable throwable) {
        thread = null;
        if (listener != null) {
            SuggestionRequestListener suggestionrequestlistener = listener;
            listener = null;
            suggestionrequestlistener.onRequestError(this, throwable);
        }
    }

    public final void doRequest() throws IOException, ServiceError {
        Log.log(4 | 128, "doRequest: " + request);
        super.dataSource = DataSourceFactory.createSource();
        try {
            // suggestions is assigned only when parsing succeeds, and the finally block closes the
            // data source on every exit from the try.
            suggestions = SuggestionParser.parseSuggestions(fetchStream(request));
        } finally {
            super.dataSource.close();
            super.dataSource = null;
        }
    }

    public synchronized final String[] getSuggestions(String term, GeoCoordinate location) throws IOException, ServiceError {
        ensureIdle();
        prepare(term, location);
        doRequest();
        return suggestions;
    }

    public synchronized final void getSuggestions(String term, GeoCoordinate location, SuggestionRequestListener suggestionrequestlistener) {
        ensureIdle();
        // prepare runs before the listener is set, so a bad argument throws without leaving the
        // request marked busy.
        prepare(term, location);
        listener = suggestionrequestlistener;
        thread = new RequestThread(this);
        thread.start();
    }

    /**
     * An empty term or a null coordinate throws IllegalArgumentException.
     */
    private void prepare(String term, GeoCoordinate location) {
        if (location == null) {
            throw new IllegalArgumentException("coordinate must be specified.");
        }
        request = ResultPageFetcher.term(new RequestParams(Variants.getVariant().getPlacesRequest(), "suggest"), term);
        request.setCoordinate(location, null, -1);
    }
}
