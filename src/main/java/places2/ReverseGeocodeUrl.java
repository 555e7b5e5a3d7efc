/*
 * Builds reverse-geocode request URLs. The base request comes from the variant, and JSON output
 * and the default map language are added first. appendCoordinate adds the path and the coordinate,
 * and urlWithTotal can add a result count.
 */
package places2;

import com.nokia.maps.common.ApplicationContext;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.core.RequestURL;
import com.nokia.maps.core.Variants;

public final class ReverseGeocodeUrl extends UrlBuilder {

    public ReverseGeocodeUrl() {
        super(Variants.getVariant().getRevGeocoderRequest());
        appendQuery("output", "json");
        appendMapLanguage(ApplicationContext.getInstance().getDefaultLanguage());
    }


    protected final void appendTokens(ApplicationContext ctx) {
        // The app id and token are checked before they are added, and they go in without encoding.
        RequestURL.checkValidAppIdAndToken(ctx);
        appendUnencodedQuery("token", ctx.getToken());
        appendUnencodedQuery("app_id", ctx.getAppID());
    }


    /**
     * The latitude goes under "lat" and the longitude under "long", after the two path parts.
     */
    public final void appendCoordinate(GeoCoordinate loc) {
        appendPath("geocoder/rgc");
        appendPath("2.0");

        appendQuery("lat", loc.getLatitude());
        appendQuery("long", loc.getLongitude());
    }


    /**
     * "&" is correct because the constructor has already started the query; total 5 adds
     * "&total=5".
     */
    public final String urlWithTotal(int total) {
        StringBuffer url = new StringBuffer(toString());
        url.append("&");
        url.append("total");
        url.append("=");
        url.append(total);

        return url.toString();
    }
}
