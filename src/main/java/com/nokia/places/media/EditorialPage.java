package com.nokia.places.media;

import com.nokia.maps.common.ServiceError;
import com.nokia.places.Page;
import com.nokia.places.media.request.EditorialPageRequestListener;

import java.io.IOException;

/**
 * An EditorialPage object is a result set store that returns media data.
 */
public interface EditorialPage extends Page{

    /**
     * Returns the number of Editorial items found on this editorial page.
     * @return The number of Editorial items in this page.
     */
    int getNumberOfItems();

    /**
     * Gets one editorial item from the editorial page.
     * @return An Editorial item.
     */
    Editorial getItem(int index);

    /**
     * Returns an array with the Editorial items contained in this editorial page.
     * @return The Editorial items.
     */
    Editorial[] getItems();

    /**
     * Iterator for editorial pages.
     * @return Editorial page with additional items.
     */
    EditorialPage nextPage() throws IOException, ServiceError;

    /**
     * Asynchronous form of nextPage, where the following page or an error is delivered to the
     * listener.
     */
    void nextPage(EditorialPageRequestListener listener);

    /**
     * Boxed, so the result may be null where no total is available.
     */
    Integer getTotalAvailableItemCount();

    /**
     * Boxed, so the result may be null, like the total count.
     */
    Integer getOffsetCount();
}
