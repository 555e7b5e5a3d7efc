package com.nokia.places.media;

import com.nokia.maps.common.ServiceError;
import com.nokia.places.Page;
import com.nokia.places.media.request.ImagePageRequestListener;

import java.io.IOException;

/**
 * An ImagePage object is a result set store that returns media image data.
 */
public interface ImagePage extends Page {

    /**
     * Returns the number of Image items found on this ImagePage page.
     * @return The number of Image items in this page.
     */
    int getNumberOfItems();

    /**
     * Gets one image item from the image page.
     * @return An Image item.
     */
    Image getItem(int index);

    /**
     * Returns an array with the Image items contained in this image page.
     * @return The image items.
     */
    Image[] getItems();

    /**
     * Iterator for image pages.
     * @return ImagePage with more images.
     */
    ImagePage nextPage() throws IOException, ServiceError;

    /**
     * Asynchronous form of nextPage, where the following page or an error goes to the listener.
     */
    void nextPage(ImagePageRequestListener listener);

    /**
     * Boxed, so the result may be null where no total is available.
     */
    Integer getTotalAvailableItemCount();

    /**
     * Boxed, so the result may be null, like the total count.
     */
    Integer getOffsetCount();

}
