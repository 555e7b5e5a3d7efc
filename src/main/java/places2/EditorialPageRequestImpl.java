/*
 * Fetches an editorial page, either for a place id or from a ready URL, on the caller's thread or
 * on a RequestThread that reports to a listener. Both paths first set the request params, then
 * doRequest opens a data source, parses the stream into an EditorialPageImpl, attaches the extra
 * data and closes the source. While a listener or thread is set the object counts as busy, so only
 * one asynchronous request runs at a time. The thread calls notifyComplete or notifyError, which
 * clear that state.
 */
package places2;

import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.DataSourceFactory;
import com.nokia.maps.core.Log;
import com.nokia.places.media.EditorialPage;
import com.nokia.places.media.request.EditorialPageRequest;
import com.nokia.places.media.request.EditorialPageRequestListener;

import java.io.IOException;
import java.util.Hashtable;

import np.EditorialPageImpl;

public final class EditorialPageRequestImpl extends PagedRequest implements EditorialPageRequest {

    private EditorialPageImpl editorialPage;
    /**
     * Holds either place-id params or URL params; fetchEditorials assigns EditorialQueryParams
     * here, so that type is a kind of EditorialPlaceIdParams.
     */
    private EditorialPlaceIdParams request;
    private EditorialPageRequestListener listener;

    public EditorialPageRequestImpl() {
        // Without a modifier, the page size defaults to DEFAULT_NUMBER_OF_MEDIA.
        super(new RequestModifier(DEFAULT_NUMBER_OF_MEDIA));
        reset();
    }

    public EditorialPageRequestImpl(RequestModifier requestmodifier) {
        super(requestmodifier);
        reset();
    }

    protected final void reset() {
        listener = null;
        editorialPage = null;
    }

    private void ensureIdle() {
        if (listener != null || thread != null) {
            throw new IllegalStateException(super.busyMessage);
        }
    }

    public final void notifyComplete() {
        thread = null;
        if (listener != null) {
            // reset runs only after the callback returns, so the listener is still set inside
            // onRequestComplete and starting another request from there throws
            // IllegalStateException.
            listener.onRequestComplete(this, editorialPage);
            reset();
        }
    }

    public final void notifyError(Throwable throwable) {
        thread = null;
        if (listener != null) {
            EditorialPageRequestListener editorialpagerequestlistener = listener;
            // The listener is cleared before the callback, unlike on completion, so onRequestError
            // can start a new request at once.
            listener = null;
            editorialpagerequestlistener.onRequestError(this, throwable);
        }
    }

    /**
     * The busy check only catches an asynchronous request in flight, because blocking calls set
     * neither listener nor thread.
     */
    public synchronized final EditorialPage getEditorials(String placeId) throws IOException, ServiceError {
        ensureIdle();
        setPlaceId(placeId);
        doRequest();
        return editorialPage;
    }

    public synchronized final void getEditorials(String placeId, EditorialPageRequestListener editorialpagerequestlistener) {
        ensureIdle();
        setPlaceId(placeId);
        listener = editorialpagerequestlistener;
        thread = new RequestThread(this);
        thread.start();
    }

    public final void doRequest() throws IOException, ServiceError {
        // A fresh parser is built for every request from the modifier's current text format.
        SearchResultParser searchresultparser = new SearchResultParser(modifier.getTextFormat());
        Log.log(4 | 128, "doRequest: " + request);
        super.dataSource = DataSourceFactory.createSource();
        try {
            editorialPage = searchresultparser.parseEditorialPage(fetchStream(request));
            // The place-id paths never assign extraParams, so here the page receives whatever
            // value the field already holds.
            editorialPage.setExtraData(extraParams);
        } finally {
            // The source is closed and cleared even when fetching or parsing throws, so no later
            // request sees a stale source.
            super.dataSource.close();
            super.dataSource = null;
        }
    }

    public synchronized final EditorialPage fetchEditorials(String url, Hashtable extraData) throws IOException, ServiceError {
        ensureIdle();
        request = new EditorialQueryParams(url);
        extraParams = extraData;
        doRequest();
        return editorialPage;
    }

    public synchronized final void fetchEditorialsAsync(String url, Hashtable extraData, EditorialPageRequestListener editorialpagerequestlistener) {
        ensureIdle();
        listener = editorialpagerequestlistener;
        request = new EditorialQueryParams(url);
        extraParams = extraData;
        thread = new RequestThread(this);
        thread.start();
    }

    private void setPlaceId(String placeId) {
        // Null and empty ids are both rejected before listener or thread is set, so a failed call
        // leaves the object idle.
        if (placeId != null && !"".equals(placeId)) {
            request = new EditorialPlaceIdParams(placeId);
        } else {
            throw new IllegalArgumentException("PlaceId must be specified.");
        }
    }
}
