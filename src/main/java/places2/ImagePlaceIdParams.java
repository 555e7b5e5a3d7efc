/*
 * Builds the URL of a place's images, media/images below its place path, or from a given base and
 * path.
 */
package places2;

/**
 * The images of a place.
 */
public class ImagePlaceIdParams extends RequestParams {

    public ImagePlaceIdParams(String placeId) {
        super(placeId);
        appendPath("media/images");
    }

    ImagePlaceIdParams(String baseUrl, String path) {
        super(baseUrl, path);
    }
}
