/*
 * Turns the pull-parser events of a category listing into an array of CategoryImpl objects.
 * parseItems scans the whole document for an items element and hands it to parseCategoryList,
 * which builds one category per child element and uses parseWithin for its within list. All three
 * methods advance the same parser, so each one returns with the stream at the end of what it read.
 */
package places2;

import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.PullParser;

import java.io.IOException;
import java.util.Vector;

public final class CategoryListParser {
	
	// Parser events: 45 ends the document, 60 ends an element, 62 starts one.
	public static CategoryImpl[] parseItems(PullParser parser)
	throws IOException, ServiceError {
		
		Vector list = new Vector();
		while (parser.next() != 45) {
			if ("items".equals(parser.getName())) {
				// Each items element replaces the list, so only the last one found is returned;
				// with none the result is an empty array.
				list = parseCategoryList(parser);
			}
		}
		CategoryImpl[] arr = new CategoryImpl[list.size()];
		list.copyInto(arr);
		return arr;
	}

	private static Vector parseCategoryList(PullParser parser)
	throws IOException, ServiceError {

		Vector list = new Vector();
		CategoryImpl category = null;
		while (parser.next() != 60) {
			if (parser.current() == 62) {
				category = new CategoryImpl();
				while (parser.next() != 60) {
					String name = parser.getName();
					if ("id".equals(name)) {
						category.setId(parser.getValue());
					} else if ("title".equals(name)) {
						category.setTitle(parser.getValue());
					} else if ("icon".equals(name)) {
						category.setIconUri(parser.getValue());
					} else if ("href".equals(name)) {
						category.setLabel(parser.getValue());
					} else if ("within".equals(name)) {
						// The within element becomes an array of its child values, in document
						// order.
						category.setWithinCategory(parseWithin(parser));
					} else if (parser.current() != 58) {
						parser.skipCurrentElem();
					}
				}
			}
			// Only categories with a non-empty id and a non-empty title are kept; the empty-string
			// test comes first and is harmless on null because "".equals(null) is false.
			if (!"".equals(category.getId()) && null != category.getId() && 
			!"".equals(category.getTitle()) && null != category.getTitle()) {
				list.addElement(category);
			}
		}
		return list;
	}
	
	private static String[] parseWithin(PullParser parser)
	throws IOException {
		
		Vector list = new Vector();
		while (parser.next() != 60) {
			list.addElement(parser.getValue());
		}
		String[] arr = new String[list.size()];
		list.copyInto(arr);
		return arr;
	}
}
