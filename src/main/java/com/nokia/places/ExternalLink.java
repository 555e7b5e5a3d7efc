package com.nokia.places;

import javax.microedition.lcdui.Image;

/**
 * Defines link attributes
 */
public interface ExternalLink {

    /**
     * Gets the title of the link.
     */
    String getTitle();

    /**
     * Gets the Id of the link.
     */
    String getId();

    /**
     * Gets the Icon of the link.
     * These images can be enabled as a search parameter of the request.
     */
    Image getIcon();

    /**
     * Gets a URI that supplies further information about this supplier.
     */
    String getUri();

    /**
     * Gets the format of the media type of the content at the link URI.
     * example: <code>"image/jpeg"</code>.
     */
    String getMimeType();
}
