package places2;

import com.nokia.maps.core.Variants;

/**
 * A places service URL: the category list, one place, or another path below a base.
 */
public class RequestParams extends UrlBuilder {

    /**
     * The category list.
     */
    public RequestParams() {
        this(Variants.getVariant().getPlacesRequest(), "categories");
    }

    /**
     * One place.
     */
    public RequestParams(String placeId) {
        this(Variants.getVariant().getPlacesRequest(), "places/" + encode(placeId));
    }

    /**
     * The base followed by a path; a null path leaves the base as it is.
     */
    RequestParams(String baseUrl, String path) {
        super(baseUrl);
        if (path != null) {
            appendPath(path);
        }
    }
}
