package com.nokia.places;

/**
 * Represents a content that is related to the point-of-interest returned in the search result
 */
public interface Content {
    /**
     * Gets the attribution text of the content provided for the
     * searched point of interest.
     */
    RichText getAttributionText();

     /**
      * Gets an instance of the Supplier class for accessing information about
      * the source of the editorial image, review or content.
      * Available on request: "supplier.link".
      */
    Supplier getSupplier();

     /**
      * Gets the URL of the external source to display the image, the review or the content.
      * Available on request: "viaLink.uri".
      */
    ExternalLink getViaLink();

     /**
      * Gets the type of Content.
      *
      * Example:
      *  "image"<br>
      *  "review "<br>
      *  "editorial"
      */
    String getType();

     /**
      * Gets the name of the supplier associated with the content.
      * Available on request: "supplier"
      */
    String getSupplierName();
}
