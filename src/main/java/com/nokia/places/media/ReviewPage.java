package com.nokia.places.media;

import com.nokia.maps.common.ServiceError;
import com.nokia.places.Page;
import com.nokia.places.media.request.ReviewPageRequestListener;

import java.io.IOException;

/**
 * A ReviewPage object is a result set store that returns media data.
 */

public interface ReviewPage extends Page {

    /**
     * Returns the number of Review items found on this review page.
     * @return The number of Review items in this page.
     */
    int getNumberOfItems();

    /**
     * Gets one review item from the review page.
     * @return A Review item.
     */
    Review getItem(int index);

    /**
     * Returns an array with the Review items contained in this review page.
     * @return The review items.
     */
    Review[] getItems();

    /**
     * Iterator for review pages.
     * @return ReviewPage with more reviews.
     */
    ReviewPage nextPage() throws IOException, ServiceError;

    /**
     * Asynchronous form of nextPage, where the following page or an error goes to the listener.
     */
    void nextPage(ReviewPageRequestListener listener);

    /**
     * Boxed, so the result may be null where no total is available.
     */
    Integer getTotalAvailableItemCount();

    /**
     * Boxed, so the result may be null, like the total count.
     */
    Integer getOffsetCount();
}
