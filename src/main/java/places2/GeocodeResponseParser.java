/*
 * Reads a geocoding response from a pull parser into an array of Location objects. A header gives
 * a result code and a total. An empty array comes back when the total is zero or less or the code
 * is FAILED. Otherwise, every event 62 at the top level of the result list is parsed by
 * parseLocation, optionally filtered by an area, and the array is cut to the smaller of the page
 * size, the total and the number kept.
 */
package places2;

import com.nokia.maps.common.GeoArea;
import com.nokia.maps.common.GeoBoundingBox;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.PullParser;
import com.nokia.places.Location;

import java.io.IOException;
import java.util.Vector;

public final class GeocodeResponseParser {

    public static Location[] parseResults(PullParser parser,
                                          int pageSize,
                                          GeoArea area)
        throws IOException, ServiceError {

        Vector v = new Vector();

        int code;
        parser.assertNext(62);
        parser.assertNextName(58, "resultCode");
        String resultCode = parser.getValue();
        parser.assertNextName(58, "resultDescription");
        // The description value is read to move past it and is then discarded.
        parser.getValue();

        parser.assertNextName(58, "resultsTotal");
        int total = parser.getIntValue();

        // For example, pageSize 10 with total 4 becomes 4. The cap runs before the failure check,
        // which does not use pageSize.
        if (pageSize > total) {
            pageSize = total;
        }

        if (total <= 0 || resultCode.equals("FAILED")) {
            return new Location[0];
        }

        parser.assertNext(62);
        code = parser.next();

        while (code == 62) {
            Location loc = parseLocation(parser);

            // A location without a display position is kept even when an area is given; only a
            // known position outside the area drops it.
            if (null != area && null != loc.getDisplayPosition() &&
                ! area.contains(loc.getDisplayPosition())) {

                loc = null;
            }

            if (null != loc) {
                v.addElement(loc);
            }

            code = parser.next();
        }

        parser.assertNext(60);
        parser.assertNext(45);

        // Example: pageSize 10, total 25, 12 parsed and 3 outside the area leaves 9 in v, so the
        // array holds 9; with 15 kept it holds the first 10.
        if (v.size() < pageSize) {
            pageSize = v.size();
        }

        Location[] ret = new Location[pageSize];
        for (int i = 0; i < ret.length; ++i) {
            ret[i] = (Location) v.elementAt(i);
        }

        return ret;
    }


    private static Location parseLocation(PullParser parser)
        throws IOException, ServiceError {

        LocationImpl obj = new LocationImpl();

        // Loops until the event 60 that closes this location; named values and nested events are
        // handled in the loop body.
        while (parser.next() != 60) {

            // sort the current event
            if (parser.current() == 58) {
                // Only title and language may appear as named values here; any other name fails
                // assertName.
                if (parser.getName().equals("title")) {
                    obj.setLabel(parser.getValue());
                }
                else {
                    parser.assertName("language");
                }

                continue;
            }

            if (parser.current() != 62) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("location")) {
                parser.assertNextName(62, "position");
                GeoCoordinate center = parseCoordinate(parser);
                obj.setDisplayPosition(center);

            // parse bounding box
            parser.assertNext(60);

            if (parser.next() == 62) {
                parser.assertName("boundingBox");

                // parse the top left coordinate
                parser.assertNextName(62, "topLeft");
                GeoCoordinate tl = parseCoordinate(parser);
                parser.assertNext(60);

                // parse the bottom right coordinate
                parser.assertNextName(62, "bottomRight");
                GeoCoordinate br = parseCoordinate(parser);

                // close the bottomRight and boundingBox elements
                parser.assertNext(60);
                parser.assertNext(60);

                // The box is stored with topLeft holding the larger latitude; for example, tl 10
                // and br 20 become tl 20 and br 10.
                if (tl.getLatitude() < br.getLatitude()) {
                    double tmp = tl.getLatitude();
                    tl.setLatitude(br.getLatitude());
                    br.setLatitude(tmp);
                }

                GeoBoundingBox bb = new GeoBoundingBox(tl, br);

                obj.setMapView(bb);

                // return to the location element position
                parser.assertNext(60);
            }

                // Both paths end on event 60: after a bounding box, the assertNext above lands
                // there; without one, the event read by parser.next() must itself be 60.
                parser.assertCurrent(60);

            }
            else if (name.equals("address")) {
                obj.setAddress(AddressParser.parseAddress(parser));
            }
            else {
                parser.assertName("alternatives");
                parser.skipCurrentElem();
            }
        }

        return obj;
    }


    private static GeoCoordinate parseCoordinate(PullParser parser)
        throws IOException, ServiceError {

        // Latitude and longitude start at zero and the third value at NaN; only the first two are
        // then read, latitude first, in the order the response must give them.
        GeoCoordinate obj = new GeoCoordinate(0, 0, Float.NaN);

        parser.assertNextName(58, "latitude");
        obj.setLatitude(parser.getDoubleValue());

        parser.assertNextName(58, "longitude");
        obj.setLongitude(parser.getDoubleValue());

        return obj;
    }
}
