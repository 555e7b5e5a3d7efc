/*
 * A labelled contact value; both fields start as empty strings rather than null, though the
 * setters accept null.
 */
package places2;

import com.nokia.places.ContactDetail;

public final class ContactDetailImpl implements ContactDetail {
	private String label = "";
	private String value = "";

	public final String getLabel() {
		return this.label;
	}
	
	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getValue() {
		return this.value;
	}
	
	public final void setValue(String value) {
		this.value = value;
	}
}
