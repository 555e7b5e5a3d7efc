package places2;

/**
 * A page of images at a URL the service handed back.
 */
public final class ImageQueryParams extends ImagePlaceIdParams {

    public ImageQueryParams(String url) {
        super(url, null);
    }
}
