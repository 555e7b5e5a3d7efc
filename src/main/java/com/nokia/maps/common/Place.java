/*
 * Models a point of interest as a mutable bean. Its Location array ties it to common Location
 * objects that hold an address and coordinates.
 */
package com.nokia.maps.common;

/**
 * Place defines a point of interest on a map.
 */
public interface Place {

    Location[] getLocations();

    void setLocations(Location[] locations);

    String getName();

    void setName(String name);

    String[] getCategories();

    void setCategories(String[] categories);

    String[] getSuppliers();

    void setSuppliers(String[] suppliers);

    void setContact(Contact c);

    Contact getContact();

    String getPid();

    void setPid(String s);
}
