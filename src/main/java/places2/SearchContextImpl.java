/*
 * Carries the location that a search was made for, set after construction and null until then.
 */
package places2;

import com.nokia.places.Location;
import com.nokia.places.SearchContext;

public final class SearchContextImpl implements SearchContext {

    private LocationImpl location;

    public SearchContextImpl() {
    }

    public final Location getLocation() {
        return location;
    }

    public final void setLocation(LocationImpl locationimpl) {
        location = locationimpl;
    }
}
