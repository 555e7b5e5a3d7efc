package np;

import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.PullParser;

import java.io.IOException;
import java.util.Hashtable;

public final class EntryParser
{

    public EntryParser() {
    }

    /**
     * Missing id, title or href children leave null in the matching field.
     */
    public static al parse(PullParser pullparser) throws IOException, ServiceError {
        Hashtable hashtable = readFields(pullparser);
        al al1 = new al();
        al1.a((String)hashtable.get("id"));
        al1.b((String)hashtable.get("title"));
        al1.c((String)hashtable.get("href"));
        return al1;
    }

    // Collects child name/value pairs up to the closing tag, skipping nested elements
    static Hashtable readFields(PullParser pullparser) throws IOException {
        Hashtable hashtable = new Hashtable();
        // A repeated child name keeps only the last value; nested elements are skipped, not read.
        while ( pullparser.next() != '<' )
            if ( pullparser.current() == '>' )
                pullparser.skipCurrentElem();
             else
                hashtable.put(pullparser.getName(), pullparser.getValue());
        return hashtable;
    }
}
