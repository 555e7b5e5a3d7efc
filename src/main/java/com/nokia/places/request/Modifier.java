package com.nokia.places.request;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A modifier specifies the optional parameters for a search operation.
 */
public abstract class Modifier {
    /**
     * Key under which the page size is stored, as a decimal string.
     */
    protected static final String SIZE = "size";

    /**
     * Final and never null, so subclasses can put entries without a check. Values set by the
     * setters here are Strings.
     */
    public final Hashtable standardModifiers;
    /**
     * Stays null until set or copied, so callers must check for null.
     */
    public Hashtable additionalModifiers;

    public Modifier() {
        this.standardModifiers = new Hashtable();
    }

    /**
     * Copy constructor, where each table is copied entry by entry, so later puts on either copy do
     * not affect the other. The values themselves are shared. A null additional table stays null
     * in the copy.
     */
    public Modifier(Modifier modifier) {
        this();
        if (modifier.standardModifiers != null) {
            copyEntries(modifier.standardModifiers, this.standardModifiers);
        }

        if (modifier.additionalModifiers != null) {
            this.additionalModifiers = new Hashtable();
            copyEntries(modifier.additionalModifiers, this.additionalModifiers);
        }
    }

    /**
     * Copies each key and value from one table to the other, overwriting keys that already exist
     * in the target.
     */
    private static void copyEntries(Hashtable from, Hashtable to) {
        for (Enumeration keys = from.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            to.put(key, from.get(key));
        }
    }
    
    /**
     * Sets page size of the results. 
     *
     * @param size number of items of the search result per page
     */
    public void setPageSize(int size) {
        // Values outside 1 to 20 are ignored silently.
        if (size > 0 && size <= Request.DEFAULT_MAXIMUM_RESULTS) {
            standardModifiers.put(SIZE, String.valueOf(size));
        }
    }

    /**
     * Gets page size of the results.
     *
     * @return number of items of the search result per page
     */
    public int getPageSize() {
        String size;

        // With no size stored, returns the default of 20.
        if ((size = (String)standardModifiers.get(SIZE)) != null) {
            return Integer.parseInt(size);
        } else {
            return Request.DEFAULT_MAXIMUM_RESULTS;
        }
    }

    /**
     * Sets text format type of the results.
     *
     * @param type text format type of the search result (HTML | PLAIN)
     */
    public void setTextFormat(String type) {
        // The case check ignores case, but the value is stored exactly as given, so "html" stays
        // in lower case.
        if ("HTML".equalsIgnoreCase(type) ||
            "PLAIN".equalsIgnoreCase(type)) {
            // A null type fails both checks and is ignored.
            standardModifiers.put("tf", type);
        }
    }

    /**
     * Gets text format type of the results.
     *
     * @return text format type of the search result, or null if not set.
     */
    public String getTextFormat() {
        return (String) standardModifiers.get("tf");
    }

    /**
     * Adds requested image dimensions. Non-positive or null values are ignored.
     *
     * @param width Width to be resized to.
     * @param height Height to be resized to.
     */
    public void addImageDimensions(Integer width, Integer height) {
        // Builds a token such as w100-h50, or w100 or h50 when only one side is valid.
        StringBuffer stringBuffer = new StringBuffer();
        if (width != null && width.intValue() > 0) {
            stringBuffer.append("w");
            stringBuffer.append(width.intValue());
        }

        if (height != null && height.intValue() > 0) {
            stringBuffer.append(stringBuffer.length() > 0 ? "-h" : "h");
            stringBuffer.append(height.intValue());
        }

        if(stringBuffer.length() > 0) {
            String dimensions;
            // Each call prepends its token, so adding 100x50 and then 200 wide gives
            // "w200,w100-h50". Duplicate tokens are not removed.
            if ((dimensions = (String)standardModifiers.get("image_dimensions")) != null) {
                // new value goes first...
                stringBuffer.append(",");
                stringBuffer.append(dimensions);
            }
            standardModifiers.put("image_dimensions", stringBuffer.toString());
        }
    }

    /**
     * Sets requested index number
     *
     * @param offset The index number
     */
    public void setOffset(Integer offset) {
        // Zero, negative and null offsets are ignored, so an offset already stored cannot be
        // cleared to zero here.
        if (offset != null && offset.intValue() > 0) {
            standardModifiers.put("offset", String.valueOf(offset.intValue()));
        }
    }

    /**
     * Additional modifiers can be used to add additional name-value pairs to
     * the request.
     *
     * @return A Hashtable of additional modifier values
     */
    public Hashtable getAdditionalModifiers() {
        // Returns the live table, not a copy, and it may be null.
        return this.additionalModifiers;
    }

    /**
     * Additional modifiers can be used to add additional name-value pairs to
     * the request.
     *
     * @param additionalModifiers A hashtable of additional modifier values
     */
    public void setAdditionalModifiers(Hashtable additionalModifiers) {
        // Stores the table by reference, so later changes by the caller show through.
        this.additionalModifiers = additionalModifiers;
    }
}
