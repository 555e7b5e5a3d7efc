/*
 * Collects contact details grouped by a type string, keeping each type's details in the order they
 * were added. addDetail appends to that type's list, getContactTypes lists the types, and
 * getDetails copies out one type's list.
 */
package places2;

import com.nokia.places.ContactDetail;
import com.nokia.places.Contacts;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class ContactsImpl implements Contacts {
	private final Hashtable detailsByType = new Hashtable();

	public final void addDetail(String type, ContactDetail detail) {
		Vector details = null;

		// Looks for an existing key equal to type and uses type itself when none matches; either
		// way the same Vector is fetched, so the scan only decides which equal String serves as
		// the key.
		String key = null;
		Enumeration e = this.detailsByType.keys();
		while (e.hasMoreElements()) {
			key = (String)e.nextElement();
			if (key.equals(type)) {
				break;
			}
			key = null;
		}

		if (key == null) {
			key = type;
		}

		// A null type reaches this get and throws NullPointerException.
		details = (Vector)this.detailsByType.get(key);
		if (details == null) {
			details = new Vector();
		}
		details.addElement(detail);
		this.detailsByType.put(key, details);
	}
	
	public final ContactDetail[] getDetails(String type) {
		Vector details = (Vector)this.detailsByType.get(type);
		if (details != null) {
			if (details.size() > 0) {
				ContactDetail[] s = new ContactDetail[details.size()];
				details.copyInto(s);
				return s;
			}
		}

		// An unknown type yields an empty array, never null.
		return new ContactDetail[0];
	}
	
	public final String[] getContactTypes() {
		Vector v = new Vector();
		Enumeration e = this.detailsByType.keys();
		while (e.hasMoreElements()) {
			v.addElement(e.nextElement());
		}
		String[] s = new String[v.size()];
		v.copyInto(s);

		return s;
	}
}
