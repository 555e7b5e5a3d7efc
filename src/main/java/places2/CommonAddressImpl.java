/*
 * Holds the parts of a postal address as plain strings, each behind a getter and setter pair with
 * no validation, so any part may stay null or empty until something sets it.
 */
package places2;

import com.nokia.maps.common.Address;

public final class CommonAddressImpl extends Address {

    /**
     * Free-form label for the whole address, kept separately from the structured parts below.
     */
    private String label;
    private String countryCode;
    private String state;
    private String county;
    private String city;
    private String district;
    private String street;
    private String houseNumber;
    private String postalCode;

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    /**
     * The value passed as country is stored unchanged as the country code; nothing here converts a
     * name to a code.
     */
    public final void setCountryCode(String country) {
        countryCode = country;
    }

    public final String getState() {
        return state;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final String getCounty() {
        return county;
    }

    public final void setCounty(String county) {
        this.county = county;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getDistrict() {
        return district;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final String getStreet() {
        return street;
    }

    public final void setStreet(String street) {
        this.street = street;
    }

    public final String getHouseNumber() {
        return houseNumber;
    }

    public final void setHouseNumber(String housenumber) {
        houseNumber = housenumber;
    }

    public final String getPostalCode() {
        return postalCode;
    }

    public final void setPostalCode(String postalcode) {
        postalCode = postalcode;
    }
}
