/*
 * Converts pull-parser events for paged review, editorial and image listings, and for search
 * results, into page objects. Each public entry point loops over top-level events until the
 * document ends, storing paging fields directly and handing an items element to a per-kind helper
 * that builds one object per child element, with shared helpers for suppliers, users, positions
 * and dates. The helpers read the shared parser up to the close of the element they were given,
 * except parseSearchContext, which returns as soon as it has a location. The text format inherited
 * from BaseParser goes into each rich text value.
 */
package places2;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.PullParser;
import com.nokia.places.Supplier;
import com.nokia.places.User;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import np.EditorialPageImpl;
import np.ImageImpl;
import np.ImagePageImpl;
import np.ReviewImpl;
import np.ReviewPageImpl;

public final class SearchResultParser extends BaseParser {

	public SearchResultParser(String textFormat) {
		super(textFormat);
	}

	// Parser events: 45 ends the document, 60 ends an element, 62 starts one.
	public final ReviewPageImpl parseReviewPage(PullParser parser) throws IOException, ServiceError {

		
		// Paging fields are stored as they appear, boxed as Integer. The items element is parsed
		// into reviews, and if several appear only the last list is kept; with no items the page
		// gets an empty array.
		Vector reviews = new Vector();
		ReviewPageImpl page = new ReviewPageImpl();
		while (parser.next() != 45) {
			String name = parser.getName();
			if ("available".equals(name)) {
				page.setTotalAvailableItemCount(new Integer(parser.getIntValue()));
			}
			else if ("items".equals(name)) {
				reviews = this.parseReviews(parser);
			}
			else if ("next".equals(name)) {
				page.setNextPageUrl(parser.getValue());
			}
			else if ("offset".equals(name)) {
				page.setOffsetCount(new Integer(parser.getIntValue()));
			}

		}
		ReviewImpl[] arr = new ReviewImpl[reviews.size()];
		reviews.copyInto(arr);
		page.setItems(arr);
		return page;
	}

	public final EditorialPageImpl parseEditorialPage(PullParser parser)
	throws IOException, ServiceError {

		// Same scheme as the review page: available, next and offset set the paging data, and the
		// last items element supplies the array of EditorialItem.
		Vector editorials = new Vector();
		EditorialPageImpl page = new EditorialPageImpl();
		while (parser.next() != 45) {
			String name = parser.getName();
			if ("available".equals(name)) {
				page.setTotalAvailableItemCount(new Integer(parser.getIntValue()));
			}
			else if ("items".equals(name)) {
				editorials = this.parseEditorials(parser);
			}
			else if ("next".equals(name)) {
				page.setNextPageUrl(parser.getValue());
			}
			else if ("offset".equals(name)) {
				page.setOffsetCount(new Integer(parser.getIntValue()));
			}

		}
		
		EditorialItem[] items = new EditorialItem[editorials.size()];
		editorials.copyInto(items);
		page.setItems(items);
		return page;
	}

	public final ImagePageImpl parseImagePage(PullParser parser)
	throws IOException, ServiceError {

		// Unlike the other pages, no offset is read here, so an offset element is not stored.
		Vector images = new Vector();
		ImagePageImpl page = new ImagePageImpl();
		while (parser.next() != 45) {
			String name = parser.getName();
			if ("items".equals(name)) {
				images = this.parseImages(parser);
			}
			else if ("available".equals(name)) {
				page.setTotalAvailableItemCount(new Integer(parser.getIntValue()));
			}
			else if ("next".equals(name)) {
				page.setNextPageUrl(parser.getValue());
			}
		}
		ImageImpl[] arr = new ImageImpl[images.size()];
		images.copyInto(arr);
		page.setItems(arr);
		return page;
	}

	/**
	 * Each child element of items becomes one ImageImpl, added whatever fields were found. Unknown
	 * children are skipped whole unless the current event is text.
	 */
	private Vector parseImages(PullParser parser) throws IOException, ServiceError {

		Vector list = new Vector();
		while (parser.next() != 60) {
			if (parser.current() == 62) {
				ImageImpl info = new ImageImpl();
				while (parser.next() != 60) {
					String name = parser.getName();
					if ("src".equals(name)) {
						info.setUrl(parser.getValue());
					}
					else if ("supplier".equals(name)) {
						info.setSupplier(parseSupplier(parser));
					}
					else if ("attribution".equals(name)) {
						info.setAttributionText(new RichTextImpl(textFormat, parser.getValue()));
					}
					else if ("dimensions".equals(name)) {
						// The dimensions element is stored as a flat name-to-value table of its
						// children.
						info.setScaledImages(parseAttributes(parser));
					}
					else if ("id".equals(name)) {
						info.setId(parser.getValue());
					}
					else if ("via".equals(name)) {
						ExternalLinkImpl via = new ExternalLinkImpl();
						// Only href and type are taken from the via element, filling an external
						// link attached to the image.
						while (parser.next() != 60) {
							String viaAttr = parser.getName();
							if ("href".equals(viaAttr)) {
								via.setUri(parser.getValue());
							}
							else if ("type".equals(viaAttr)) {
								via.setMimeType(parser.getValue());
							}
						}
						info.setViaLink(via);
					}
					else if (parser.current() != 58) {
						parser.skipCurrentElem();
					}
				}
				list.addElement(info);
			}
		}
		return list;
	}

