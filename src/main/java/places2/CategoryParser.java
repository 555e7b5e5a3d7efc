package places2;

import com.nokia.maps.core.PullParser;

import java.io.IOException;
import java.util.Hashtable;

public final class CategoryParser {

    /**
     * Reads the category element the parser stands on; absent values stay null.
     */
    public final CategoryImpl parseCategory(PullParser parser) throws IOException {
        Hashtable props = parseProperties(parser);
        CategoryImpl category = new CategoryImpl();
        category.setId((String) props.get("id"));
        category.setTitle((String) props.get("title"));
        category.setLabel((String) props.get("href"));
        category.setIconUri((String) props.get("icon"));
        return category;
    }

    /**
     * The plain values of the element the parser stands on, by name, up to its end.
     */
    public static Hashtable parseProperties(PullParser parser) throws IOException {
        return PlaceParser.parseProperties(parser);
    }
}
