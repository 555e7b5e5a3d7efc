/*
 * Builds a LocationImpl from a location element, reading its position and address children until
 * that element closes.
 */
package places2;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.PullParser;

import java.io.IOException;

public final class LocationParser {

	// Parser events: 60 ends an element, 62 starts one.
	public static LocationImpl parseLocation(PullParser parser)
	throws IOException, ServiceError {

		LocationImpl location = new LocationImpl();
		while (parser.next() != 60) {
			String name = parser.getName();
			if ("position".equals(name)) {
				parsePosition(parser, location);
			} else if ("address".equals(name)) {
				location.setAddress(AddressParser.parseAddress(parser));
			}
		}
		return location;
	}

	private static void parsePosition(PullParser parser, LocationImpl place)
	throws IOException {

		// Up to three numbers are read; text that fails to parse becomes 0.0, and only the first
		// two are used, as latitude and longitude.
		double[] values = new double[3];
		boolean inProgress = true;
		int i = 0;
		while (parser.next() != 60 && inProgress) {
			String value = parser.getValue();
			try {
				values[i] = Double.parseDouble(value);
			}
			catch (Exception e) {
				values[i] = 0.0;
			}
			i++;
			// Because next() is evaluated before the flag, one more event is consumed after the
			// third value; for a three-value position that event is the closing one.
			if (i > 2) {
				inProgress = false;
			}
		}
		double latitude = values[0];
		double longitude = values[1];

		GeoCoordinate geoCoordinate = new GeoCoordinate(latitude, longitude, 0);
		place.setDisplayPosition(geoCoordinate);
	}
}