	/**
	 * Editorial items follow the image scheme: description and attribution become rich text in
	 * this parser's format, language is kept as an ISO code, and via becomes an external link.
	 */
	private Vector parseEditorials(PullParser parser) throws IOException, ServiceError {

		Vector list = new Vector();
		while (parser.next() != 60) {
			if (parser.current() == 62) {
				EditorialItem item = new EditorialItem();
				while (parser.next() != 60) {
					String name = parser.getName();
					if ("description".equals(name)) {
						item.setDescription(new RichTextImpl(textFormat, parser.getValue()));
					}
					else if ("language".equals(name)) {
						item.setIsoLanguageCode(parser.getValue());
					}
					else if ("supplier".equals(name)) {
						item.setSupplier(parseSupplier(parser));
					}
					else if ("attribution".equals(name)) {
						item.setAttributionText(new RichTextImpl(textFormat, parser.getValue()));
					}
					else if ("via".equals(name)) {
						ExternalLinkImpl via = new ExternalLinkImpl();
						while (parser.next() != 60) {
							String viaAttr = parser.getName();
							if ("href".equals(viaAttr)) {
								via.setUri(parser.getValue());
							}
							else if ("type".equals(viaAttr)) {
								via.setMimeType(parser.getValue());
							}
							else if (parser.current() != 58) {
								parser.skipCurrentElem();
							}
						}
						item.setViaLink(via);
					}
					else if (parser.current() != 58) {
						parser.skipCurrentElem();
					}
				}
				list.addElement(item);
			}
		}
		return list;
	}
	
	/**
	 * Each child of items becomes a ReviewImpl, with its date, user and supplier handed to their
	 * own readers and its rating read as a double.
	 */
	private Vector parseReviews(PullParser parser) throws IOException, ServiceError {

		Vector list = new Vector();
		while (parser.next() != 60) {
			if (parser.current() == 62) {
				ReviewImpl item = new ReviewImpl();
				while (parser.next() != 60) {
					String name = parser.getName();
					if ("date".equals(name)) {
						// A date that is empty, shorter than twenty characters or has a
						// non-numeric field leaves the review with a null date instead of failing
						// the whole page.
						try {
							item.setDate(parseDate(parser.getValue()));
						}
						catch (DateFormatException e) {
							item.setDate(null);
						}
						catch (IllegalArgumentException e) {
							item.setDate(null);
						}
					}
					else if ("title".equals(name)) {
						item.setTitle(parser.getValue());
					}
					else if ("rating".equals(name)) {
						item.setRating(parser.getDoubleValue());
					}
					else if ("description".equals(name)) {
						item.setDescription(new RichTextImpl(textFormat, parser.getValue()));
					}
					else if ("user".equals(name)) {
						item.setUser(parseUser(parser));
					}
					else if ("language".equals(name)) {
						item.setIsoLanguageCode(parser.getValue());
					}
					else if ("supplier".equals(name)) {
						item.setSupplier(parseSupplier(parser));
					}
					else if ("attribution".equals(name)) {
						item.setAttributionText(new RichTextImpl(textFormat, parser.getValue()));
					}
					else if ("via".equals(name)) {
						ExternalLinkImpl via = new ExternalLinkImpl();
						while (parser.next() != 60) {
							String viaAttr = parser.getName();
							if ("href".equals(viaAttr)) {
								via.setUri(parser.getValue());
							}
							else if ("type".equals(viaAttr)) {
								via.setMimeType(parser.getValue());
							}
						}
						item.setViaLink(via);
					}
					else if (parser.current() != 58) {
						parser.skipCurrentElem();
					}
				}
				list.addElement(item);
			}
		}
		return list;
	}
	
	////////////////////////////////////////////////////

