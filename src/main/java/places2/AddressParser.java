/*
 * Turns the address element into an AddressImpl: plain values are collected by name, then copied
 * to setters, the service's "country" becoming the country name and "house" the house number.
 */
package places2;

import com.nokia.maps.core.PullParser;
import com.nokia.places.Address;

import java.io.IOException;
import java.util.Hashtable;

public final class AddressParser {

	/**
	 * Reads the address element the parser stands on, up to its end; nested elements are skipped.
	 */
	public static Address parseAddress(PullParser parser) throws IOException {
		Hashtable props = CategoryParser.parseProperties(parser);
		AddressImpl address = new AddressImpl();
		address.setCity((String) props.get("city"));
		address.setCountryCode((String) props.get("countryCode"));
		address.setCountryName((String) props.get("country"));
		address.setCounty((String) props.get("county"));
		address.setDistrict((String) props.get("district"));
		address.setHouseNumber((String) props.get("house"));
		address.setPostalCode((String) props.get("postalCode"));
		address.setState((String) props.get("state"));
		address.setStreet((String) props.get("street"));
		// Hashtable holds no null values, so the text is set only when the service sent one;
		// otherwise it stays null.
		if (props.containsKey("text")) {
			address.setText(new RichTextImpl("HTML",
					(String) props.get("text")));
		}
		return address;
	}
}
