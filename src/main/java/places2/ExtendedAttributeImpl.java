/*
 * A single labelled attribute whose value is rich text; both fields are null until set.
 */
package places2;

import com.nokia.places.ExtendedAttribute;
import com.nokia.places.RichText;

public final class ExtendedAttributeImpl implements ExtendedAttribute {
	private String label;
	private RichText text;

	public final String getLabel() {
		return this.label;
	}
	
	public final void setLabel(String label) {
		this.label = label;
	}

	public final RichText getText() {
		return this.text;
	}

	public final void setText(RichText text) {
		this.text = text;
	}
}