	private static Supplier parseSupplier(PullParser parser) throws IOException {

		// Supplier fields are looked up by name in a flat property table of the element's
		// children.
		SupplierImpl supplier = new SupplierImpl();
		Hashtable props = parseAttributes(parser);
		supplier.setId((String) props.get("id"));
		supplier.setName((String) props.get("name"));
		supplier.setTitle((String) props.get("title"));
		props.get("href");
		SupplierImpl.setHref();
		supplier.setIconUri((String) props.get("icon"));
		return supplier;
	}

	private static User parseUser(PullParser parser) throws IOException, ServiceError {

		// Name, href and type are read from the user's children; href and type fill a link that
		// becomes the profile link only when its URI is non-empty, and unknown element starts are
		// skipped whole.
		UserImpl user = new UserImpl();
		ExternalLinkImpl link = new ExternalLinkImpl();
		while (parser.next() != 60) {
			String name = parser.getName();
			if ("name".equals(name)) {
				user.setName(parser.getValue());
			} else if ("href".equals(name)) {
				link.setUri(parser.getValue());
			} else if ("type".equals(name)) {
				link.setMimeType(parser.getValue());
			} else if (parser.current() != 58) {
				parser.skipCurrentElem();
			}
		}
		if (!"".equals(link.getUri()) && null != link.getUri()) {
			user.setProfileLink(link);
		}
		return user;
	}

