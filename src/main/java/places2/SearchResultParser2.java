package places2;

import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.PullParser;

import java.io.IOException;
import java.util.Vector;

/**
 * Parses one search response into a ResultPageImpl. The textFormat given here is passed to every
 * vicinity RichText it builds.
 */
public final class SearchResultParser2 extends BaseParser {
	public SearchResultParser2(String textFormat) {
		super(textFormat);
	}

	/**
	 * Only "results" and "search" are acted on at the top level. Any other top-level event is
	 * passed over by the next p.next().
	 */
	public final ResultPageImpl parseResults(PullParser p) throws IOException, ServiceError {
		String name;
		ResultPageImpl pp = new ResultPageImpl();

			// 62, 45, 60 and 58 are the parser's event codes for element open, document end, element close and text
			p.assertNext(62);

			while (p.next() != 45) {
				name = p.getName();
				if ("results".equals(name)) {
					PlaceLinkImpl pi = null;
					while (p.next() != 60) {
						name = p.getName();
						if ("next".equals(name)) {
							pp.setNextPageUrl(p.getValue());
						}
						else if ("items".equals(name)) {
							pi = null;
							Vector v = new Vector();
							// Each event up to the close of "items" starts a new PlaceLinkImpl.
							// Only places that have both a position and a title are kept.
							while (p.next() != 60) {
								pi = new PlaceLinkImpl();
								while (p.next() != 60) {
									name = p.getName();
									if ("position".equals(name)) {
										pi.setPosition(parsePosition(p));
									}
									else if ("distance".equals(name)) {
										pi.setDistance(new Integer(p.getIntValue()));
									}
									else if ("title".equals(name)) {
										pi.setTitle(p.getValue());
									}
									else if ("averageRating".equals(name)) {
										pi.setAverageRating(new Double(p.getDoubleValue()));
									}
									else if ("category".equals(name)) {
										pi.setCategory((new CategoryParser()).parseCategory(p));
									}
									else if ("icon".equals(name)) {
										pi.setIconUri(p.getValue());
									}
									else if ("vicinity".equals(name)) {
										pi.setVicinity(new RichTextImpl(textFormat, p.getValue()));
									}
									else if ("having".equals(name)) {
										Vector vA = new Vector();
										while (p.next() != 60) {
											vA.addElement(p.getValue());
										}
										
										// An empty "having" list leaves having unset rather than
										// storing an empty array.
										if (vA.size()>0) {
											String[] ss = new String[vA.size()];
											vA.copyInto(ss);
											pi.setHaving(ss);
										}
									}
									else if ("href".equals(name)) {
										// The href value is read and then discarded.
										p.getValue();
										ApiLinkBase.noOp();
									}
									else if ("id".equals(name)) {
										pi.setId(p.getValue());
									}
									else {
										// Text events have no element to skip. Any other unknown
										// element is skipped whole, so its children are not read
										// as place fields.
										if (p.current() != 58) {
											p.skipCurrentElem();
										}
									}
								}
					
								if (pi.hasPositionAndTitle()) {
									v.addElement(pi);
								}
							}
							
							// Once "items" is seen, the page holds an array, which may be empty
							// but is never null.
							PlaceLinkImpl[] piA = new PlaceLinkImpl[v.size()];
							v.copyInto(piA);
							pp.setItems(piA);
						}
						else if ("offset".equals(name)) {
							pp.setOffsetCount(new Integer(p.getIntValue()));
						}
						else {
							if (p.current() != 58) {
								p.skipCurrentElem();
							}
						}
					}
				}
				else if ("search".equals(name)) {
					pp.setSearchContext(parseSearchContext(p));
				}
			}

		return pp;
	}

	
	/**
	 * Stores at most three values, so lla never overflows. Only latitude and longitude are used,
	 * and altitude is passed as 0. Missing values stay 0.0.
	 */
	private static GeoCoordinate parsePosition(PullParser p) throws IOException {
		double[] lla = new double[3];

		int index = 0;
		boolean go = true;
		while (p.next() != 60 && go) {
			lla[index] = Double.parseDouble(p.getValue());

			index++;
			
			if (index>2) {
				go = false;
			}
		}

		return new GeoCoordinate(lla[0], lla[1], 0f);
	}

	
	/**
	 * Returns a context holding the first "location" found inside "context", or null if there is
	 * none. It returns at once, leaving the rest of the element unread.
	 */
	private static SearchContextImpl parseSearchContext(PullParser p) throws IOException, ServiceError {
		SearchContextImpl sci = null;
		String name;
		while (p.next() != 60) {
			name = p.getName();
			if ("context".equalsIgnoreCase(name)) {
				while (p.next() != 60) {
					name = p.getName();
					if ("location".equalsIgnoreCase(name)) {
						LocationImpl li = (new LocationParser()).parseLocation(p);
						sci = new SearchContextImpl();
						sci.setLocation(li);
						
						return sci;
					} else if (p.current() == 62) {
						p.skipCurrentElem();
					}
				}
			}
		}

		return sci;
	}
	}
