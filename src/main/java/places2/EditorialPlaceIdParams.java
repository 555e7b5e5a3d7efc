/*
 * Builds the URL of a place's editorials, media/editorials below its place path, or from a given
 * base and path.
 */
package places2;

/**
 * The editorials of a place.
 */
public class EditorialPlaceIdParams extends RequestParams {

    public EditorialPlaceIdParams(String placeId) {
        super(placeId);
        appendPath("media/editorials");
    }

    EditorialPlaceIdParams(String baseUrl, String path) {
        super(baseUrl, path);
    }
}
