package places2;

import com.nokia.maps.common.Address;

/**
 * Address that keeps all of its fields in an AddressImpl.
 */
public final class PlaceAddress 
	extends Address
	implements com.nokia.places.Address {
	
	// Constructors ////////////////////////////////////////////////////////////////////

	/**
	 * Constructs a PlaceAddress from a com.nokia.places.Address.
	 *
	 * @param address the Address to copy from
	 */
	public PlaceAddress(com.nokia.places.Address address) {
		super();
		// The argument must also be a com.nokia.maps.common.Address, or this cast throws
		// ClassCastException.
		this.copyFields((com.nokia.maps.common.Address) address);
	}

	/**
	 * Constructs a PlaceAddress from a com.nokia.maps.common.Address
	 *
	 * @param address the Address to copy from
	 */
	public PlaceAddress(com.nokia.maps.common.Address address) {
		super();
		this.copyFields(address);
	}
	
	/**
	 * Copies only the eight fields the base Address type exposes. Country name, floor number,
	 * suite number, text, label and additional data start out unset. This runs in the constructor
	 * body, after the field initializer has created data, so the setters below have somewhere to
	 * write. A null address throws NullPointerException.
	 */
	private void copyFields(com.nokia.maps.common.Address address) {
		this.setCountryCode(address.getCountryCode());
		this.setState(address.getState());
		this.setCounty(address.getCounty());
		this.setCity(address.getCity());
		this.setDistrict(address.getDistrict());
		this.setStreet(address.getStreet());
		this.setHouseNumber(address.getHouseNumber());
		this.setPostalCode(address.getPostalCode());
	}

	// Fields ////////////////////////////////////////////////////////////////////

	private AddressImpl data = new AddressImpl();

	// Base Interface Methods //////////////////////////////////////////////////////////////
	/**
	 * Adds additional data to the address.
	 *
	 * @param key the key of the data to add
	 * @param value the value to add
	 */
	public final void addAdditionalData(String key, String value){
		// Every accessor in this class reads or writes data, so this object's state is whatever
		// data holds.
		data.addAdditionalData(key, value);
	}
	/**
	 * Returns the value of specific additional address data.
	 *
	 * @param key the key for wanted value
	 * @return value for given key
	 */
	public final String getAdditionalDataValue(String key){
		return data.getAdditionalDataValue(key);
	}
	/**
	 * returns all additional address data.
	 *
	 * @return additional address data
	 */
	public final String[]getAdditionalData(){
		return data.getAdditionalData();
	}
	/**
	 * Sets the country name that is part of the address.
	 * @param countryName the country name
	 */
	public final void setCountryName(String countryName){
		data.setCountryName(countryName);
	}
	/**
	 * Returns the country name that is part of the address.
	 *
	 * @return the country name
	 */
	public final String getCountryName(){
		return data.getCountryName();
	}
	/**
	 * Sets the floor number that is part of the address.
	 * @param floorNumber the floorNumber to set
	 */
	public final	void setFloorNumber(String floorNumber){
		data.setFloorNumber(floorNumber);
	}
	/**
	 *
	 * @return the floor number that is part of the address.
	 */
	public final String getFloorNumber(){
		return data.getFloorNumber();
	}
	/**
	 * Sets the suite number or name that is part of the address.
	 *
	 * @param suiteNumberOrName the suite number or name that is part of the address.
	 */
	public final void setSuiteNumberOrName(String suiteNumberOrName){
		data.setSuiteNumberOrName(suiteNumberOrName);
	}
	/**
	 *
	 * @return the Suite number or name that is part of the address.
	 */
	public final String getSuiteNumberOrName(){
		return data.getSuiteNumberOrName();
	}
	/**
	 * Gets the optional text description of the address.
	 * @return the text describing the address.
	 */
	public final com.nokia.places.RichText getText(){
		return data.getText();
	}
	/**
	 * Sets the optional text description of the address.
	 * @param text the RichText to be set
	 */
	public final void setText(com.nokia.places.RichText text){
		data.setText(text);
	}
	/**
	 *
	 * @return The label of the address
	 */
	public final String getLabel(){
		return data.getLabel();
	}
	/**
	 *
	 * @param label the label of the address
	 */
	public final void setLabel(String label){
		data.setLabel(label);
	}
	/**
	 * Like the other getters, this reads the value that setCountryCode stored in data.
	 */
	public final String getCountryCode(){
		return data.getCountryCode();
	}
	/**
	 *
	 * @param countryCode the country code of the address
	 */
	public final void setCountryCode(String countryCode){
		// copyFields calls this setter, so the copied country code also lands in data.
		data.setCountryCode(countryCode);
	}
	/**
	 *
	 * @return The state of the address
	 */
	public final String getState(){
		return data.getState();
	}
	/**
	 *
	 * @param state of the address
	 */
	public final void setState(String state){
		data.setState(state);
	}
	/**
	 *
	 * @return The county of the address
	 */
	public final String getCounty(){
		return data.getCounty();
	}
	/**
	 *
	 * @param county the county of the address
	 */
	public final void setCounty(String county){
		data.setCounty(county);
	}
	/**
	 *
	 * @return The city of the address
	 */
	public final String getCity(){
		return data.getCity();
	}
	/**
	 *
	 * @param city of the address
	 */
	public final void setCity(String city){
		data.setCity(city);
	}
	/**
	 *
	 * @return The district of the address
	 */
	public final String getDistrict(){
		return data.getDistrict();
	}
	/**
	 *
	 * @param district of the address
	 */
	public final void setDistrict(String district){
		data.setDistrict(district);
	}
	/**
	 *
	 * @return The street of the address
	 */
	public final String getStreet(){
		return data.getStreet();
	}
	/**
	 *
	 * @param street of the address
	 */
	public final void setStreet(String street){
		data.setStreet(street);
	}
	/**
	 *
	 * @return The house number of the address
	 */
	public final String getHouseNumber(){
		return data.getHouseNumber();
	}
	/**
	 *
	 * @param houseNumber of the address
	 */
	public final void setHouseNumber(String houseNumber){
		data.setHouseNumber(houseNumber);
	}
	/**
	 *
	 * @return The postalCode of the address
	 */
	public final String getPostalCode(){
		return data.getPostalCode();
	}
	/**
	 *
	 * @param postalCode of the address
	 */
	public final void setPostalCode(String postalCode){
		data.setPostalCode(postalCode);
	}
	
	
}
