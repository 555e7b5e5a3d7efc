/*
 * Fetches one place by id, either blocking on the caller's thread or through a RequestThread that
 * calls back a listener. Both paths build RequestParams from the id, and doRequest opens a data
 * source, parses the stream with PlaceParser using the modifier's text format, then closes the
 * source. The listener and thread fields mark the object busy, so only one asynchronous request
 * runs at a time. notifyComplete and notifyError clear the thread and hand the result or error to
 * the listener.
 */
package places2;

import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.DataSourceFactory;
import com.nokia.maps.core.Log;
import com.nokia.places.Place;
import com.nokia.places.request.PlaceRequest;
import com.nokia.places.request.PlaceRequestListener;

import java.io.IOException;

public final class PlaceRequestImpl extends PagedRequest implements PlaceRequest {

    private Place place;
    private RequestParams request;
    private PlaceRequestListener listener;

    public PlaceRequestImpl() {
        // The default page size is DEFAULT_MAXIMUM_RESULTS.
        super(new RequestModifier(DEFAULT_MAXIMUM_RESULTS));
        reset();
    }

    public PlaceRequestImpl(RequestModifier requestmodifier) {
        super(requestmodifier);
        reset();
    }

    private void ensureIdle() {
        // A blocking getPlace sets neither field, so it is not detected by this check.
        if (listener != null || thread != null) {
            throw new IllegalStateException(super.busyMessage);
        }
    }

    public final void notifyComplete() {
        thread = null;
        if (listener != null) {
            // The listener is still set during the callback, so a new request started inside it
            // throws; reset clears it only afterwards.
            listener.onRequestComplete(this, place);
            reset();
        }
    }

    public final void notifyError(Throwable throwable) {
        thread = null;
        if (listener != null) {
            PlaceRequestListener placerequestlistener = listener;
            // Cleared before the callback, so onRequestError may issue a new request.
            listener = null;
            placerequestlistener.onRequestError(this, throwable);
        }
    }

    protected final void reset() {
        listener = null;
        place = null;
    }

    public synchronized final Place getPlace(String placeId) throws IOException, ServiceError {
        ensureIdle();
        setPlaceId(placeId);
        doRequest();
        return place;
    }

    public synchronized final void getPlace(String placeId, PlaceRequestListener placerequestlistener) {
        ensureIdle();
        setPlaceId(placeId);
        listener = placerequestlistener;
        thread = new RequestThread(this);
        thread.start();
    }

    public final void doRequest() throws IOException, ServiceError {
        PlaceParser placeparser = new PlaceParser(modifier.getTextFormat());
        Log.log(4 | 128, "doRequest: " + request);
        super.dataSource = DataSourceFactory.createSource();
        try {
            place = placeparser.parsePlace(fetchStream(request));
        } finally {
            // The source is closed and dropped even when fetching or parsing fails.
            super.dataSource.close();
            super.dataSource = null;
        }
    }

    private void setPlaceId(String placeId) {
        // Null and "" are both rejected before the listener or thread is set, leaving the object
        // idle.
        if (placeId != null && !"".equals(placeId)) {
            request = new RequestParams(placeId);
        } else {
            throw new IllegalArgumentException("PlaceId must be specified.");
        }
    }
}
