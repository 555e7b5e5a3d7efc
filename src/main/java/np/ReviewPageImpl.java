/*
 * Holds one page of Review results and mirrors the other page classes. The array set through
 * setItems is read back with null and bounds checks. The next page is requested from a new
 * ReviewPageRequestImpl using the inherited nextPageUrl and extraData.
 */
package np;

import com.nokia.maps.common.ServiceError;
import com.nokia.places.media.Review;
import com.nokia.places.media.ReviewPage;
import com.nokia.places.media.request.ReviewPageRequestListener;

import java.io.IOException;

import places2.ReviewPageRequestImpl;
import places2.PageBase;

public final class ReviewPageImpl extends PageBase implements ReviewPage {
    public final boolean hasNextPage() {
        // An empty nextPageUrl counts the same as a missing one, so both give false.
        if (super.nextPageUrl != null) {
            if (!"".equals(super.nextPageUrl)) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    public final Review[] getItems() {
        // Callers get the stored array itself, or a new empty array while nothing has been set.
        if (reviews != null)
            return reviews;
        return new Review[0];
    }

    public final void setItems(Review items[]) {
        reviews = items;
    }

    public final Review getItem(int index)
    {
        // Checks both ends of the range: -1 throws, and so does any index equal to or above the
        // array length.
        if (reviews != null && index >= 0 && index <= reviews.length - 1)
            return reviews[index];
         else
           throw new ArrayIndexOutOfBoundsException("No item with this index.");
    }

    public final int getNumberOfItems() {
        if (reviews != null)
            return reviews.length;
        else
            return 0;
    }

    public final ReviewPage nextPage()
        throws IOException, ServiceError {
        // Guarded by hasNextPage: with no next URL it throws IllegalStateException instead of
        // sending a request.
        if (!hasNextPage())
            throw new IllegalStateException("No page info found.");
         else
            return new ReviewPageRequestImpl().fetchReviews(super.nextPageUrl, super.extraData);
    }

    public final void nextPage(ReviewPageRequestListener listener) {
        if (!hasNextPage())
            throw new IllegalStateException("No page info found.");
         else
            (new ReviewPageRequestImpl()).fetchReviewsAsync(super.nextPageUrl, super.extraData, listener);
    }


	private Review reviews[];

}
