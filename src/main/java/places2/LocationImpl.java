/*
 * Describes where a place is: a display position, an ordered list of navigation positions, a
 * label, an address and a map view box. setNavigationPositions replaces the list in full, and
 * readers get either the whole list as a fresh array or a single entry by index.
 */
package places2;

import com.nokia.maps.common.GeoBoundingBox;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.places.Address;
import com.nokia.places.Location;

import java.util.Vector;

public final class LocationImpl implements Location {
	private GeoCoordinate displayPosition;
	/**
	 * Final and never null; setNavigationPositions replaces its contents, not the Vector itself.
	 */
	private final Vector navigationPositions = new Vector();
	private String label;
	private Address address;
	private GeoBoundingBox mapView;

	public final Address getAddress() {
		return this.address;
	}

	public final void setAddress(Address address) {
		this.address = address;
	}

	/**
	 * <code>Location</code> objects do not have ID's. This method
	 * always returns null.
	 *
	 * @return null.
	 */
	public final String getId() {
		return null;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final GeoCoordinate getDisplayPosition() {
		return this.displayPosition;
	}

	public final void setDisplayPosition(GeoCoordinate displayPosition) {
		this.displayPosition = displayPosition;
	}

	public final GeoCoordinate[] getNavigationPositions() {
		// A new array on each call, so changing it does not touch this object, though the array
		// holds the same GeoCoordinate references.
		GeoCoordinate[] v = new GeoCoordinate[this.navigationPositions.size()];
		navigationPositions.copyInto(v);
		return v;
	}

	public final GeoCoordinate getNavigationPosition(int index) {
		// Valid indexes run from 0 to size - 1, so any index on an empty list throws. A hit
		// returns a new GeoCoordinate constructed from the stored one.
		if (index >= 0 && index <= (this.navigationPositions.size() - 1)) {
			return new GeoCoordinate((GeoCoordinate)this.navigationPositions.elementAt(index));
		}

		throw new ArrayIndexOutOfBoundsException("No item with this index.");
	}

	public final int getNumberOfNavigationPositions() {
		return this.navigationPositions.size();
	}

	public final void setNavigationPositions(GeoCoordinate[] navigationPositions) {
		// Clears first, so a null or empty array leaves no positions; otherwise the elements are
		// added in array order.
		this.navigationPositions.removeAllElements();

		if (navigationPositions != null) {
			for (int i=0; i<navigationPositions.length; ++i) {
				this.navigationPositions.addElement(navigationPositions[i]);
			}
		}
	}

	public final GeoBoundingBox getMapView() {
		return this.mapView;
	}

	public final void setMapView(GeoBoundingBox mapView) {
		this.mapView = mapView;
	}
}
