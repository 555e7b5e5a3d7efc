package com.nokia.maps.common;

/**
 * Contact information of a place.
 */
public interface Contact {
}
