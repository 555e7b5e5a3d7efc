/*
 * Geocodes a free-text term or an Address into common Location objects, either blocking or on a
 * RequestThread. Both paths first check that the request is idle. Then prepare builds a fresh
 * GeocodeUrl and stores the area, and doRequest opens source, passes limit and area to the
 * response parser and closes the connection. The listener and thread fields act as the busy flag.
 * After a listener call completes, reset puts listener, results, limit and area back to their
 * starting values.
 */
package places2;

import com.nokia.maps.common.Address;
import com.nokia.maps.common.GeoArea;
import com.nokia.maps.common.Location;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.DataSourceFactory;
import com.nokia.maps.search.GeocodeRequest;
import com.nokia.maps.search.GeocodeRequestListener;

import java.io.IOException;

/**
 * Geocoding of a free-text term or a common Address, optionally inside an area, that returns
 * common Location objects; one instance runs one asynchronous call at a time.
 */
public final class LegacyGeocodeRequest extends BaseRequest implements GeocodeRequest {

    /**
     * Built anew by each prepare call, so no query parts carry over from an earlier request.
     */
    private GeocodeUrl urlBuilder;
    private GeocodeRequestListener listener;
    /**
     * Set by doRequest. It stays readable after a blocking call until reset clears it.
     */
    private Location[] results;

    public LegacyGeocodeRequest() {
        reset();
    }

    private void ensureIdle() {
        // A blocking call leaves both fields null, so only a pending listener call makes another
        // call fail here.
        if (this.listener != null || this.thread != null) {
            throw new IllegalStateException(busyMessage);
        }
    }

    /**
     * A null area means no filter; a null term or address, or an invalid area, throws
     * IllegalArgumentException before anything is sent.
     */
    private void prepare(Object what, GeoArea area) {
        if (what == null) {
            throw new IllegalArgumentException("location cannot be null");
        }
        if (area != null && !area.isValid()) {
            throw new IllegalArgumentException("spatial filter is invalid");
        }
        this.urlBuilder = new GeocodeUrl();
        // An Address is wrapped in PlaceAddress; anything else is cast to String, since only the
        // public geocode methods reach this through run and start.
        if (what instanceof Address) {
            this.urlBuilder.appendAddress(new PlaceAddress((Address) what));
        } else {
            this.urlBuilder.appendLocation((String) what);
        }
        setArea(area);
    }

    public final void notifyComplete() {
        // Cleared before the callback, but the listener stays set while onRequestComplete runs, so
        // a geocode started from that callback throws IllegalStateException.
        this.thread = null;
        if (this.listener != null) {
            this.listener.onRequestComplete(this, this.results);
            // Puts limit back to 20 and drops the results after each completed listener call.
            reset();
        }
    }

    public final void notifyError(Throwable t) {
        this.thread = null;
        if (this.listener != null) {
            GeocodeRequestListener tmp = this.listener;
            // Cleared before the callback, so onRequestError may start a new geocode on this
            // instance.
            this.listener = null;
            tmp.onRequestError(this, t);
        }
    }

    protected final void reset() {
        this.listener = null;
        this.results = null;
        this.limit = 20;
        this.area = null;
    }

    public final synchronized Location[] geocode(String searchTerm, GeoArea area) throws IOException, ServiceError {
        return run(searchTerm, area);
    }

    public final synchronized void geocode(String searchTerm, GeoArea area, GeocodeRequestListener listener) {
        start(searchTerm, area, listener);
    }

    public final synchronized Location[] geocode(Address address, GeoArea area) throws IOException, ServiceError {
        return run(address, area);
    }

    public final synchronized void geocode(Address address, GeoArea area, GeocodeRequestListener listener) {
        start(address, area, listener);
    }

    private Location[] run(Object what, GeoArea area) throws IOException, ServiceError {
        ensureIdle();
        prepare(what, area);
        doRequest();
        return this.results;
    }

    private void start(Object what, GeoArea area, GeocodeRequestListener listener) {
        ensureIdle();
        prepare(what, area);
        // Set only after prepare has checked the arguments, so an invalid argument leaves the
        // request idle.
        this.listener = listener;
        this.thread = new RequestThread(this);
        this.thread.start();
    }

    public final void doRequest() throws IOException, ServiceError {
        this.source = DataSourceFactory.createSource();
        try {
            this.results = LegacyReverseGeocodeRequest.toLocations(
                GeocodeResponseParser.parseResults(openParser(this.urlBuilder), this.limit, this.area));
        }
        finally {
            // Runs even when parsing throws. Clearing area here means the next call starts without
            // the old filter.
            this.source.close();
            this.source = null;
            this.area = null;
        }
    }
}
