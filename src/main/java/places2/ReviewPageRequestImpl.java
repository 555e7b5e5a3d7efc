/*
 * Fetches one page of reviews, either for a place id or from a URL the service handed back.
 * Blocking forms run doRequest on the caller's thread and return the page; listener forms store
 * the listener and start a RequestThread that runs doRequest and reports through notifyComplete or
 * notifyError. Listener and thread mark the request busy until they are cleared.
 */
package places2;

import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.DataSourceFactory;
import com.nokia.maps.core.Log;
import com.nokia.places.media.ReviewPage;
import com.nokia.places.media.request.ReviewPageRequest;
import com.nokia.places.media.request.ReviewPageRequestListener;

import java.io.IOException;
import java.util.Hashtable;

import np.ReviewPageImpl;

/**
 * Fetches review pages by place id, or by a query string together with extra parameters.
 */
public final class ReviewPageRequestImpl extends PagedRequest implements ReviewPageRequest {

    private ReviewPageImpl page;
    private RequestParams request;
    private ReviewPageRequestListener listener;

    public ReviewPageRequestImpl() {
        super(new RequestModifier(DEFAULT_NUMBER_OF_MEDIA));
        reset();
    }

    public ReviewPageRequestImpl(RequestModifier requestmodifier) {
        super(requestmodifier);
        reset();
    }

    protected final void reset() {
        listener = null;
        page = null;
    }

    /**
     * Throws IllegalStateException while a listener or thread is still set.
     */
    private void ensureIdle() {
        if (listener != null || thread != null) {
            throw new IllegalStateException(super.busyMessage);
        }
    }

    public final void notifyComplete() {
        // The listener stays set during onRequestComplete and is dropped afterwards by reset,
        // which also drops the page.
        thread = null;
        if (listener != null) {
            listener.onRequestComplete(this, page);
            reset();
        }
    }

    public final void notifyError(Throwable throwable) {
        thread = null;
        if (listener != null) {
            // The listener is cleared before it is called, so the error callback finds the request
            // idle and may start another one.
            ReviewPageRequestListener reviewpagerequestlistener = listener;
            listener = null;
            reviewpagerequestlistener.onRequestError(this, throwable);
        }
    }

    public synchronized final ReviewPage getReviews(String placeId) throws IOException, ServiceError {
        ensureIdle();
        setPlaceId(placeId);
        doRequest();
        return page;
    }

    public synchronized final void getReviews(String placeId, ReviewPageRequestListener reviewpagerequestlistener) {
        ensureIdle();
        setPlaceId(placeId);
        listener = reviewpagerequestlistener;
        thread = new RequestThread(this);
        thread.start();
    }

    public final void doRequest() throws IOException, ServiceError {
        SearchResultParser searchresultparser = new SearchResultParser(modifier.getTextFormat());
        Log.log(4 | 128, "doRequest: " + request);
        // Kept in the field, not a local, so cancelRequest from another thread can close it and
        // end the read with an IOException; the finally closes and clears it either way.
        super.dataSource = DataSourceFactory.createSource();
        try {
            page = searchresultparser.parseReviewPage(fetchStream(request));
            page.setExtraData(extraParams);
        } finally {
            super.dataSource.close();
            super.dataSource = null;
        }
    }

    public synchronized final ReviewPage fetchReviews(String url, Hashtable extraData) throws IOException, ServiceError {
        ensureIdle();
        // A null path keeps the handed-back URL as it is; if it already has a query, UrlBuilder
        // adds no tokens.
        request = new RequestParams(url, null);
        extraParams = extraData;
        doRequest();
        return page;
    }

    public synchronized final void fetchReviewsAsync(String url, Hashtable extraData, ReviewPageRequestListener reviewpagerequestlistener) {
        ensureIdle();
        listener = reviewpagerequestlistener;
        request = new RequestParams(url, null);
        extraParams = extraData;
        thread = new RequestThread(this);
        thread.start();
    }

    private void setPlaceId(String placeId) {
        if (placeId != null && !"".equals(placeId)) {
            // For id "a b" this gives the places base, then "/places/a%20b/media/reviews", as the
            // id is percent-encoded.
            request = new RequestParams(placeId);
            request.appendPath("media/reviews");
        } else {
            throw new IllegalArgumentException("PlaceId must be specified.");
        }
    }
}
