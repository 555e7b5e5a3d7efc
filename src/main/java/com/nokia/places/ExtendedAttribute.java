package com.nokia.places;

/**
 * Additional parameters of the point of interest that are not provided by default.
 * example: Debit cards accepted
 */
public interface ExtendedAttribute {

    /**
     * Gets the label defining the parameter.
     * example: "Debit cards accepted".
     */
    String getLabel();

    /**
     * Gets the textual representation of the parameter.
     * example: "Yes".
     */
    RichText getText();
}
