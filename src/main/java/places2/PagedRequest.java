package places2;

import com.nokia.maps.common.GeoArea;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.DataSource;
import com.nokia.maps.core.JSONPullParser;
import com.nokia.maps.core.PullParser;
import com.nokia.places.request.Request;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Base of every request. A subclass builds its URL, does its work in doRequest, which its blocking
 * forms call directly and a RequestThread calls for its listener forms, and reports through
 * notifyComplete and notifyError.
 */
public abstract class PagedRequest implements Request {

    protected final String busyMessage = "A request is already running.";

    protected RequestThread thread;
    protected RequestModifier modifier;
    protected Hashtable extraParams;
    protected DataSource dataSource;
    protected DataSource source;
    protected GeoArea area;

    /**
     * The default modifier asks for PLAIN text.
     */
    public PagedRequest() {
        this(new RequestModifier(Request.DEFAULT_MAXIMUM_RESULTS));
    }

    public PagedRequest(RequestModifier modifier) {
        this.modifier = modifier;
    }

    public abstract void doRequest() throws IOException, ServiceError;

    public abstract void notifyComplete();

    public abstract void notifyError(Throwable throwable);

    protected abstract void reset();

    protected final void setArea(GeoArea area) {
        this.area = area;
    }

    /**
     * Connects dataSource to the URL with the modifier's values and returns a parser of the answer.
     */
    protected final PullParser fetchStream(UrlBuilder params) throws IOException, ServiceError {
        return connect(dataSource, params);
    }

    /**
     * As fetchStream, through source.
     */
    protected final PullParser openParser(UrlBuilder url) throws IOException, ServiceError {
        return connect(source, url);
    }

    private PullParser connect(DataSource ds, UrlBuilder url) throws IOException, ServiceError {
        ds.connect(url.toString() + modifier.buildQueryString());
        return new JSONPullParser(ds.openStream());
    }

    /**
     * Drops the listener, so no callback comes, and closes the connection of a running request;
     * a blocking call then ends with an IOException. A running listener call is waited for, unless
     * this is called from its own callback, so the request can be used again at once.
     */
    public void cancelRequest() {
        RequestThread running = thread;
        reset();
        DataSource connection = dataSource != null ? dataSource : source;
        if (connection != null) {
            connection.close();
        }
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
