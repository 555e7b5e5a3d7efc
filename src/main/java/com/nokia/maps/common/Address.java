/*
 * Declares a street address as abstract string properties, each with a getter and setter, and a
 * static createAddress factory that returns a CommonAddressImpl. Callers create addresses through
 * that factory and fill in only the fields they know.
 */
package com.nokia.maps.common;

import places2.CommonAddressImpl;

abstract public class Address
{
    abstract public String getLabel();

    abstract public void setLabel(String label);

    /**
     * Each setter takes a plain String. This class sets no format, range or null rule, so those
     * are left to the implementation.
     */
    abstract public String getCountryCode();

    abstract public void setCountryCode(String countryCode);

    abstract public String getState();

    abstract public void setState(String state);

    abstract public String getCounty();

    abstract public void setCounty(String county);

    abstract public String getCity();

    abstract public void setCity(String city);

    abstract public String getDistrict();

    abstract public void setDistrict(String district);

    abstract public String getStreet();

    abstract public void setStreet(String street);

    abstract public String getHouseNumber();

    abstract public void setHouseNumber(String houseNumber);

    abstract public String getPostalCode();

    abstract public void setPostalCode(String postalCode);

    /**
     * Returns a new CommonAddressImpl on every call, unlike the factories below, which keep one
     * shared instance.
     */
    public static Address createAddress() {
        return new CommonAddressImpl();
    }
}
