package places2;

import com.nokia.maps.common.ApplicationContext;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.core.RequestURL;

import java.io.UnsupportedEncodingException;

/**
 * Builds a service URL: a base, path segments and query values. toString() gives the URL with the
 * application's tokens, which appendTokens adds; a base that already has a query (a link handed
 * back by the service) is complete and gets no tokens.
 */
public class UrlBuilder {

    private final StringBuffer url;
    private final StringBuffer query = new StringBuffer();

    public UrlBuilder(String baseUrl) {
        url = new StringBuffer(baseUrl);
    }

    public final void appendPath(String path) {
        url.append('/').append(path);
    }

    public final void appendQuery(String name, String value) {
        appendUnencodedQuery(name, encode(value));
    }

    public final void appendQuery(String name, double value) {
        appendUnencodedQuery(name, String.valueOf(value));
    }

    public final void appendNonNullToQuery(String name, String value) {
        if (value != null) {
            appendQuery(name, value);
        }
    }

    public final void appendUnencodedQuery(String name, String value) {
        query.append('&').append(name).append('=').append(value);
    }

    /**
     * A null language is left out, so the service answers in its own default.
     */
    public final void appendMapLanguage(String language) {
        appendNonNullToQuery("lg", language);
    }

    /**
     * Adds the position as "at=latitude,longitude", and the context and accuracy in metres when
     * given (null and a negative accuracy leave them out).
     */
    public final void setCoordinate(GeoCoordinate coordinate, String context, int accuracy) {
        appendUnencodedQuery("at", coordinate.getLatitude() + "," + coordinate.getLongitude());
        appendNonNullToQuery("context", context);
        if (accuracy >= 0) {
            appendUnencodedQuery("accuracy", String.valueOf(accuracy));
        }
    }

    /**
     * Checks the context and adds its app id and token.
     */
    protected void appendTokens(ApplicationContext ctx) {
        RequestURL.checkValidAppIdAndToken(ctx);
        appendQuery("app_id", ctx.getAppID());
        appendQuery("token", ctx.getToken());
    }

    public String toString() {
        int mark = query.length();
        boolean complete = url.toString().indexOf('?') >= 0;
        if (!complete) {
            appendTokens(ApplicationContext.getInstance());
        }
        String values = query.toString();
        query.setLength(mark);
        if (values.length() == 0) {
            return url.toString();
        }
        return url + (complete ? values : "?" + values.substring(1));
    }

    /**
     * Percent-encodes the UTF-8 bytes of everything but letters, digits and "-_.~".
     */
    static String encode(String value) {
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = value.getBytes();
        }
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                || "-_.~".indexOf(b) >= 0) {
                out.append((char) b);
            } else {
                out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
            }
        }
        return out.toString();
    }
}
