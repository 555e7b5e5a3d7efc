package places2;

/**
 * A page of editorials at a URL the service handed back.
 */
public final class EditorialQueryParams extends EditorialPlaceIdParams {

    public EditorialQueryParams(String url) {
        super(url, null);
    }
}
