package com.nokia.places;

/**
 * Represents data about a user available in the Place Discovery service.
 */
public interface User {

    /**
     * Gets the name of the user.
     * available on request: user
     */
    String getName();

    /**
     * Gets an instance of the Link Object type that represents a view link.
     * The view link contains the reference to the page where you can access and view the user's profile details.
     * available on request: profileLink;
     */
    ExternalLink getProfileLink();
}
