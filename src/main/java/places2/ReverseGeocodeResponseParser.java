/*
 * Parses a reverse-geocode response into Location objects, with title, address and one display
 * position each. The header is checked as in the forward parser, with an empty array for a total
 * of zero or less or a FAILED code. The array is then cut to the caller's limit.
 */
package places2;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.PullParser;
import com.nokia.places.Location;

import java.io.IOException;
import java.util.Vector;

public final class ReverseGeocodeResponseParser {

    public static Location[] parseResults(PullParser parser, int total)
        throws IOException, ServiceError {

        Vector v = new Vector();

        int code;
        parser.assertNext(62);
        parser.assertNextName(58, "resultCode");
        String resultCode = parser.getValue();
        // Only the name is checked here; the value is not read, and the next assertNextName moves
        // on to resultsTotal.
        parser.assertNextName(58, "resultDescription");

        parser.assertNextName(58, "resultsTotal");
        int t = parser.getIntValue();

        // The response total t is only checked here; unlike the forward parser, it does not cap
        // the result size.
        if (t <= 0 || resultCode.equals("FAILED")) {
            return new Location[0];
        }

        parser.assertNext(62);
        code = parser.next();

        while (code == 62) {
            Location loc = parseLocation(parser);

            if (null != loc) {
                v.addElement(loc);
            }

            code = parser.next();
        }

        parser.assertNext(60);
        parser.assertNext(45);

        // Example: total 20 with 7 locations parsed gives an array of 7; with 30 parsed, the first
        // 20.
        if (v.size() < total) {
            total = v.size();
        }

        Location[] ret = new Location[total];
        for (int i = 0; i < ret.length; ++i) {
            ret[i] = (Location) v.elementAt(i);
        }

        return ret;
    }


    private static Location parseLocation(PullParser parser)
        throws IOException, ServiceError {

        LocationImpl obj = new LocationImpl();

        while (parser.next() != 60) {

            // sort the current event
            if (parser.current() == 58) {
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
                GeoCoordinate center = parseCoordinate(parser);
                obj.setDisplayPosition(center);

                // The first 60 closes position; the next event must be another 60 closing
                // location, so nothing else may follow the position.
                parser.assertNext(60);
                parser.next();
                parser.assertCurrent(60);
            }
            else if (name.equals("address")) {
                obj.setAddress(AddressParser.parseAddress(parser));
            }
            else {
                // Any other event 62 here is skipped whole without checking its name.
                parser.skipCurrentElem();
            }
        }

        return obj;
    }


    private static GeoCoordinate parseCoordinate(PullParser parser)
        throws IOException, ServiceError {

        // The position element is entered here, unlike the forward parser, where the caller
        // asserts it.
        parser.assertNextName(62, "position");

        GeoCoordinate obj = new GeoCoordinate(0, 0, Float.NaN);

        parser.assertNextName(58, "latitude");
        obj.setLatitude(parser.getDoubleValue());

        parser.assertNextName(58, "longitude");
        obj.setLongitude(parser.getDoubleValue());

        return obj;
    }
}
