package com.nokia.places;

/**
 * Represents a single page of location based search result.
 */
public interface Page {

    /**
     * Tells whether another page exists for ResultPage.nextPage to fetch. The counts below are
     * boxed Integer, so the type leaves room for a missing value when they were not requested.
     */
    boolean hasNextPage();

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
}
