/*
 * Runs reverse-geocode requests that turn one coordinate into a list of locations, either blocking
 * on the caller's thread or asynchronously through a RequestThread and a listener. Each call
 * builds a new ReverseGeocodeUrl. doRequest opens a data source, parses the response capped at the
 * modifier's page size, and always closes the source and clears area.
 */
package places2;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.DataSourceFactory;
import com.nokia.places.Location;
import com.nokia.places.geo.request.ReverseGeocodeRequest;
import com.nokia.places.geo.request.ReverseGeocodeRequestListener;

import java.io.IOException;

public final class ReverseGeocodeRequestImpl
extends PagedRequest
implements ReverseGeocodeRequest{

    private ReverseGeocodeRequestListener listener;

    private ReverseGeocodeUrl urlBuilder;

    private Location[] results;


    public ReverseGeocodeRequestImpl(RequestModifier optional) {
        super(optional);

        reset();
    }

    
    public ReverseGeocodeRequestImpl() {
        this(new RequestModifier(DEFAULT_MAXIMUM_RESULTS));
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
        
        this.urlBuilder = new ReverseGeocodeUrl();
        this.urlBuilder.appendCoordinate(coordinate);
    }
    
    
    /**
     * The listener stays set until onRequestComplete returns, so a new asynchronous call from
     * inside that callback would be refused.
     */
    public final void notifyComplete() {
        this.thread = null;

        if (null != this.listener) {
            this.listener.onRequestComplete(this, this.results);
            reset();
        }
    }


    /**
     * Clearing the listener before the callback lets onRequestError start a new request; results
     * is left as it was.
     */
    public final void notifyError(Throwable t) {
        this.thread = null;

        if (null != this.listener) {
            ReverseGeocodeRequestListener tmp = this.listener;
            this.listener = null;
            tmp.onRequestError(this, t);
        }
    }


    protected final void reset() {
        this.listener = null;
        this.results = null;
        this.area = null;
    }


    /**
     * Neither listener nor thread is set, so the request is idle again as soon as this returns.
     */
    public final synchronized Location[] reverseGeocode(GeoCoordinate coordinate)
    throws IOException, ServiceError {
        ensureIdle();
        checkCoordinate(coordinate);
        buildUrl(coordinate);
        doRequest();
        return this.results;
    } 


    public final synchronized void reverseGeocode(
        GeoCoordinate coordinate,
        ReverseGeocodeRequestListener listener) {

        ensureIdle();
        checkCoordinate(coordinate);

        this.listener = listener;
        buildUrl(coordinate);

        this.thread = new RequestThread(this);
        this.thread.start();
    }


    /**
     * results changes only when parsing succeeds; the finally block closes the source and clears
     * area even on failure.
     */
    public final void doRequest() throws IOException, ServiceError {
        this.source = DataSourceFactory.createSource();

        try {
            this.results = ReverseGeocodeResponseParser.parseResults(
                openParser(this.urlBuilder), this.modifier.getPageSize());
        }
        finally {
            this.source.close();
            this.source = null;
            this.area = null;
        }
    } 
}
