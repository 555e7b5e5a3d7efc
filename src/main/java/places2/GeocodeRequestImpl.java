/*
 * Runs geocoding queries for either a structured address or a free-text location string, in two
 * modes. The blocking overloads build a URL and call doRequest on the caller's thread. The
 * listener overloads store the listener and start a RequestThread, which reports back through
 * notifyComplete or notifyError. The listener and thread fields together mark an asynchronous call
 * in flight, and ensureIdle refuses any new call while either is set. doRequest opens a data
 * source, parses the response with the page size and area filter, and always closes the source.
 */
package places2;

import com.nokia.maps.common.GeoArea;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.DataSourceFactory;
import com.nokia.places.Address;
import com.nokia.places.Location;
import com.nokia.places.geo.request.GeocodeRequest;
import com.nokia.places.geo.request.GeocodeRequestListener;

import java.io.IOException;

public final class GeocodeRequestImpl
extends PagedRequest
implements GeocodeRequest{

    private GeocodeRequestListener listener;

    private GeocodeUrl urlBuilder;

    /**
     * Set only by a successful doRequest and cleared again by reset; a blocking geocode returns
     * this same array.
     */
    private com.nokia.places.Location[] results;


    public GeocodeRequestImpl(RequestModifier optional) {
        super(optional);

        reset();
    }

    
    public GeocodeRequestImpl() {
        this(new RequestModifier(DEFAULT_MAXIMUM_RESULTS));
    }
    
    
    /**
     * Blocking calls set neither field, so only an unfinished asynchronous call makes this throw.
     */
    private void ensureIdle() {
        if (this.listener != null || this.thread != null) {
            throw new IllegalStateException(busyMessage);
        }
    }
    
    
    private static void checkArea(GeoArea a) throws IllegalArgumentException {
        
        // A null area is accepted and means no spatial filter; a non-null area must pass isValid
        // before any URL is built.
        if (null != a && ! a.isValid()) {
            throw new IllegalArgumentException("spatial filter is invalid");
        }
    }
    
    
    private void buildLocationRequest(String location, GeoArea a) {
        if (location == null) {
            throw new IllegalArgumentException("location cannot be null");
        }
        
        // Each request starts from a new GeocodeUrl, so path and query parts from an earlier
        // request never carry over.
        createUrl();
        this.urlBuilder.appendLocation(location);
        setArea(a);
    }
    
    
    private void buildAddressRequest(Address address, GeoArea a)
    {
        if (address == null) {
            throw new IllegalArgumentException("address cannot be null");
        }

        createUrl();
        this.urlBuilder.appendAddress(address);
        setArea(a);
    }
    
    /**
     * The finally block closes and clears the source even when connecting or parsing throws; in
     * that case results keeps its previous value.
     */
    public final void doRequest() throws IOException, ServiceError {
        this.source = DataSourceFactory.createSource();

        try {
            // The parser limits the array to the modifier's page size and drops results whose
            // position lies outside area.
            this.results = GeocodeResponseParser.parseResults(
                openParser(this.urlBuilder),
                modifier.getPageSize(),
                this.area);
        }
        finally {
            this.source.close();
            this.source = null;
        }
    } 
    
    /**
     * The order matters: both checks run before the URL is built, so a refused call changes no
     * state.
     */
    public final synchronized Location[] geocode(Address address, GeoArea area)
    throws IOException, ServiceError {
        ensureIdle();
        checkArea(area);
        buildAddressRequest(address, area);
        doRequest();
        return results;
    } 


    public final synchronized void geocode(Address address,
                                           GeoArea area,
                                           GeocodeRequestListener listener) {
        ensureIdle();
        checkArea(area);
        
        buildAddressRequest(address, area);
        // The listener and the thread mark the request busy from here; they are set after the
        // checks, so a refused call leaves the request idle.
        this.listener = listener;

        this.thread = new RequestThread(this);
        this.thread.start();
    }


    public final synchronized Location[] geocode(String location, GeoArea area)
    throws IOException, ServiceError {
        ensureIdle();
        checkArea(area);
        buildLocationRequest(location, area);
        doRequest();
        return results;
    } 


    public final synchronized void geocode(String location,
                                           GeoArea area,
                                           GeocodeRequestListener listener) {
        ensureIdle();
        checkArea(area);
        buildLocationRequest(location, area);
        this.listener = listener;

        this.thread = new RequestThread(this);
        this.thread.start();
    }
    
    protected final void reset() {
        this.listener = null;
        this.results = null;
        this.area = null;
    }

    /**
     * The thread is cleared first, but the listener is cleared only after the callback returns, so
     * during onRequestComplete the request still counts as busy and a new asynchronous call would
     * throw.
     */
    public final void notifyComplete() {
        this.thread = null;

        if (null != this.listener) {
            this.listener.onRequestComplete(this, this.results);
            reset();
        }
    }


    /**
     * The request is reset before the listener is told, so onRequestError may start a new request
     * on this object.
     */
    public final void notifyError(Throwable t) {
        this.thread = null;

        GeocodeRequestListener tmp = null;

        if (null != this.listener) {
            tmp = this.listener;
            reset();
            tmp.onRequestError(this, t);
        }
    }

    private void createUrl() {
        this.urlBuilder = new GeocodeUrl();
    }
    
}
