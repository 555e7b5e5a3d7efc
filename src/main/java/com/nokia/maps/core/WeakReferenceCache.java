package com.nokia.maps.core;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

/**
 * A table whose values the garbage collector may take back; a taken value reads as null.
 */
public final class WeakReferenceCache {

    private static WeakReferenceCache imageInstance;

    private final Hashtable table = new Hashtable();

    private WeakReferenceCache() {
    }

    /**
     * The cache shared by everything that keeps downloaded images.
     */
    public static synchronized WeakReferenceCache getImageInstance() {
        if (imageInstance == null) {
            imageInstance = new WeakReferenceCache();
        }
        return imageInstance;
    }

    public synchronized Object get(Object key) {
        WeakReference ref = (WeakReference) table.get(key);
        if (ref == null) {
            return null;
        }
        Object value = ref.get();
        if (value == null) {
            table.remove(key);
        }
        return value;
    }

    /**
     * A null value is not stored.
     */
    public synchronized void put(Object key, Object value) {
        if (value != null) {
            table.put(key, new WeakReference(value));
        }
    }
}
