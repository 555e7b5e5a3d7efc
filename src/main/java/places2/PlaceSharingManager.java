/*
 * Builds share URLs for map views, places, place links, point lists and locations. Each URL starts
 * from the variant's sharing base. encodeView packs a center coordinate and a span into characters
 * from a 64-character alphabet, with appendScale writing the span as a 4-bit exponent and a 7-bit
 * mantissa. The other URLs add plain query text such as a place id, a zoom level or an image flag.
 */
package places2;

import com.nokia.maps.common.GeoBoundingBox;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.Location;
import com.nokia.maps.common.Place;
import com.nokia.maps.core.Variants;
import com.nokia.maps.map.MapDisplay;
import com.nokia.maps.sharing.SharingManager;
import com.nokia.places.PlaceLink;

public final class PlaceSharingManager extends SharingManager {

    public final String getMapUrl(MapDisplay view) {
        float radius;

        // At zoom level 0 the radius is the fixed value 20666330 rather than one computed from the
        // view's bounding box.
        if (0 == view.getZoomLevel()) {
            radius = 20666330;
        }

        else {
            GeoBoundingBox bb = view.getBoundingBox();
            GeoCoordinate topLeft = bb.getTopLeft();
            GeoCoordinate bottomRight = bb.getBottomRight();
        
            // topLeft's latitude is briefly set to bottomRight's, so both points share a latitude
            // and this distance runs east to west; the latitude is then restored.
            double lat = topLeft.getLatitude();
            topLeft.setLatitude(bottomRight.getLatitude());
            double distance = topLeft.distanceTo(bottomRight);
            topLeft.setLatitude(lat);

            // Now both share a longitude, so this distance runs north to south. The radius is half
            // the shorter side. The longitude is restored afterwards too.
            double lon = topLeft.getLongitude();
            topLeft.setLongitude(bottomRight.getLongitude());
            radius = (float) (Math.min(
                distance, topLeft.distanceTo(bottomRight)) / 2);
            topLeft.setLongitude(lon);
        }
        return encodeView(view.getCenter(), radius).toString();
    }


    public final String getPlaceUrl(Place place) {
        return encodePlaceId(place.getPid()).toString();
    }


    /**
     * A place that has a view returns that view's URI unchanged; only a place without one gets an
     * encoded id URL.
     */
    public final String getPlaceUrl(com.nokia.places.Place place) {
        if (null != place.getView()) {
            return place.getView().getUri();
        }
        else {
            return encodePlaceId(place.getId()).toString();
        }
    }


    public final String getPlaceUrl(PlaceLink link) {
        return encodePlaceId(link.getId()).toString();
    }


    /**
     * Points form a flat list, e.g. two points give "poi?poi=1.0,2.0,3.0,4.0"; the zoom level
     * follows as t.
     */
    public final String getPoiUrl(GeoCoordinate[] points, int zoomLevel) {
        StringBuffer ret = new StringBuffer(Variants.getSharingUrl());
        ret.append("poi?poi=");

        appendPoints(ret, points);

        appendZoomLevel(ret, zoomLevel);

        return ret.toString();
    }


    public final String getLocationUrl(Location loc, int zoom, int spn) {
        StringBuffer ret = encodeView(loc.getDisplayPosition(), spn);
        appendZoomLevel(ret, zoom);
        return ret.toString();
    }


    public final String getLocationUrl(Location loc,
                                       int zoom,
                                       int spn,
                                       boolean staticImage) {

        StringBuffer ret = encodeView(loc.getDisplayPosition(), spn);
        appendZoomLevel(ret, zoom);
        appendFlag(ret, staticImage);
        return ret.toString();
    }


    public final String getLocationUrl(com.nokia.places.Location loc,
                                       int zoom,
                                       int spn) {

        StringBuffer ret = encodeView(loc.getDisplayPosition(), spn);
        appendZoomLevel(ret, zoom);
        return ret.toString();
    }


    public final String getLocationUrl(com.nokia.places.Location loc,
                                       int zoom,
                                       int spn,
                                       boolean staticImage) {

        StringBuffer ret = encodeView(loc.getDisplayPosition(), spn);
        appendZoomLevel(ret, zoom);
        appendFlag(ret, staticImage);
        return ret.toString();
    }


