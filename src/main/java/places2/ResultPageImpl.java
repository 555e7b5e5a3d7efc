/*
 * Holds one page of place links with its search context, and fetches the following page from the
 * stored next-page URL. The fetch can block or report to a listener, and passes the same extra
 * data along to the next page.
 */
package places2;

import com.nokia.maps.common.ServiceError;
import com.nokia.places.PlaceLink;
import com.nokia.places.ResultPage;
import com.nokia.places.SearchContext;
import com.nokia.places.request.ResultPageRequestListener;

import java.io.IOException;
import java.util.Hashtable;

public final class ResultPageImpl extends PageBase implements ResultPage {

    private PlaceLink items[];
    private SearchContextImpl searchContext;

    public ResultPageImpl() {
    }

    public final boolean hasNextPage() {
        // Both null and "" mean there is no further page.
        return nextPageUrl != null && !"".equals(nextPageUrl);
    }

    public final PlaceLink[] getItems() {
        PlaceLink[] result;
        if (items != null) {
            // Returns the stored array itself, so callers can change the page's items; with none
            // stored it returns an empty array.
            result = items;
        } else {
            result = (new PlaceLink[0]);
        }
        return result;
    }

    public final void setItems(PlaceLink items[]) {
        this.items = items;
    }

    public final PlaceLink getItem(int i) {
        // With 5 items, valid indexes are 0 to 4.
        if (items == null || i < 0 || i > items.length - 1) {
            throw new ArrayIndexOutOfBoundsException("No item with this index.");
        } else {
            return items[i];
        }
    }

    public final int getNumberOfItems() {
        return items != null ? items.length : 0;
    }

    public synchronized final ResultPage nextPage() throws IOException, ServiceError {
        if (!hasNextPage()) {
            throw new IllegalStateException("No page info found.");
        } else {
            // Each call uses a new ResultPageFetcher, so nothing is shared between page fetches.
            return new ResultPageFetcher().fetch(nextPageUrl, extraData);
        }
    }

    public synchronized final void nextPage(ResultPageRequestListener resultpagerequestlistener) {
        if (!hasNextPage()) {
            throw new IllegalStateException("No page info found.");
        } else {
            new ResultPageFetcher().fetchAsync(nextPageUrl, extraData, resultpagerequestlistener);
        }
    }

    public final void setExtraData(Hashtable hashtable) {
        extraData = hashtable;
    }

    public final void setSearchContext(SearchContextImpl searchcontextimpl) {
        // A null argument is ignored, so once set the context cannot be cleared through this
        // method.
        if (searchcontextimpl != null) {
            searchContext = searchcontextimpl;
        }
    }

    public final SearchContext getSearchContext() {
        return searchContext;
    }
}
