package places2;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.DataSourceFactory;
import com.nokia.maps.core.Log;
import com.nokia.places.Category;
import com.nokia.places.request.CategoryRequest;
import com.nokia.places.request.CategoryRequestListener;

import java.io.IOException;

/**
 * Fetches the category list around a coordinate, either blocking or through a listener. Only one
 * asynchronous request can run at a time: a listener or thread that is set marks the object busy.
 */
public final class CategoryRequestImpl extends PagedRequest implements CategoryRequest {

    private Category categories[];
    private RequestParams request;
    private CategoryRequestListener listener;

    public CategoryRequestImpl() {
        reset();
    }

    protected final void reset() {
        listener = null;
        categories = null;
    }

    /**
     * Runs on the request thread. The listener is cleared only after onRequestComplete returns, so
     * starting a new request from inside that callback throws IllegalStateException.
     */
    public final void notifyComplete() {
        thread = null;
        if (listener != null) {
            listener.onRequestComplete(this, categories);
            reset();
        }
    }

    /**
     * The listener is cleared before the callback runs, so onRequestError may start a new request.
     */
    public final void notifyError(Throwable throwable) {
        thread = null;
        if (listener != null) {
            CategoryRequestListener categoryrequestlistener = listener;
            listener = null;
            categoryrequestlistener.onRequestError(this, throwable);
        }
    }

    /**
     * A data source is created for each request and closed and cleared in finally, so it is
     * released even when parsing fails.
     */
    public final void doRequest() throws IOException, ServiceError {
        Log.log(4 | 128, "doRequest: " + request);
        super.dataSource = DataSourceFactory.createSource();
        try {
            categories = CategoryListParser.parseItems(fetchStream(request));
        } finally {
            super.dataSource.close();
            super.dataSource = null;
        }
    }

    /**
     * Runs on the caller's thread. The busy check only detects an asynchronous request, because
     * blocking calls set neither listener nor thread.
     */
    public final Category[] getCategories(GeoCoordinate geocoordinate) throws IOException, ServiceError {
        ensureIdle();
        prepare(geocoordinate);
        doRequest();
        return categories;
    }

    /**
     * The listener is set before the thread starts, so overlapping calls are rejected and the
     * notify methods can see it.
     */
    public final void getCategories(GeoCoordinate geocoordinate, CategoryRequestListener categoryrequestlistener) {
        ensureIdle();
        prepare(geocoordinate);
        listener = categoryrequestlistener;
        thread = new RequestThread(this);
        thread.start();
    }

    private void ensureIdle() {
        if (listener != null || thread != null) {
            throw new IllegalStateException(super.busyMessage);
        }
    }

    /**
     * A null coordinate throws IllegalArgumentException. Any area set earlier is cleared, so only
     * the coordinate is sent.
     */
    private void prepare(GeoCoordinate geocoordinate) {
        request = new RequestParams();
        if (geocoordinate != null) {
            request.setCoordinate(geocoordinate, null, -1);
            setArea(null);
        } else {
            throw new IllegalArgumentException("either coordinate or area must be specified.");
        }
    }
}
