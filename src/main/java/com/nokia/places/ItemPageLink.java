package com.nokia.places;

/**
 * A query will contain a next pointer to load the next page of results.
 * This "search link" is similar to other links found in place discovery, but is a derivative class since it
 * does not contain a title or image representation.
 * At the same time, this object is different because it contains properties which are specific to its context.
 */
public interface ItemPageLink extends ApiLink {}
