package com.nokia.places.media;

import com.nokia.places.Content;
import com.nokia.places.RichText;

/**
 * An Editorial object represents a media descriptive content item.
 */
public interface Editorial extends Content {

    /**
     * Returns the title of this editorial.
     *
     * @return The title string.
     */
     String getTitle();

    /**
     * Returns the description of this editorial.
     *
     * @return The description text.
     */
    RichText getDescription();

     /**
     * Returns the ISO language code of this editorial.
     *
     * @return The language code of the editorial.
     */
     String getIsoLanguageCode();

}
