/*
 * Holds one page of Editorial results. The item array is supplied through setItems and read back
 * by accessors that check bounds. The following page is fetched by passing the inherited
 * nextPageUrl and extraData to a new EditorialPageRequestImpl, either blocking or through a
 * listener.
 */
package np;

import com.nokia.maps.common.ServiceError;
import com.nokia.places.media.Editorial;
import com.nokia.places.media.EditorialPage;
import com.nokia.places.media.request.EditorialPageRequestListener;

import java.io.IOException;

import places2.EditorialPageRequestImpl;
import places2.PageBase;

public final class EditorialPageImpl extends PageBase implements EditorialPage {
    /**
     * True only when nextPageUrl is neither null nor the empty string; both nextPage methods use
     * this as their guard.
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

    public final Editorial[] getItems() {
        // Returns the stored array itself, not a copy, or a new empty array when none was set, so
        // the result is never null.
        if (items != null)
            return items;
        return new Editorial[0];
    }

    public final void setItems(Editorial items[]) {
        this.items = items;
    }

    public final Editorial getItem(int index) {
        // Valid indexes run from 0 to length - 1: with 3 items, index 3 throws, and every index
        // throws while no array is set.
        if (items != null && index >= 0 && index <= items.length - 1)
            return items[index];
         else
            throw new ArrayIndexOutOfBoundsException("No item with this index.");
    }

    public final int getNumberOfItems() {
        if (items != null)
            return items.length;
        else
            return 0;
    }

    public final EditorialPage nextPage()
        throws IOException, ServiceError {
        if (!hasNextPage())
            throw new IllegalStateException("No page info found.");
         else
            return new EditorialPageRequestImpl().fetchEditorials(super.nextPageUrl, super.extraData);
    }

    public final void nextPage(EditorialPageRequestListener listener) {
        // Throws at once rather than calling the listener when there is no next page.
        if (!hasNextPage())
            throw new IllegalStateException("No page info found.");
         else
            (new EditorialPageRequestImpl()).fetchEditorialsAsync(super.nextPageUrl, super.extraData, listener);
    }


	private Editorial items[];

}
