/*
 * Holds the data for one review, with content type REVIEW fixed by the constructor. The date is
 * copied on the way in and out, so a caller's Date object never shares state with the stored one.
 */
package np;

import com.nokia.places.ContentType;
import com.nokia.places.RichText;
import com.nokia.places.User;
import com.nokia.places.media.Review;

import java.util.Date;

import places2.ContentBase;
import places2.RichTextImpl;

public final class ReviewImpl extends ContentBase implements Review {

    public ReviewImpl() {
        super(ContentType.REVIEW);
    }

    public final Date getDate() {
        // Returns a fresh copy, or null while no date has been set.
        if (date == null)
            return null;
        return new Date(date.getTime());
    }

    public final void setDate(Date newDate) {
        // A null argument is ignored, leaving any earlier date in place.
        if (newDate != null)
            date = new Date(newDate.getTime());
    }

    public final RichText getDescription() {
        return description;
    }

    /**
     * Accepts a RichTextImpl and stores it as RichText.
     */
    public final void setDescription(RichTextImpl richtext) {
        // Stored under the RichText type, so getDescription returns it through that interface.
        description = richtext;
    }

    public final String getIsoLanguageCode() {
        return isoLanguageCode;
    }

    public final void setIsoLanguageCode(String isoLanguageCode) {
        this.isoLanguageCode = isoLanguageCode;
    }

    public final double getRating() {
        // Reads 0.0 until setRating is called.
        return rating;
    }

    public final void setRating(double rating) {
        this.rating = rating;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final User getUser() {
        return user;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    private Date date;
    private RichText description;
    private String isoLanguageCode;
    private double rating;
    private String title;
    private User user;

}
