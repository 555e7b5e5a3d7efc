package com.nokia.places;

import javax.microedition.lcdui.Image;

/**
 * A Category is a reference to one or more point-of-interest categories in MAPS Place Discovery
 */
public interface Category {

     /**
      * The String constants are category ids of the kind getId returns, such as "going-out".
      */
     String ACCOMMODATION = "accommodation";

     String ADMINISTRATIVE_AREAS_BUILDINGS = "administrative-areas-buildings";

     String EAT_DRINK = "eat-drink";

     String GOING_OUT = "going-out";

     String LEISURE_OUTDOOR = "leisure-outdoor";

     String NATURAL_GEOGRAPHICAL = "natural-geographical";

     String SHOPPING = "shopping";

     String SIGHTS_MUSEUMS = "sights-museums";

     String TRANSPORT = "transport";

     /**
      * A zero-length array has no elements to overwrite, so one shared instance can stand for "no
      * filter" for every caller.
      */
     Category[] UNFILTERED = new Category[]{}; //No category filtering.

    /**
     * Gets an alphanumeric locator value used as a
     * search parameter as part of Place Discovery API services.
     * example: "going-out".
     */
    String getId();

    /**
     * Gets the title (name) of the category.
     * example: "Going Out".
     */
    String getTitle();

    /**
     * Gets the Icon describing the category.
     * This Icon is available on request.
     */
    Image getIcon();

    String[] getWithinCategory();

    boolean isWithin(Category category);
}
