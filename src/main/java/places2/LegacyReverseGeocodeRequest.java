/*
 * Serves reverse-geocode requests through the older search interface and converts the results to
 * that interface's Location type. The limit is 20 after reset. doRequest adds a total to the URL
 * only when the limit differs from 20, then passes the limit to the parser as the cap. Busy state,
 * the asynchronous thread and the listener callbacks work as in the newer request classes.
 */
package places2;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.Location;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.DataSourceFactory;
import com.nokia.maps.core.JSONPullParser;
import com.nokia.maps.search.ReverseGeocodeRequest;
import com.nokia.maps.search.ReverseGeocodeRequestListener;

import java.io.IOException;
import java.util.Vector;

public final class LegacyReverseGeocodeRequest extends BaseRequest implements ReverseGeocodeRequest {

    private ReverseGeocodeUrl urlBuilder;
    private ReverseGeocodeRequestListener listener;
    private Location[] results;


    public LegacyReverseGeocodeRequest() {
        reset();
    }


    private static void checkCoordinate(GeoCoordinate coordinate)
	throws IllegalArgumentException {
        if (coordinate == null) {
            throw new IllegalArgumentException("Coordinate cannot be null");
        }
    }


    /**
     * A listener or a thread marks an asynchronous call in flight; synchronous calls set neither.
     */
    private void ensureIdle() {
	if (this.listener != null || this.thread != null) {
	    throw new IllegalStateException(busyMessage);
        }
    }


    private void buildUrl(GeoCoordinate coordinate)
        throws IllegalArgumentException {

        // A new URL builder per call keeps coordinates from an earlier request out of this one.
        this.urlBuilder = new ReverseGeocodeUrl();
        this.urlBuilder.appendCoordinate(coordinate);
    }


    /**
     * The listener is cleared only after onRequestComplete returns, so during that callback a new
     * asynchronous call would find the request busy.
     */
    public final void notifyComplete() {
        this.thread = null;

	if (this.listener != null) {
	    this.listener.onRequestComplete(this, this.results);
	    reset();
	}
    }


    /**
     * Only the listener is cleared here, not results or limit, and it is cleared before the
     * callback so onRequestError can start another request.
     */
    public final void notifyError(Throwable t) {
        this.thread = null;

	if (this.listener != null) {
            ReverseGeocodeRequestListener tmp = this.listener;
            this.listener = null;
	    tmp.onRequestError(this, t);
	}
    }
    
    
    protected final void reset() {
        this.listener = null;
        this.results = null;
        // A limit of 20 is the default, which doRequest leaves out of the URL.
        this.limit = 20;
        this.area = null;
    }


    public final synchronized Location[] reverseGeocode(GeoCoordinate coordinate)
	throws IOException, ServiceError {

	ensureIdle();
        checkCoordinate(coordinate);
        buildUrl(coordinate);
        doRequest();

        return results;
    } 


    /**
     * Here the listener is stored before the URL is built; after a successful coordinate check,
     * buildUrl only sets fields.
     */
    public final synchronized void reverseGeocode(GeoCoordinate coordinate,
                                                  ReverseGeocodeRequestListener listener) {

	ensureIdle();
        checkCoordinate(coordinate);

        this.listener = listener;
        buildUrl(coordinate);

        this.thread = new RequestThread(this);
        this.thread.start();
    }


    public final void doRequest() throws IOException, ServiceError {
        this.source = DataSourceFactory.createSource();

        try {
            String url;

            // Example: limit 5 gives a URL ending in "&total=5" and an array of at most 5; limit
            // 20 leaves the URL as built and caps the array at 20.
            if (this.limit != 20) {
                url = this.urlBuilder.urlWithTotal(this.limit);
            }
            else {
                url = this.urlBuilder.toString();
            }

            this.source.connect(url);

            com.nokia.places.Location pl[] =
                ReverseGeocodeResponseParser.parseResults(
                    new JSONPullParser(this.source.openStream()),
                    this.limit);

            // results is assigned only once parsing succeeds; the finally block below runs either
            // way.
            this.results = toLocations(pl);
        }
        finally {
            this.source.close();
            this.source = null;
            this.area = null;
	}
    } 

    /**
     * Wraps each entry in a LocationAdapter, keeping order and length; an empty array gives an
     * empty array.
     */
    static Location[] toLocations(com.nokia.places.Location[] arr) {
        Vector v = new Vector();

        for (int i = 0; i < arr.length; ++i) {
            v.addElement(new LocationAdapter(arr[i]));
        }

        Location[] ret = new Location[v.size()];
        v.copyInto(ret);

        return ret;
    }
}
