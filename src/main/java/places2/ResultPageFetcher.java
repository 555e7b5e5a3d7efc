/*
 * Builds discover URLs for term searches and category filters, at a coordinate or inside a
 * bounding box, and fetches result pages from them. Each public search, explore, around or here
 * method builds its URL with at or in, then term or categories, and optionally constrain. It then
 * hands the URL to run, which blocks, or to start, which uses a RequestThread. Both paths, and the
 * page-URL methods, share the request, page and listener fields, and ensureIdle treats a set
 * listener or thread as busy. doRequest parses the answer with the modifier's text format and
 * attaches extraParams to the page.
 */
package places2;

import com.nokia.maps.common.GeoArea;
import com.nokia.maps.common.GeoBoundingBox;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.DataSourceFactory;
import com.nokia.maps.core.Log;
import com.nokia.maps.core.Variants;
import com.nokia.places.Category;
import com.nokia.places.ResultPage;
import com.nokia.places.request.ResultPageRequest;
import com.nokia.places.request.ResultPageRequestListener;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Searches places by term, or explores them by category, at a coordinate or in an area, and
 * fetches further pages. Only one asynchronous request can run at a time.
 */
public final class ResultPageFetcher extends PagedRequest implements ResultPageRequest {

    /**
     * The last parsed page. It is cleared by reset and returned by the blocking methods.
     */
    private ResultPageImpl page;
    /**
     * URL for the next doRequest. Each run, start, fetch or fetchAsync call replaces it.
     */
    private RequestParams request;
    /**
     * Non-null only while a listener request is pending, and it then marks the fetcher busy.
     */
    private ResultPageRequestListener listener;

    /**
     * The default modifier uses the default page size of 20 and PLAIN text.
     */
    public ResultPageFetcher() {
        super(new RequestModifier(DEFAULT_MAXIMUM_RESULTS));
        reset();
    }

    public ResultPageFetcher(RequestModifier requestmodifier) {
        super(requestmodifier);
        reset();
    }

    protected final void reset() {
        listener = null;
        page = null;
    }

    private void ensureIdle() {
        if (listener != null || thread != null) {
            throw new IllegalStateException(super.busyMessage);
        }
    }

    /**
     * As in the other requests, the listener is still set while onRequestComplete runs.
     */
    public final void notifyComplete() {
        thread = null;
        if (listener != null) {
            listener.onRequestComplete(this, page);
            // reset clears page afterwards, so the listener gets the page only as the callback
            // argument.
            reset();
        }
    }

    public final void notifyError(Throwable throwable) {
        thread = null;
        if (listener != null) {
            ResultPageRequestListener resultpagerequestlistener = listener;
            // Cleared before the callback, so onRequestError may start another request on this
            // fetcher.
            listener = null;
            resultpagerequestlistener.onRequestError(this, throwable);
        }
    }

    public final void doRequest() throws IOException, ServiceError {
        SearchResultParser parser = new SearchResultParser(modifier.getTextFormat());
        Log.log(4 | 128, "doRequest: " + request);
        // Kept in dataSource, which fetchStream reads and cancelRequest closes.
        super.dataSource = DataSourceFactory.createSource();
        try {
            // page is assigned only after a successful parse, so a failure leaves the previous
            // value in place.
            page = parser.parseResults(fetchStream(request));
            page.setExtraData(extraParams);
        } finally {
            // Closed and cleared even when the fetch or the parse throws, so a later cancelRequest
            // has no stale connection to close.
            super.dataSource.close();
            super.dataSource = null;
        }
    }

    /**
     * The page at a URL the service handed back, keeping the extra data of the page before.
     */
    public synchronized final ResultPage fetch(String url, Hashtable extraData) throws IOException, ServiceError {
        ensureIdle();
        // A null path uses the given URL as it is; only the modifier's query is appended on
        // connect.
        request = new RequestParams(url, null);
        extraParams = extraData;
        doRequest();
        return page;
    }

    public synchronized final void fetchAsync(String url, Hashtable extraData, ResultPageRequestListener resultpagerequestlistener) {
        ensureIdle();
        // Set before the thread starts, so the fetcher counts as busy from this point.
        listener = resultpagerequestlistener;
        request = new RequestParams(url, null);
        extraParams = extraData;
        thread = new RequestThread(this);
        thread.start();
    }

    /**
     * The public callers are not synchronized and build params before calling, so argument errors
     * are thrown before this lock is taken.
     */
    private synchronized ResultPage run(RequestParams params) throws IOException, ServiceError {
        ensureIdle();
        request = params;
        // No listener or thread is set on this path, so the fetcher is idle again as soon as
        // doRequest returns or throws.
        doRequest();
        return page;
    }

    /**
     * The arguments are checked, by building params, before the request is marked busy.
     */
    private synchronized void start(RequestParams params, ResultPageRequestListener resultpagerequestlistener) {
        ensureIdle();
        listener = resultpagerequestlistener;
        request = params;
        thread = new RequestThread(this);
        thread.start();
    }

