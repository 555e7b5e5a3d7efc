/*
 * Builds request URLs for the geocoding service. The constructor sets the variant's base request,
 * JSON output and the default map language. appendAddress or appendLocation then adds the geocoder
 * path and the search terms, and urlWithTotal can add a result count.
 */
package places2;

import com.nokia.maps.common.ApplicationContext;
import com.nokia.maps.core.RequestURL;
import com.nokia.maps.core.Variants;
import com.nokia.places.Address;

public final class GeocodeUrl extends UrlBuilder {

    public GeocodeUrl() {
        super(Variants.getVariant().getGeocoderRequest());
        appendQuery("output", "json");
        appendMapLanguage(ApplicationContext.getInstance().getDefaultLanguage());
    }

    
    /**
     * The app id and token are checked first, then added without encoding.
     */
    protected final void appendTokens(ApplicationContext ctx) {
        RequestURL.checkValidAppIdAndToken(ctx);
        appendUnencodedQuery("token", ctx.getToken());
        appendUnencodedQuery("app_id", ctx.getAppID());
    }


    public final void appendAddress(Address addr) {
        appendPath("geocoder/gc");
        appendPath("2.0");

        // A null country code is sent as "-", so the country parameter is always in the query; the
        // other address fields go through appendNonNullToQuery.
        String tmp = addr.getCountryCode();
        if (null == tmp) {
            tmp = "-";
        }

        appendQuery("country", tmp);

        appendNonNullToQuery("state", addr.getState());
        appendNonNullToQuery("city", addr.getCity());
        appendNonNullToQuery("zip", addr.getPostalCode());
        appendNonNullToQuery("street", addr.getStreet());
        appendNonNullToQuery("number", addr.getHouseNumber());
    }


    public final void appendLocation(String location) {
        appendPath("geocoder/gc");
        appendPath("2.0");
        appendQuery("obloc", location);
    }


    /**
     * Joins with "&" because the constructor has already added query parameters; for example,
     * total 5 appends "&total=5" to toString().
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
