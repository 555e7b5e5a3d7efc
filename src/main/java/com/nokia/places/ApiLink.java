package com.nokia.places;

import javax.microedition.lcdui.Image;

/**
 * Represents a link into Place Discovery data.
 */
public interface ApiLink {

    /**
     * Id, title and icon are the fields shared by Item, ItemPageLink and SupplierLink, which add
     * nothing of their own.
     */
    String getId();

    String getTitle();

    Image getIcon();
}