    /**
     * A discover request ("search", "explore", "around", "here") at a coordinate.
     */
    static RequestParams at(String kind, GeoCoordinate location) {
        if (location == null) {
            throw new IllegalArgumentException("either coordinate or area must be specified.");
        }
        // The kind follows discover/; for example, at("explore", c) gives the path
        // discover/explore below the places base.
        RequestParams params = new RequestParams(Variants.getVariant().getPlacesRequest(), "discover/" + kind);
        params.setCoordinate(location, null, -1);
        return params;
    }

    /**
     * A discover request inside an area, sent as "in=west,south,east,north".
     */
    static RequestParams in(String kind, GeoArea area) {
        if (area == null || !area.isValid()) {
            throw new IllegalArgumentException("spatial filter is invalid");
        }
        // The area must be a GeoBoundingBox; any other valid GeoArea fails this cast with
        // ClassCastException.
        GeoBoundingBox box = (GeoBoundingBox) area;
        RequestParams params = new RequestParams(Variants.getVariant().getPlacesRequest(), "discover/" + kind);
        // Example: a top-left corner at lat 52.6, lon 13.2 and a bottom-right corner at lat 52.4,
        // lon 13.6 give in=13.2,52.4,13.6,52.6.
        params.appendUnencodedQuery("in", box.getTopLeft().getLongitude() + "," + box.getBottomRight().getLatitude()
            + "," + box.getBottomRight().getLongitude() + "," + box.getTopLeft().getLatitude());
        return params;
    }

    static RequestParams term(RequestParams params, String term) {
        // Null and empty terms both throw, while a term of only spaces passes.
        if (term == null || "".equals(term)) {
            throw new IllegalArgumentException("Search term must be specified.");
        }
        params.appendQuery("q", term);
        return params;
    }

    /**
     * Keeps the results to a rectangle given as the service takes it; type says how the
     * constraint applies.
     */
    private static RequestParams constrain(RequestParams params, String rectangle, int type) {
        if (rectangle == null || "".equals(rectangle)) {
            throw new IllegalArgumentException("constrained area must be specified.");
        }
        params.appendQuery("in", rectangle);
        // The rectangle goes through appendQuery, while type is sent as a plain number through
        // appendUnencodedQuery; for example, type 2 gives constraint=2.
        params.appendUnencodedQuery("constraint", String.valueOf(type));
        return params;
    }

