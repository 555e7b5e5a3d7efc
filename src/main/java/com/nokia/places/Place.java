package com.nokia.places;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Represents a Point of Interest returned from a Place Discovery service.
 */
public interface Place {

    /**
     * Gets a unique identifier for the point of interest.
     * example: 276u33db-753624dad10c4b4ab4ef414a2ecab567
     */
    String getId();

    /**
     * Gets the Property ID used to reference the point of interest.
     * available on request: pid
     * example: 276u33db-753624dad10c4b4ab4ef414a2ecab567
     */
    String getPid();

    /**
     * Gets an instance of viewLink class that represents a point of interest link used to display
     * the details of the point of interest.
     * available on request: view
     */
    ExternalLink getView();

    /**
     * Gets the Name for the target.
     */
    String getName();

    /**
     * Finds the alternative names of a specific supplier.
     * In particular, it returns a list of alternative names that are registered in a specified language.
     */
    AlternativeNames getAlternativeNames();

    /**
     * Gets an instance of Location class that represents the geographical location
     * and address of the Place Discovery item.
     * available on request: location
     */
    Location getLocation();

    /**
     * Gets a list of place categories.
     */
    Category[] getCategories();

    /**
     * Gets a place category at a specified position in this array.
     * @param index 0-based index
     */
    Category getCategory(int index);

    /**
     * Gets a number of place categories. The number of categories may grow over time.
     */
    int getNumberOfCategories();

    /**
     * Checks if this place item belongs to the category passed as a parameter.
     */
    boolean isWithin(Category category);

    /**
     * Gets the icon associated with the searched point of interest.
     * Other thumbnails of icons are available using the link of the icon.
     * available on request: icon
     */
    Image getIcon();

    /**
     * Gets an instance of Contacts class representing a set of contact information associated with the searched content.
     * Available on request: contacts
     */
    Contacts getContacts();

    /**
     * Gets the attribution text of the point of interest.
     * available on request: attribution
     */
    RichText getAttributionText();

    /**
     * Gets an instance of the Link class that provides a reference to the Supplier information for the current instance.
     * available on request: supplierLink
     */
    SupplierLink getSupplierLink();

    /**
     * Gets an instance of the Rating class that represents the search item's rating,
     * including the average rating and rating type, if available.
     * available on request: ratings
     */
    Ratings getRatings();

    /**
     * Gets the names of extended attributes of this location.
     */
    String[] getExtendedAttributes();

    /**
     * Gets a name of an extended attribute at a specified 0-based index
     * @param index 0-based index
     */
    String getExtendedAttribute(int index);

    /**
     * Returns true if the Place has extended attributes.
     */
    boolean hasExtendedAttributes();

    /**
     * Takes a name as listed by getExtendedAttributes or getExtendedAttribute(int) and returns
     * that attribute's label and text together. The names are returned on their own, so a caller
     * looks up each value separately by name.
     */
    ExtendedAttribute getExtendedAttributeValue(String name);

    /**
     * Returns true if the Place has Editorials.
     */
    boolean hasEditorials();

    /**
     * Returns true if the Place has Images.
     */
    boolean hasImages();

    /**
     * Returns true if the Place has Reviews.
     */
    boolean hasReviews();

    /**
     * Returns a list of related public place items
     * available on request: relatedPlaces
     */
    Hashtable getRelated();
}
