package com.nokia.places;

/**
 * Represents the contact information of a point of interest, grouped by contact type.
 */
public interface Contacts {

     /**
      * Allowed values for the type argument of getDetails; getContactTypes lists which of them a
      * result actually has.
      */
     String EMAIL   = "email";
     String FAX     = "fax";
     String PHONE   = "phone";
     String WEBSITE = "website";

    /**
     * Gets the list of Contact.Detail(s) associated
     * with the searched content.
     * The contact <code>type</code> is specified as a search parameter.
     * @param type Type of the contact detail, one of the type constants of this interface.
     */
    ContactDetail[] getDetails(final String type);

    /**
     * Gets the list of contact types available for the searched content.
     * The type of the details is specified as a search parameter.
     */
    String[] getContactTypes();
}
