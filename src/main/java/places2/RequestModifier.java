/*
 * Builds query string fragments from the standard and additional modifier tables it inherits. Each
 * pair is written as "&key=value", in Hashtable enumeration order. The "total" fragment is added
 * only when the SIZE entry exists.
 */
package places2;

import com.nokia.places.request.Modifier;

import java.util.Enumeration;
import java.util.Hashtable;

public final class RequestModifier extends Modifier {

    public RequestModifier(Modifier modifier) {
        super(modifier);
    }

    public RequestModifier(int pageSize) {
        setPageSize(pageSize);
        // Text format defaults to "PLAIN" for every modifier built from a page size.
        setTextFormat("PLAIN");
    }

    public final String buildTotalQuery() {
        StringBuffer stringbuffer = new StringBuffer();
        // With SIZE set to 10 the result is "&total=10"; without SIZE it is "".
        if (standardModifiers.containsKey(SIZE)) {
            stringbuffer.append("&");
            stringbuffer.append("total");
            stringbuffer.append("=");
            stringbuffer.append(standardModifiers.get(SIZE));
        }
        return stringbuffer.toString();
    }

    public final String buildQueryString() {
        StringBuffer stringbuffer = new StringBuffer();
        appendModifiers(stringbuffer, standardModifiers);
        appendModifiers(stringbuffer, additionalModifiers);
        return stringbuffer.toString();
    }

    private static void appendModifiers(StringBuffer stringbuffer, Hashtable hashtable) {
        // A null table adds nothing; values are appended through their string form as they are.
        if (hashtable != null) {
            for (Enumeration enumeration = hashtable.keys(); enumeration.hasMoreElements();) {
                String key = (String) enumeration.nextElement();
                stringbuffer.append("&").append(key).append("=").append(hashtable.get(key));
            }

        }
    }
}