    /**
     * Output is the base URL, 'H', eleven characters of coordinates, then two scale pairs. For
     * example, latitude 0 and longitude 0 give units of 0, so the eleven coordinate characters are
     * all 'A'.
     */
    private static StringBuffer encodeView(GeoCoordinate center, float span) {
        StringBuffer buf = new StringBuffer(Variants.getSharingUrl());

        double lat = center.getLatitude();
        double lon = center.getLongitude();

        buf.append(alphabet[7]);
        // Multiplying by 2^23 keeps the results inside int: latitude 90 gives 754974720 and
        // longitude 180 gives 1509949440, both below 2^31.
        int latUnits = (int) (lat * 8388608);  // 2 ^ 23
        int lonUnits = (int) (lon * 8388608);

        // Five characters carry latitude bits 31 down to 2, six bits each.
        buf.append(alphabet[latUnits >> 26 & 63]);
        buf.append(alphabet[latUnits >> 20 & 63]);
        buf.append(alphabet[latUnits >> 14 & 63]);
        buf.append(alphabet[latUnits >> 8 & 63]);
        buf.append(alphabet[latUnits >> 2 & 63]);
        // This character mixes two sources: latitude bits 1 and 0 go into its top two positions
        // and longitude bits 31 to 28 into its low four.
        buf.append(alphabet[latUnits << 4 & 48 | lonUnits >> 28 & 15]);

        buf.append(alphabet[lonUnits >> 22 & 63]);
        buf.append(alphabet[lonUnits >> 16 & 63]);
        buf.append(alphabet[lonUnits >> 10 & 63]);
        buf.append(alphabet[lonUnits >> 4 & 63]);
        // The last character holds longitude bits 3 to 0 in its upper four positions, so 32
        // latitude bits and 32 longitude bits fill 66 positions with two spare zero bits.
        buf.append(alphabet[lonUnits << 2 & 60]);

        appendScale(buf, span);

        // A second scale of 0 is clamped to 1, so it always encodes the same as a span of 1.
        appendScale(buf, 0);

        return buf;
    }


    private static StringBuffer encodePlaceId(String id) {
        StringBuffer buf = new StringBuffer(Variants.getSharingUrl());
        buf.append("p?pid=");

        buf.append(id);

        return buf;
    }


    private static void appendFlag(StringBuffer buf, boolean flag) {
        buf.append("&i=");
        buf.append(flag ? 1 : 0);
    }


    private static void appendZoomLevel(StringBuffer buf, int zoomLevel) {
        buf.append("&t=");
        buf.append(zoomLevel);
    }


    private static void appendScale(StringBuffer buf, float scale) {
        // clamp to the encodable range
        if (scale < 1) {
            scale = 1;
        }

        else if (scale > (32 * 39687500)) {
            // The upper bound 32 * 39687500 is 1270000000.
            scale = 32 * 39687500;
        }

        int exponent = 0;

        // 7-bits
        final int RESOLUTION = 127;

        // no rounding, 7-bits
        //   small values - multiply by 10
        while (scale < (RESOLUTION)
               && exponent > -8) {

            // This loop can overshoot: a scale of 1 becomes 1000 with exponent -3, and the next
            // loop then brings it back to 100 with exponent -2.
            scale *= 10;
            --exponent;
        }

        // big values - divide by 10
        while (scale > RESOLUTION
               && exponent < 7) {

            // Example: 1500 becomes 150 with exponent 1, then 15 with exponent 2, and stops since
            // 15 is at most 127.
            scale /= 10;
            ++exponent;
        }

        // The cast truncates any fraction; the loops leave scale at most 127 once the exponent has
        // room, so it fits in a byte.
        byte mantissa = (byte) scale;

        // collect bits for the mantissa and exponent
        // (6, 4 and 1 bits)
        int m1 = (mantissa >> 6) & 1;
        int m2 = mantissa & 63;
        int e = exponent & 15;

        // The first character holds the exponent's low four bits shifted left one, plus mantissa
        // bit 6; the second holds mantissa bits 5 to 0. Example: 1500 gives e 2, m1 0 and m2 15,
        // written as "EP"; scale 1 gives e 14, m1 1 and m2 36, written as "dk".
        buf.append(alphabet[e << 1 | m1]);
        buf.append(alphabet[m2]);
    }


    private static void appendPoints(StringBuffer buf,
                                     GeoCoordinate[] points) {

        // Only the first point goes in without a leading comma, so commas separate both
        // coordinates and points.
        boolean first = true;
        for (int i = 0; i < points.length; ++i) {
            if (first) {
                first = false;
            }
            else {
                buf.append(',');
            }

            GeoCoordinate loc = points[i];
            buf.append(loc.getLatitude());
            buf.append(',');
            buf.append(loc.getLongitude());
        }
    }

    /**
     * Index 0 to 25 is A to Z, 26 to 51 is a to z, 52 to 61 the digits, and 62 and 63 are '-' and
     * '_', so any six-bit value picks exactly one character.
     */
    private static final char[] alphabet = (
    "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
    "abcdefghijklmnopqrstuvwxyz" +
    "0123456789-_").toCharArray();
}
