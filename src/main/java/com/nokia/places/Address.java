package com.nokia.places;

/**
 * Contains a postal address that is broken down into its components. It can contain additional data that is related to locations.
 */
public interface Address {

    /**
     *  Key-values for other additional internationally standardized addresses
     */
    void addAdditionalData(String key, String value);

    /**
     * @param key
     * @return value to the given key
     */
    String getAdditionalDataValue(String key);

    /**
     * Gets the keys of the additional data.
     */
    String[] getAdditionalData();

    /**
     * From here to setText the members go beyond com.nokia.maps.common.Address; the rest match
     * that class's getters and setters one for one.
     */
    void setCountryName(String countryName);

    /**
     * Name of the Country.
     */
    String getCountryName();

    void setFloorNumber(String floorNumber);

    /**
     * Floor number from the address.
     */
    String getFloorNumber();

    void setSuiteNumberOrName(String suiteNumberOrName);

    /**
     * The number or name of the floor suite that pertains to the address for this location.
     */
    String getSuiteNumberOrName();

    /**
     * Represent address as text
     * @return RichText
     */
    RichText getText();

    /**
     * The RichText form carries its own format, separate from the plain String label below.
     */
    void setText(RichText text);

    /**
     * Build a formatted address that is meant for display.
     * @return formatted address
     */
    String getLabel();

    void setLabel(String label);

    /**
     * The country code is stored apart from the country name; setting one does not set the other
     * here.
     */
    String getCountryCode();

    void setCountryCode(String countryCode);

    String getState();

    void setState(String state);

    String getCounty();

    void setCounty(String county);

    String getCity();

    void setCity(String city);

    String getDistrict();

    void setDistrict(String district);

    String getStreet();

    void setStreet(String street);

    String getHouseNumber();

    void setHouseNumber(String houseNumber);

    String getPostalCode();

    void setPostalCode(String postalCode);
}
