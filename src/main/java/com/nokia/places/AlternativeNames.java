package com.nokia.places;

/**
 * Alternative names for a supplier, e.g. arranged per language
 */
public interface AlternativeNames {

    /**
     * Languages for which alternative names are available
     */
    String[] getLanguages();

    /**
     * Names for the specific language
     */
    String[] getNames(String language);
}
