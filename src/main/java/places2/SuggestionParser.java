/*
 * Reads suggestion strings from a pull parser into an array, in the order they appear.
 */
package places2;

import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.PullParser;

import java.io.IOException;
import java.util.Vector;

public final class SuggestionParser {
	public static String[] parseSuggestions(PullParser p) throws IOException, ServiceError {
		String name;
		Vector v = new Vector();

		
		// The stream must open with event code 62, which assertNext checks.
		p.assertNext(62);

		// Reads until event code 45. Inside a "suggestions" element, each value up to event code
		// 60 is collected; an empty result gives a zero-length array.
		while (p.next() != 45) {
			name = p.getName();
			if ("suggestions".equals(name)) {
				while (p.next() != 60) {
					v.addElement(p.getValue());
				}
			}
		}

		String[] s = new String[v.size()];
		v.copyInto(s);

		return s;
	}
}
