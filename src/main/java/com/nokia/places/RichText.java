package com.nokia.places;

/**
 * Represents an interactive or static textual content item
 */
public interface RichText {

    /**
     * Defines the format of the text value.
     * example: "text"
     * example: "html"
     * example: "xhtml"
     */
    String getFormat();

    /**
     * Read this together with getFormat, since the text may hold html or xhtml markup, not only
     * plain text.
     */
    String getText();
}