	private static Hashtable parseAttributes(PullParser parser) throws IOException {

		// Builds a name-to-value table from the element's text children until it closes; nested
		// elements are skipped and a repeated name keeps its last value.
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
	
	//  Parses the given date in format "YYYY-MM-DDTHH:MM:SSZ".
	private static Date parseDate(String dateString)
												throws IllegalArgumentException, DateFormatException {
		// Starting from Date(0) leaves the millisecond field at 0. The fields are read in GMT, as
		// the trailing Z says, and nothing from index 19 onward is read.
		Date date = new Date(0);
		// Fields are cut at fixed positions: year from characters 0 to 3, month 5 to 6, day 8 to
		// 9, hour 11 to 12, minute 14 to 15 and second 17 to 18. The separator characters between
		// them are not checked.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.setTime(date);
		if (dateString != null && !dateString.equals("")) {
			int len = dateString.length();
			// Twenty characters is the full length of the pattern with its trailing Z; checking it
			// first means every substring below stays in range.
			if (len < 20) {
				throw new IllegalArgumentException(
					"Invalid String to Parse as Date - dateString invalid string length (" + len
					+ ")");
			}
			String yearText = dateString.substring(0, 4);
			String monthText = dateString.substring(5, 7);
			String dayText = dateString.substring(8, 10);
			String hrsText = dateString.substring(11, 13);
			String minText = dateString.substring(14, 16);
			String secText = dateString.substring(17, 19);
			int year = 0, month = 0, day = 0, hrs = 0, min = 0, sec = 0;
			try {
				year = Integer.parseInt(yearText);
			}
			catch (Exception e) {
				throw new DateFormatException("Could not parse '" + yearText + "' as a valid year");
			}
			try {
				day = Integer.parseInt(dayText);
			}
			catch (Exception e) {
				throw new DateFormatException("Could not parse '" + dayText + "' as a valid day");
			}
			try {
				// Calendar months start at 0, so a month text of 03 becomes 2.
				month = Integer.parseInt(monthText) - 1;
			}
			catch (Exception e) {
				throw new DateFormatException("Could not parse '" + monthText + "' as a valid month");
			}
			try {
				hrs = Integer.parseInt(hrsText);
			}
			catch (Exception e) {
				throw new DateFormatException("Could not parse '" + hrsText + "' as a valid hour");
			}
			try {
				min = Integer.parseInt(minText);
			}
			catch (Exception e) {
				throw new DateFormatException("Could not parse '" + minText + "' as a valid minute");
			}
			try {
				sec = Integer.parseInt(secText);
			}
			catch (Exception e) {
				throw new DateFormatException("Could not parse '" + secText + "' as a valid seconds");
			}
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, day);
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.HOUR_OF_DAY, hrs);
			cal.set(Calendar.MINUTE, min);
			cal.set(Calendar.SECOND, sec);
			// The result is the instant of those GMT fields, with milliseconds left at 0.
			return cal.getTime();
		}
		else {
			throw new IllegalArgumentException(
				"Invalid String to Parse as Date - dateString was null or empty");
		}
	}

	/**
	 * Only "results" and "search" are acted on at the top level. Any other top-level event is
	 * passed over by the next parser.next().
	 */
	public final ResultPageImpl parseResults(PullParser parser) throws IOException, ServiceError {
		// Links are built per items element, and a later items element replaces the page's items.
		String name;
		ResultPageImpl page = new ResultPageImpl();

			// 62, 45, 60 and 58 are the parser's event codes for element open, document end, element close and text
			parser.assertNext(62);

			while (parser.next() != 45) {
				name = parser.getName();
				if ("results".equals(name)) {
					PlaceLinkImpl link = null;
					// Inside results, next, items and offset are read; other element starts are
					// skipped whole.
					while (parser.next() != 60) {
						name = parser.getName();
						if ("next".equals(name)) {
							page.setNextPageUrl(parser.getValue());
						}
						else if ("items".equals(name)) {
							link = null;
							Vector links = new Vector();
							// Each child of items is one place link, and its own children are read
							// until it closes.
							while (parser.next() != 60) {
								link = new PlaceLinkImpl();
								while (parser.next() != 60) {
									name = parser.getName();
									if ("position".equals(name)) {
										link.setPosition(parsePosition(parser));
									}
									else if ("distance".equals(name)) {
										link.setDistance(new Integer(parser.getIntValue()));
									}
									else if ("title".equals(name)) {
										link.setTitle(parser.getValue());
									}
									else if ("averageRating".equals(name)) {
										link.setAverageRating(new Double(parser.getDoubleValue()));
									}
									else if ("category".equals(name)) {
										link.setCategory((new CategoryParser()).parseCategory(parser));
									}
									else if ("icon".equals(name)) {
										link.setIconUri(parser.getValue());
									}
									else if ("vicinity".equals(name)) {
										link.setVicinity(new RichTextImpl(textFormat, parser.getValue()));
									}
									else if ("having".equals(name)) {
										Vector having = new Vector();
										// The having values are collected in order, and the link's
										// having array is set only when at least one was found.
										while (parser.next() != 60) {
											having.addElement(parser.getValue());
										}
										
										if (having.size()>0) {
											String[] havingArray = new String[having.size()];
											having.copyInto(havingArray);
											link.setHaving(havingArray);
										}
									}
									else if ("href".equals(name)) {
										parser.getValue();
										ApiLinkBase.noOp();
									}
									else if ("id".equals(name)) {
										link.setId(parser.getValue());
									}
									else {
										if (parser.current() != 58) {
											parser.skipCurrentElem();
										}
									}
								}
					
								// A link that hasPositionAndTitle reports as lacking either is
								// dropped, so the page can hold fewer items than the response
								// listed.
								if (link.hasPositionAndTitle()) {
									links.addElement(link);
								}
							}
							
							PlaceLinkImpl[] items = new PlaceLinkImpl[links.size()];
							links.copyInto(items);
							page.setItems(items);
						}
						else if ("offset".equals(name)) {
							page.setOffsetCount(new Integer(parser.getIntValue()));
						}
						else {
							if (parser.current() != 58) {
								parser.skipCurrentElem();
							}
						}
					}
				}
				else if ("search".equals(name)) {
					page.setSearchContext(parseSearchContext(parser));
				}
			}

		return page;
	}

	
	/**
	 * Reads up to three numbers and builds a coordinate from the first two. Unlike
	 * LocationParser's version, a non-numeric value makes Double.parseDouble throw
	 * NumberFormatException instead of becoming 0.0.
	 */
	private static GeoCoordinate parsePosition(PullParser parser) throws IOException {
		double[] lla = new double[3];

		int index = 0;
		boolean go = true;
		// next() is evaluated before the flag, so after the third value one more event is
		// consumed; for a three-value position that is the closing event.
		while (parser.next() != 60 && go) {
			lla[index] = Double.parseDouble(parser.getValue());

			index++;
			
			if (index>2) {
				go = false;
			}
		}

		return new GeoCoordinate(lla[0], lla[1], 0f);
	}

	
	/**
	 * Looks for a location inside a context element, matching names without regard to case; it
	 * returns null when no location is found.
	 */
	private static SearchContextImpl parseSearchContext(PullParser parser) throws IOException, ServiceError {
		SearchContextImpl context = null;
		String name;
		while (parser.next() != 60) {
			name = parser.getName();
			if ("context".equalsIgnoreCase(name)) {
				while (parser.next() != 60) {
					name = parser.getName();
					if ("location".equalsIgnoreCase(name)) {
						LocationImpl location = LocationParser.parseLocation(parser);
						context = new SearchContextImpl();
						context.setLocation(location);
						
						// Returning here leaves the rest of the context and search elements
						// unread; the top-level loop in parseResults then passes over those
						// events, acting only on a later results or search name.
						return context;
					} else if (parser.current() == 62) {
						parser.skipCurrentElem();
					}
				}
			}
		}

		return context;
	}
}
