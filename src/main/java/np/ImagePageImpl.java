/*
 * Holds one page of Image results: setItems supplies the array, the getters read it back with null
 * and bounds checks, and nextPage hands the inherited nextPageUrl and extraData to a new
 * ImagePageRequestImpl, either synchronously or with a listener.
 */
package np;

import com.nokia.maps.common.ServiceError;
import com.nokia.places.media.Image;
import com.nokia.places.media.ImagePage;
import com.nokia.places.media.request.ImagePageRequestListener;

import java.io.IOException;

import places2.ImagePageRequestImpl;
import places2.PageBase;

public final class ImagePageImpl extends PageBase implements ImagePage {
    /**
     * A next page exists only when nextPageUrl is set and is not the empty string.
     */
    public final boolean hasNextPage() {
        if (super.nextPageUrl != null) {
            if (!"".equals(super.nextPageUrl)) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    public final Image[] getItems() {
        // The stored array is returned by reference; when none was set, the result is a new
        // zero-length array instead of null.
        if (images != null)
            return images;
        return new Image[0];
    }

    public final void setItems(Image items[]) {
        images = items;
    }

    public final Image getItem(int index)
    {
        // For an array of length 2, only indexes 0 and 1 pass; a negative index, a larger one, or
        // an unset array all throw.
        if (images != null && index >= 0 && index <= images.length - 1)
            return images[index];
         else
            throw new ArrayIndexOutOfBoundsException("No item with this index.");
    }

    public final int getNumberOfItems() {
        if (images != null)
            return images.length;
        else
            return 0;
    }

    public final ImagePage nextPage()
        throws IOException, ServiceError {
        // Calling this without first checking hasNextPage can raise IllegalStateException.
        if (!hasNextPage())
            throw new IllegalStateException("No page info found.");
         else
            return new ImagePageRequestImpl().fetchImages(super.nextPageUrl, super.extraData);
    }

    public final void nextPage(ImagePageRequestListener listener) {
        if (!hasNextPage())
            throw new IllegalStateException("No page info found.");
         else
            (new ImagePageRequestImpl()).fetchImagesAsync(super.nextPageUrl, super.extraData, listener);
    }


	private Image images[];

}
