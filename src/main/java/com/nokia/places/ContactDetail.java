package com.nokia.places;

/**
 * Represents a human readable text representation of the contact details.
 */
public interface ContactDetail {

    /**
     * Human-readable text representation of the contact details.
     */
    String getLabel();

    /**
     * Gets the value of the detail type for the contact as
     * a URI.
     * Depending on the detail type it may be a MAILTO, SKPE or HTTP URI.
     */
    String getValue();
}
