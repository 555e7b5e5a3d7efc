package com.nokia.places.media;

import com.nokia.places.Content;
import com.nokia.places.RichText;
import com.nokia.places.User;

import java.util.Date;

/**
 * A Review object represents a media review content item.
 */
public interface Review extends Content {

    /**
     * Returns the date when this review was submitted.
     *
     * @return The review submission date.
     */
     Date getDate();

    /**
     * Returns the title of this review.
     *
     * @return The title string.
     */
     String getTitle();

    /**
     * Returns the ISO language code of this review.
     *
     * @return The language code of the review.
     */
     String getIsoLanguageCode();

    /**
     * Returns the rating for this review.
     *
     * @return The rating of this review.
     */
     double getRating();

    /**
     * Returns the description of this review.
     *
     * @return The description text.
     */
    RichText getDescription();

    /**
     * Returns the user who submitted the review.
     *
     * @return The user.
     */
    User getUser();

}
