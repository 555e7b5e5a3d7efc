/*
 * Copies a places Location into a common Location once, at construction, and wraps its address in
 * PlaceAddress. No reference to the places object is kept, and the plain setters replace values
 * without any check.
 */
package places2;

import com.nokia.maps.common.Address;
import com.nokia.maps.common.GeoBoundingBox;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.Location;

/**
 * A com.nokia.maps.common Location made from a com.nokia.places Location; its address is a
 * PlaceAddress copied from the places one.
 */
public final class LocationAdapter implements Location {

    private Address address;
    private String label;
    private GeoCoordinate displayPosition;
    private GeoCoordinate[] navigationPositions;
    private GeoBoundingBox mapView;

    /**
     * The argument must not be null, since its getters are called directly.
     */
    public LocationAdapter(com.nokia.places.Location location) {
        // A missing address stays null instead of being wrapped.
        if (location.getAddress() != null) {
            address = new PlaceAddress(location.getAddress());
        }
        label = location.getLabel();
        // Holds whatever the places getters return; no copy is made here.
        displayPosition = location.getDisplayPosition();
        navigationPositions = location.getNavigationPositions();
        mapView = location.getMapView();
    }

    /**
     * Null when the source Location had no address, unless setAddress has been called since.
     */
    public final Address getAddress() {
        return address;
    }

    public final void setAddress(Address address) {
        this.address = address;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final GeoCoordinate getDisplayPosition() {
        return displayPosition;
    }

    public final void setDisplayPosition(GeoCoordinate displayPosition) {
        this.displayPosition = displayPosition;
    }

    public final GeoCoordinate[] getNavigationPositions() {
        return navigationPositions;
    }

    public final void setNavigationPositions(GeoCoordinate[] navigationPositions) {
        this.navigationPositions = navigationPositions;
    }

    public final GeoBoundingBox getMapView() {
        return mapView;
    }

    public final void setMapView(GeoBoundingBox mapView) {
        this.mapView = mapView;
    }
}
