/*
 * Reads one place document from a pull parser into a PlaceImpl. parsePlace walks the top-level
 * events until the document ends, and either reads a known element's value directly or hands the
 * element to a helper that reads it up to its closing event, so the shared parser is left where
 * the main loop can go on. The text format from BaseParser is attached to each rich text value
 * built here.
 */
package places2;

import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.PullParser;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class PlaceParser extends BaseParser {

	public PlaceParser(String format) {
		super(format);
	}
	
	// Parser events: 45 ends the document, 60 ends an element, 62 starts one.
	public final PlaceImpl parsePlace(PullParser parser)
	throws IOException, ServiceError {

		PlaceImpl place = new PlaceImpl();
		// The first event has to be an element start, which assertNext checks before any field is
		// read.
		parser.assertNext(62);
		while (parser.next() != 45) {
			String name = parser.getName();
			if ("name".equals(name)) {
				place.setName(parser.getValue());				
			} else if ("placeId".equals(name)) {
				place.setId(parser.getValue());
			} else if ("view".equals(name)) {
				ExternalLinkImpl view = new ExternalLinkImpl();
				view.setUri(parser.getValue());
				place.setView(view);
			} else if ("location".equals(name)) {
				// parseLocation reads until the location element ends.
				place.setLocation(LocationParser.parseLocation(parser));
			} else if ("alternativeNames".equals(name)) {
				place.setAlternativeNames(parseAlternativeNames(parser));
			} else if ("icon".equals(name)) {
				place.setIconUri(parser.getValue());
			} else if ("attribution".equals(name)) {
				place.setAttributionText(new RichTextImpl(textFormat, parser.getValue()));
			} else if ("supplier".equals(name)) {
				// the parsed supplier is not kept on the place
				parseSupplier(parser);
				PlaceImpl.setSupplier();
			} else if ("categories".equals(name)) {
				place.setCategories(parseCategories(parser));
			} else if ("contacts".equals(name)) {
				parseContacts(parser, place);
			} else if ("ratings".equals(name)) {
				parseRatings(parser, place);
			} else if ("extended".equals(name)) {
				parseExtended(parser, place);
			} else if ("media".equals(name)) {
				parseMedia(parser, place);
			} else if ("errors".equals(name)) {
				// errors are not parsed
			} else if (parser.current() == 62) {
				// Unknown elements are skipped whole only when the current event is an element
				// start; any other event simply falls through to the next pass of the loop.
				parser.skipCurrentElem();
			}
		}
		return place;
	}

	/**
	 * Each child element is read as a flat property table; entries without a name property are
	 * dropped, and the language passed on is null when that property is absent, since
	 * Hashtable.get returns null for a missing key.
	 */
	private static AlternativeNamesImpl parseAlternativeNames(PullParser parser)
	throws IOException {

		AlternativeNamesImpl names = new AlternativeNamesImpl();
		while (parser.next() != 60) {
			if (parser.current() == 62) {
				Hashtable props = parseProperties(parser);
				if (props.containsKey("name")) {
					names.addName((String) props.get("language"), (String) props.get("name"));
				}
			}
		}
		return names;
	}

	/**
	 * The supplier's fields come from one flat property table of the element's children; a
	 * property that is missing gives null.
	 */
	private static SupplierImpl parseSupplier(PullParser parser)
	throws IOException {

		SupplierImpl supplier = new SupplierImpl();
		Hashtable props = parseProperties(parser);
		supplier.setId((String) props.get("id"));
		supplier.setName((String) props.get("name"));
		supplier.setTitle((String) props.get("title"));
		props.get("href");
		SupplierImpl.setHref();
		supplier.setIconUri((String) props.get("icon"));
		return supplier;
	}

	/**
	 * Every child element yields a category, even one with none of the four properties, so these
	 * are not filtered the way CategoryListParser drops entries lacking an id or title.
	 */
	private static Vector parseCategories(PullParser parser)
	throws IOException, ServiceError {

		Vector categories = new Vector();
		while (parser.next() != 60) {
			if (parser.current() == 62) {
				Hashtable props = CategoryParser.parseProperties(parser);
				CategoryImpl category = new CategoryImpl();
				if (props.containsKey("id")) {
					category.setId((String) props.get("id"));
				}
				if (props.containsKey("title")) {
					category.setTitle((String) props.get("title"));
				}
				if (props.containsKey("href")) {
					category.setLabel((String) props.get("href"));
				}
				if (props.containsKey("icon")) {
					category.setIconUri((String) props.get("icon"));
				}
				categories.addElement(category);
			}
		}
		return categories;
	}

	/**
	 * Only images, reviews and editorials are acted on. For each, the inner loop scans for an
	 * available child, stores its integer value as the matching count and breaks out;
	 * skipCurrentElem is then called whether or not that child was found. Other names are passed
	 * over by the outer loop.
	 */
	private static void parseMedia(PullParser parser, PlaceImpl place)
								throws IOException, ServiceError {
		String name;
		while (parser.next() != 60) {
			name = parser.getName();
			if ("images".equals(name)) {
				while (parser.next() != 60) {
					name = parser.getName();
					if (name.equals("available")) {
						place.setImageCount(parser.getIntValue());
						// Exit loop
						break;
					}
					
				}
				parser.skipCurrentElem();
			} else
			if ("reviews".equals(name)) {
				while (parser.next() != 60) {
					name = parser.getName();
					if (name.equals("available")) {
						place.setReviewCount(parser.getIntValue());
						// Exit loop
						break;
					}					
				}
				parser.skipCurrentElem();
			} else
			if ("editorials".equals(name)) {
				while (parser.next() != 60) {
					name = parser.getName();
					if (name.equals("available")) {
						place.setEditorialCount(parser.getIntValue());
						// Exit loop
						break;
					}					
				}
				parser.skipCurrentElem();
			}
		}

	}

	/**
	 * Only the nine names below are stored, each as an ExtendedAttributeImpl holding a text and a
	 * label; other children inside them are skipped. Keys are the element names, so a repeated
	 * attribute replaces the earlier entry, and the table is handed to the place even when it is
	 * empty.
	 */
	private void parseExtended(PullParser parser, PlaceImpl place)
								throws IOException, ServiceError {
		Hashtable props = new Hashtable();
		while (parser.next() != 60) {
			String name = parser.getName();
			if ("payment".equals(name) || "openingHours".equals(name) ||
				"annualClosings".equals(name) || 
				"nearestLandmark".equals(name) || "languageSpoken".equals(name) ||
				"availableParking".equals(name) || "smoking".equals(name) ||
				"disabledAccess".equals(name) || "price".equals(name)) {
				ExtendedAttributeImpl data = new ExtendedAttributeImpl();
				while (parser.next() != 60) {
					String subName = parser.getName();
					if ("text".equals(subName)) {
						// The text becomes rich text in this parser's format, unlike the plain
						// label.
						data.setText(new RichTextImpl(textFormat, parser.getValue()));
					} else if ("label".equals(subName)) {
						data.setLabel(parser.getValue());
					} else if (parser.current() == 62) {
						parser.skipCurrentElem();
					}
				}
				props.put(name, data);
			} else if (parser.current() == 62) {
				parser.skipCurrentElem();
			}
		}
		place.setExtendedAttributes(props);
	}

	/**
	 * Average and count are read as typed values; the ratings object is set on the place even if
	 * neither child appears.
	 */
	private static void parseRatings(PullParser parser, PlaceImpl place)
								throws IOException, ServiceError {

		RatingsImpl rating = new RatingsImpl();
		while (parser.next() != 60) {
			String name = parser.getName();
			if ("average".equals(name)) {
				rating.setAverage(parser.getDoubleValue());
			} else if ("count".equals(name)) {
				rating.setCount(parser.getIntValue());
			}
		}
		place.setRatings(rating);
	}

	/**
	 * Details are grouped under the element name of their contact type, in the order met; inside
	 * an entry, any child other than label or value is ignored.
	 */
	private static void parseContacts(PullParser parser, PlaceImpl place)
								throws IOException, ServiceError {
		ContactsImpl contacts = new ContactsImpl();
		while(parser.next() != 60){
			String contactType = parser.getName();
			
			// There are three levels here: the contact type, each entry within it, and then that
			// entry's label and value. Each entry is one detail, added in order.
			while(parser.next() != 60) {
				ContactDetailImpl detail = new ContactDetailImpl();
				while(parser.next() != 60){
					
					String name = parser.getName();
					if ("label".equals(name)) {
						detail.setLabel(parser.getValue());
					} else if ("value".equals(name)) {
						detail.setValue(parser.getValue());
					}
				}
				// A detail is added even when neither label nor value was present.
				contacts.addDetail(contactType, detail);
			}
		}	
		place.setContacts(contacts);
	}
	
	/**
	 * Builds a name-to-value table from the text children of the current element until it closes;
	 * nested elements are skipped whole, and a repeated name keeps its last value because
	 * Hashtable.put overwrites.
	 */
	static Hashtable parseProperties(PullParser parser)
	throws IOException {

		Hashtable props = new Hashtable();
		while (parser.next() != 60) {
			if (parser.current() == 62) {
				parser.skipCurrentElem();
			} else {
				props.put(parser.getName(), parser.getValue());
			}
		}
		return props;
	}
}
