/*
 * Hands out request objects for the older search interface. Each call returns a new instance of
 * the matching Legacy request class, so callers never share request state.
 */
package places2;

import com.nokia.maps.search.GeocodeRequest;
import com.nokia.maps.search.PlaceSearchRequest;
import com.nokia.maps.search.ReverseGeocodeRequest;
import com.nokia.maps.search.SearchFactory;

public final class SearchFactoryImpl extends SearchFactory {

    public final GeocodeRequest createGeocodeRequest() {
        return new LegacyGeocodeRequest();
    }


    public final ReverseGeocodeRequest createReverseGeocodeRequest() {
        return new LegacyReverseGeocodeRequest();
    }


    public final PlaceSearchRequest createPlaceSearchRequest() {
        return new LegacyPlaceSearchRequest();
    }
}
