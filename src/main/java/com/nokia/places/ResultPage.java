package com.nokia.places;

import com.nokia.maps.common.ServiceError;
import com.nokia.places.request.ResultPageRequestListener;

import java.io.IOException;

/**
 * Represents a place search response returned from a Place Discovery service.
 * It provides detailed information of the points of interest, the surrounding area,
 * navigation, and a reference to the location used as a search parameter.
 */
public interface ResultPage extends Page {

    /**
     * Information about the points of interest is available in the result.
     */
    PlaceLink[] getItems();

    /**
     * Gets a place link item at a specified position in this array.
     * @param index 0-based index
     */
    PlaceLink getItem(int index);

    /**
     * Gets a number of place link items. The number of place link items may grow over time.
     */
    int getNumberOfItems();

    /**
     * Gets the total number of available items for this query
     * available on request: totalAvailableItemCount
     * example: 146
     */
    Integer getTotalAvailableItemCount();

    /**
     * Gets the number of items skipped on this page.
     * Most searches have an "offset" parameter for paging.
     * Results start with 0, so the offset will be equal to the number of results skipped.
     * available on request: offsetCount
     * example: 10
     */
    Integer getOffsetCount();

    /**
     * Returns the next page.
     * @throws IOException Signals that an I/O exception has occurred.
     * @throws ServiceError in case of service error
     */
    ResultPage nextPage() throws IOException, ServiceError;

    /**
     * Requests the next page and delivers it to the listener.
     */
    void nextPage(ResultPageRequestListener listener);

    /**
     * Gives the location the service captured for this query, to use when showing results. The two
     * nextPage forms differ: one returns the page directly and may throw IOException or
     * ServiceError, the other declares no exceptions and hands the page to a
     * ResultPageRequestListener.
     */
    SearchContext getSearchContext();
}
