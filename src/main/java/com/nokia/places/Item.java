/*
 * Marks search result items as API links with an id, title and icon.
 */
package com.nokia.places;

public interface Item extends ApiLink {}
