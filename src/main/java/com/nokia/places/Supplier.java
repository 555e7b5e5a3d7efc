package com.nokia.places;

import javax.microedition.lcdui.Image;

/**
 * Represents details about a systems that are providing data into
 * or through the Place Discovery service.
 */
public interface Supplier {

    /**
     * Same id, title and icon as ApiLink, plus a name, though Supplier does not extend it.
     */
    String getId();

    String getName();

    /**
     * available on request: supplierIcons
     */
     Image getIcon();

    String getTitle();
}
