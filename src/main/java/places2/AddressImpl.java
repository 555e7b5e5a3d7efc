/*
 * Holds one postal address as plain mutable fields plus an open set of extra key/value strings. It
 * extends the maps-common Address and also implements the places Address interface, so one object
 * can be handed to either API. Setters store values as given with no checks, and each field getter
 * returns null until its setter has run. Extra data lives in a Hashtable: getAdditionalData lists
 * its keys, and getAdditionalDataValue reads each value back by key.
 */
package places2;

import com.nokia.maps.common.Address;
import com.nokia.places.RichText;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class AddressImpl extends Address implements com.nokia.places.Address
{
    private String state;
    /**
     * Extra key/value strings. As a Hashtable it keeps one value per key and throws
     * NullPointerException for a null key or value.
     */
    private final Hashtable additionalData = new Hashtable();
    private String city;
    private String label;
    private String street;
    private String district;
    private String houseNumber;
    private String county;
    private String countryCode;
    private String countryName;
    private String postalCode;
    
    private String floorNumber;
    private String suiteNumberOrName;
    /**
     * Rich text for the address; starts null like the other fields.
     */
    private RichText text = null;
    

    /**
     * A repeated key replaces its earlier value, so the key still appears only once in
     * getAdditionalData.
     */
    public final void addAdditionalData(String key, String value) {
        this.additionalData.put(key, value);
    }

    /**
     * Returns null for a key never added; the cast holds because addAdditionalData stores only
     * Strings.
     */
    public final String getAdditionalDataValue(String key) {
        return (String)this.additionalData.get(key);
    }

    /**
     * Copies the keys, not the values, into a fresh array on each call. The order follows the
     * Hashtable's enumeration rather than insertion order, and an empty table gives a zero-length
     * array, never null.
     */
    public final String[] getAdditionalData() {
        Vector v = new Vector();
        Enumeration e = this.additionalData.keys();
        while(e.hasMoreElements()) {
            v.addElement(e.nextElement());
        }

        String[] s = new String[v.size()];
        v.copyInto(s);
        return s;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public final String getCountryName() {
        return this.countryName;
    }

    public final void setCounty(String county) {
        this.county = county;
    }

    public final String getCounty() {
        return this.county;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final String getDistrict() {
        return this.district;
    }

    public final void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public final String getFloorNumber() {
        return this.floorNumber;
    }

    public final void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public final String getHouseNumber() {
        return this.houseNumber;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }

    public final void setStreet(String street) {
        this.street = street;
    }

    public final String getStreet() {
        return this.street;
    }

    public final void setSuiteNumberOrName(String suiteNumberOrName) {
        this.suiteNumberOrName = suiteNumberOrName;
    }

    public final String getSuiteNumberOrName() {
        return this.suiteNumberOrName;
    }

    public final RichText getText() {
        return this.text;
    }

    public final void setText(RichText text) {
        this.text = text;
    }
 }