    /**
     * An empty array, such as Category.UNFILTERED, filters nothing.
     */
    private static RequestParams categories(RequestParams params, String[] categoryIds) {
        if (categoryIds == null) {
            throw new IllegalArgumentException("categories must be specified.");
        }
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < categoryIds.length; i++) {
            // Joins the ids with commas and no spaces: {"a", "b"} becomes cat=a,b.
            ids.append(i > 0 ? "," : "").append(categoryIds[i]);
        }
        // With an empty array the request carries no cat parameter at all.
        if (ids.length() > 0) {
            params.appendQuery("cat", ids.toString());
        }
        return params;
    }

    private static RequestParams categories(RequestParams params, Category[] categories) {
        String[] ids = null;
        // A null array stays null and is rejected by the String[] overload; a null element fails
        // on getId.
        if (categories != null) {
            ids = new String[categories.length];
            for (int i = 0; i < categories.length; i++) {
                ids[i] = categories[i].getId();
            }
        }
        return categories(params, ids);
    }

    /* ASYNCHRONOUS METHODS */

    public final void search(String term, GeoCoordinate location, ResultPageRequestListener listener) {
        // The checks run inside out, first the coordinate in at and then the term, so a call with
        // both missing reports the coordinate.
        start(term(at("search", location), term), listener);
    }

    public final void search(String term, GeoCoordinate location, String contrainedRectangle, int type, ResultPageRequestListener listener) {
        // constrain adds its in parameter after the coordinate that at already set, so the URL
        // carries both.
        start(constrain(term(at("search", location), term), contrainedRectangle, type), listener);
    }

    public final void search(String term, GeoArea bbox, ResultPageRequestListener listener) {
        // In the area form, in takes the place of the coordinate, and term adds q after the in
        // parameter.
        start(term(in("search", bbox), term), listener);
    }

    public final void explore(Category[] categories, GeoCoordinate location, ResultPageRequestListener listener) {
        // Category objects are reduced to their ids before joining, so for the same ids both
        // explore overloads send the same URL.
        start(categories(at("explore", location), categories), listener);
    }

    public final void explore(String[] categoryIds, GeoCoordinate location, ResultPageRequestListener listener) {
        start(categories(at("explore", location), categoryIds), listener);
    }

    public final void explore(Category[] categories, GeoArea bbox, ResultPageRequestListener listener) {
        start(categories(in("explore", bbox), categories), listener);
    }

    public final void explore(String[] categoryIds, GeoArea bbox, ResultPageRequestListener listener) {
        start(categories(in("explore", bbox), categoryIds), listener);
    }

    public final void around(Category[] categories, GeoCoordinate location, ResultPageRequestListener listener) {
        // around and here differ from explore only in the kind passed to at or in.
        start(categories(at("around", location), categories), listener);
    }

    public final void around(String[] categoryIds, GeoCoordinate location, ResultPageRequestListener listener) {
        start(categories(at("around", location), categoryIds), listener);
    }

    public final void around(Category[] categories, GeoArea bbox, ResultPageRequestListener listener) {
        start(categories(in("around", bbox), categories), listener);
    }

    public final void around(String[] categoryIds, GeoArea bbox, ResultPageRequestListener listener) {
        start(categories(in("around", bbox), categoryIds), listener);
    }

    public final void here(Category[] categories, GeoCoordinate location, ResultPageRequestListener listener) {
        start(categories(at("here", location), categories), listener);
    }

    public final void here(String[] categoryIds, GeoCoordinate location, ResultPageRequestListener listener) {
        start(categories(at("here", location), categoryIds), listener);
    }

    public final void here(Category[] categories, GeoArea location, ResultPageRequestListener listener) {
        start(categories(in("here", location), categories), listener);
    }

    public final void here(String[] categoryIds, GeoArea location, ResultPageRequestListener listener) {
        start(categories(in("here", location), categoryIds), listener);
    }

    public final void here(Category[] categories, GeoCoordinate location, String contrainedRectangle, int type, ResultPageRequestListener listener) {
        // Categories are checked before the rectangle, so a null array is reported even when the
        // rectangle is also empty.
        start(constrain(categories(at("here", location), categories), contrainedRectangle, type), listener);
    }

    public final void here(String[] categoryIds, GeoCoordinate location, String contrainedRectangle, int type, ResultPageRequestListener listener) {
        start(constrain(categories(at("here", location), categoryIds), contrainedRectangle, type), listener);
    }

    /* SYNCHRONOUS METHODS */

    public final ResultPage search(String term, GeoCoordinate location) throws IOException, ServiceError {
        // The blocking forms mirror the listener forms one for one: they build the same URLs but
        // go through run and return the parsed page.
        return run(term(at("search", location), term));
    }

    public final ResultPage search(String term, GeoCoordinate location, String contrainedRectangle, int type) throws IOException, ServiceError {
        return run(constrain(term(at("search", location), term), contrainedRectangle, type));
    }

    public final ResultPage search(String term, GeoArea bbox) throws IOException, ServiceError {
        // Throws IllegalArgumentException for a null or invalid area before any request state
        // changes.
        return run(term(in("search", bbox), term));
    }

    public final ResultPage explore(Category[] categories, GeoCoordinate location) throws IOException, ServiceError {
        // A null Category array throws IllegalArgumentException, while an empty one sends no cat
        // filter.
        return run(categories(at("explore", location), categories));
    }

    public final ResultPage explore(String[] categoryIds, GeoCoordinate location) throws IOException, ServiceError {
        return run(categories(at("explore", location), categoryIds));
    }

    public final ResultPage explore(Category[] categories, GeoArea bbox) throws IOException, ServiceError {
        return run(categories(in("explore", bbox), categories));
    }

    public final ResultPage explore(String[] categoryIds, GeoArea bbox) throws IOException, ServiceError {
        return run(categories(in("explore", bbox), categoryIds));
    }

    public final ResultPage around(Category[] categories, GeoCoordinate location) throws IOException, ServiceError {
        return run(categories(at("around", location), categories));
    }

    public final ResultPage around(String[] categoryIds, GeoCoordinate location) throws IOException, ServiceError {
        return run(categories(at("around", location), categoryIds));
    }

    public final ResultPage around(Category[] categories, GeoArea bbox) throws IOException, ServiceError {
        return run(categories(in("around", bbox), categories));
    }

    public final ResultPage around(String[] categoryIds, GeoArea bbox) throws IOException, ServiceError {
        return run(categories(in("around", bbox), categoryIds));
    }

    public final ResultPage here(Category[] categories, GeoCoordinate location) throws IOException, ServiceError {
        return run(categories(at("here", location), categories));
    }

    public final ResultPage here(String[] categoryIds, GeoCoordinate location) throws IOException, ServiceError {
        return run(categories(at("here", location), categoryIds));
    }

    public final ResultPage here(Category[] categories, GeoArea bbox) throws IOException, ServiceError {
        return run(categories(in("here", bbox), categories));
    }

    public final ResultPage here(String[] categoryIds, GeoArea bbox) throws IOException, ServiceError {
        return run(categories(in("here", bbox), categoryIds));
    }

    public final ResultPage here(Category[] categories, GeoCoordinate location, String constrainedArea, int natureOfConstraint) throws IOException, ServiceError {
        // The check order matches the listener form: coordinate, then categories, then rectangle.
        return run(constrain(categories(at("here", location), categories), constrainedArea, natureOfConstraint));
    }

    public final ResultPage here(String[] categoryIds, GeoCoordinate location, String constrainedArea, int natureOfConstraint) throws IOException, ServiceError {
        // The rectangle must be non-empty; natureOfConstraint is sent as given, with no range
        // check.
        return run(constrain(categories(at("here", location), categoryIds), constrainedArea, natureOfConstraint));
    }
}
