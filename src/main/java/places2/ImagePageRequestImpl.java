/*
 * Fetches a page of images, either for a place id or from a ready URL, blocking or through a
 * RequestThread that reports to a listener. Every path fills the request params, and doRequest
 * opens a data source, parses the stream into an ImagePageImpl, attaches the extra data and closes
 * the source. A set listener or thread marks the object busy, so a second call throws until
 * notifyComplete or notifyError clears that state.
 */
package places2;

import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.DataSourceFactory;
import com.nokia.maps.core.Log;
import com.nokia.places.media.ImagePage;
import com.nokia.places.media.request.ImagePageRequest;
import com.nokia.places.media.request.ImagePageRequestListener;

import java.io.IOException;
import java.util.Hashtable;

import np.ImagePageImpl;

public final class ImagePageRequestImpl extends PagedRequest implements ImagePageRequest {

    private ImagePageImpl page;
    /**
     * Holds either place-id params or URL params; fetchImages stores ImageQueryParams here, so
     * that type is a kind of ImagePlaceIdParams.
     */
    private ImagePlaceIdParams request;
    private ImagePageRequestListener listener;

    public ImagePageRequestImpl() {
        super(new RequestModifier(DEFAULT_NUMBER_OF_MEDIA));
        reset();
    }

    public ImagePageRequestImpl(RequestModifier requestmodifier) {
        super(requestmodifier);
        // Caps the page size and changes the caller's modifier object: a modifier set to a size
        // above DEFAULT_NUMBER_OF_MEDIA comes back set to DEFAULT_NUMBER_OF_MEDIA.
        if (requestmodifier.getPageSize() > DEFAULT_NUMBER_OF_MEDIA) {
            requestmodifier.setPageSize(DEFAULT_NUMBER_OF_MEDIA);
        }
        reset();
    }

    protected final void reset() {
        listener = null;
        page = null;
    }

    private void ensureIdle() {
        if (listener != null || thread != null) {
            throw new IllegalStateException(super.busyMessage);
        }
    }

    public final void notifyComplete() {
        thread = null;
        if (listener != null) {
            // The listener stays set until reset runs after this callback, so starting a request
            // from inside onRequestComplete throws IllegalStateException.
            listener.onRequestComplete(this, page);
            reset();
        }
    }

    public final void notifyError(Throwable throwable) {
        thread = null;
        if (listener != null) {
            ImagePageRequestListener imagepagerequestlistener = listener;
            // Cleared before the callback so that onRequestError may start a new request.
            listener = null;
            imagepagerequestlistener.onRequestError(this, throwable);
        }
    }

    public synchronized final ImagePage getImages(String placeId) throws IOException, ServiceError {
        ensureIdle();
        setPlaceId(placeId);
        doRequest();
        return page;
    }

    public synchronized final void getImages(String placeId, ImagePageRequestListener imagepagerequestlistener) {
        ensureIdle();
        setPlaceId(placeId);
        listener = imagepagerequestlistener;
        thread = new RequestThread(this);
        thread.start();
    }

    public final void doRequest() throws IOException, ServiceError {
        SearchResultParser searchresultparser = new SearchResultParser(modifier.getTextFormat());
        Log.log(4 | 128, "doRequest: " + request);
        super.dataSource = DataSourceFactory.createSource();
        try {
            page = searchresultparser.parseImagePage(fetchStream(request));
            // On the place-id paths extraParams is not assigned, so the page gets whatever the
            // field already holds.
            page.setExtraData(extraParams);
        } finally {
            // Runs on success and failure alike, leaving no open source behind.
            super.dataSource.close();
            super.dataSource = null;
        }
    }

    public synchronized final ImagePage fetchImages(String url, Hashtable extraData) throws IOException, ServiceError {
        ensureIdle();
        request = new ImageQueryParams(url);
        extraParams = extraData;
        doRequest();
        return page;
    }

    public synchronized final void fetchImagesAsync(String url, Hashtable extraData, ImagePageRequestListener imagepagerequestlistener) {
        ensureIdle();
        listener = imagepagerequestlistener;
        request = new ImageQueryParams(url);
        extraParams = extraData;
        thread = new RequestThread(this);
        thread.start();
    }

    private void setPlaceId(String placeId) {
        // Both null and "" throw before any busy state is set.
        if (placeId != null && !"".equals(placeId)) {
            request = new ImagePlaceIdParams(placeId);
        } else {
            throw new IllegalArgumentException("PlaceId must be specified.");
        }
    }
}
