package com.nokia.places.media;

import com.nokia.places.Content;

/**
 * An Image instance represents a media image type.
 */

public interface Image extends Content {

    /**
     * Returns the image content identifier for this image.
     *
     * @return The image identifier.
     */
     String getId();

    /**
     * Returns the available image dimensions for this image.  A dimension
     * is needed to get a scaled image.
     *
     * @return An array of image dimensions that can be retrieved.
     */
    String[] getDimensions();

    /**
     * Returns the actual scaled image associated with this image object.
     *
     * @return The scaled image object associated with this object.
     */
    javax.microedition.lcdui.Image getScaledImage(String dimension);

    /**
     * Returns the actual image associated with this image object.
     *
     * @return The image object associated with this object.
     */
    javax.microedition.lcdui.Image getImage();
}
