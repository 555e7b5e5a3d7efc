package np;

import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.PullParser;

import java.io.IOException;
import java.util.Hashtable;

import places2.ApiLinkBase;
import places2.PlaceLinkImpl;

public final class EntryParser
{

    public EntryParser() {
    }

    /**
     * Missing id or title children leave null in the matching field.
     */
    public static PlaceLinkImpl parse(PullParser pullparser) throws IOException, ServiceError {
        Hashtable hashtable = readFields(pullparser);
        PlaceLinkImpl link = new PlaceLinkImpl();
        link.setId((String)hashtable.get("id"));
        link.setTitle((String)hashtable.get("title"));
        // The href value is read and then discarded.
        hashtable.get("href");
        ApiLinkBase.noOp();
        return link;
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
