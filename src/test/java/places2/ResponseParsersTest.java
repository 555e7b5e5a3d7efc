package places2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nokia.maps.common.GeoBoundingBox;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.core.JSONPullParser;
import com.nokia.maps.core.PullParser;
import com.nokia.places.Category;
import com.nokia.places.Location;
import com.nokia.places.PlaceLink;
import com.nokia.places.media.ReviewPage;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * The rules of the response parsers, on small documents read through JSONPullParser.
 */
public class ResponseParsersTest {

    /** JSON written with ' for ". */
    private static PullParser json(String text) throws Exception {
        return new JSONPullParser(new ByteArrayInputStream(text.replace('\'', '"').getBytes("UTF-8")));
    }

    @Test
    public void resultPageKeepsLinksWithPositionAndTitleAndSkipsUnknownElements() throws Exception {
        ResultPageImpl page = new SearchResultParser("PLAIN").parseResults(json(
            "{'results':{'next':'http://s/next','items':["
            + "{'position':[52.5,13.4],'distance':120,'title':'A','category':{'id':'museum','title':'Museum'},"
            + "'having':[],'extra':{'title':'Wrong','deep':{'id':'x'}},'href':'http://s/a','id':'a'},"
            + "{'title':'No position','id':'b'},{'position':[52.6,13.5],'id':'c'}],'offset':4},"
            + "'search':{'context':{'type':{'id':'urn:city'},'location':{'position':[52.5,13.4],'address':{'city':'Berlin'}}}}}"));
        assertEquals(1, page.getNumberOfItems());
        PlaceLink link = page.getItem(0);
        assertEquals("a", link.getId());
        assertEquals("A", link.getTitle());
        assertEquals(new Integer(120), link.getDistance());
        assertEquals("museum", link.getCategory().getId());
        assertNull(link.getHaving());
        assertEquals(new Integer(4), page.getOffsetCount());
        assertEquals("Berlin", page.getSearchContext().getLocation().getAddress().getCity());
    }

    @Test
    public void placeReadsMediaCountsPastTheirItemsAndSkipsUnknownElements() throws Exception {
        PlaceImpl place = new PlaceParser("HTML").parsePlace(json(
            "{'name':'Cafe','other':{'name':'Wrong','placeId':'x'},'placeId':'p1',"
            + "'extended':{'wifi':{'label':'Wifi','text':'Free'},'openingHours':{'label':'Hours','structured':[{'start':'T09'}],"
            + "'text':'9-5'},'price':{'text':'$$'}},'ratings':{'average':4.5,'count':10},"
            + "'media':{'images':{'available':3,'items':[{'src':'u'}]},'reviews':{'available':0,'items':[]},"
            + "'editorials':{'available':2,'next':'n'}}}"));
        assertEquals("Cafe", place.getName());
        assertEquals("p1", place.getId());
        assertTrue(place.hasImages());
        assertFalse(place.hasReviews());
        assertTrue(place.hasEditorials());
        assertEquals("9-5", place.getExtendedAttributeValue("openingHours").getText().getText());
        assertEquals("$$", place.getExtendedAttributeValue("price").getText().getText());
        PlaceImpl sameInOtherCase = new PlaceParser("HTML").parsePlace(json("{'placeId':'P1'}"));
        assertEquals(place, sameInOtherCase);
        assertEquals(place.hashCode(), sameInOtherCase.hashCode());
        assertEquals(10, place.getRatings().getCount());
    }

    @Test
    public void categoryListDropsCategoriesWithoutIdOrTitle() throws Exception {
        CategoryImpl[] categories = CategoryListParser.parseItems(json(
            "{'items':[{'id':'a','title':'A','within':['x','y']},{'id':'','title':'No id'},{'id':'b'},"
            + "{'id':'c','title':'C','extra':{'id':'d'}}]}"));
        assertEquals(2, categories.length);
        assertEquals("a", categories[0].getId());
        assertEquals("c", categories[1].getId());
        assertArrayEquals(new String[] {"x", "y"}, categories[0].getWithinCategory());
        CategoryImpl parent = new CategoryImpl();
        parent.setId("Y");
        assertTrue(categories[0].isWithin(parent));
        assertFalse(categories[1].isWithin(parent));
    }

    @Test
    public void reviewsWithABadDateOrNoProfileLinkKeepTheRest() throws Exception {
        ReviewPage reviews = new SearchResultParser("PLAIN").parseReviewPage(json(
            "{'available':1,'items':[{'date':'yesterday','title':'Bad','user':{'name':'Bob'},'language':'en'}]}"));
        assertNull(reviews.getItem(0).getDate());
        assertEquals("Bad", reviews.getItem(0).getTitle());
        assertEquals("Bob", reviews.getItem(0).getUser().getName());
        assertNull(reviews.getItem(0).getUser().getProfileLink());
        assertEquals("en", reviews.getItem(0).getIsoLanguageCode());
    }

    private static final String GEOCODED = "{'resultCode':'OK','resultDescription':'','resultsTotal':3,'results':["
        + "{'title':'In','language':'en','location':{'position':{'latitude':52.5,'longitude':13.4},"
        + "'boundingBox':{'topLeft':{'latitude':52.4,'longitude':13.3},'bottomRight':{'latitude':52.6,'longitude':13.5}}},"
        + "'alternatives':[{'title':'x'}],'address':{'city':'Berlin'}},"
        + "{'title':'Out','language':'en','location':{'position':{'latitude':48.1,'longitude':11.5}}},"
        + "{'title':'In2','location':{'position':{'latitude':52.51,'longitude':13.41}}}]}";

    @Test
    public void geocodeResultsSkipAlternativesAndPutTheBoxNorthFirst() throws Exception {
        Location[] found = GeocodeResponseParser.parseResults(json(GEOCODED), 20, null);
        assertEquals(3, found.length);
        assertEquals("In", found[0].getLabel());
        assertEquals("Berlin", found[0].getAddress().getCity());
        assertEquals(52.6, found[0].getMapView().getTopLeft().getLatitude(), 0);
        assertEquals(52.4, found[0].getMapView().getBottomRight().getLatitude(), 0);
        assertEquals(0, GeocodeResponseParser.parseResults(
            json("{'resultCode':'FAILED','resultDescription':'x','resultsTotal':0}"), 20, null).length);

        GeoBoundingBox acrossTheDateLine = new GeoBoundingBox(new GeoCoordinate(10, 170, 0), new GeoCoordinate(-10, -170, 0));
        assertTrue(acrossTheDateLine.contains(new GeoCoordinate(0, -179, 0)));
        assertFalse(acrossTheDateLine.contains(new GeoCoordinate(0, 0, 0)));
    }

    @Test
    public void geocodeResponsesOfAnotherShapeAreServiceErrors() throws Exception {
        try {
            GeocodeResponseParser.parseResults(json("{'resultCode':'OK','resultDescription':'','resultsTotal':1,"
                + "'results':[{'title':'T','rating':'5'}]}"), 20, null);
            fail();
        } catch (ServiceError expected) {
        }
        try {
            ReverseGeocodeResponseParser.parseResults(json("{'resultCode':'OK','resultDescription':'','resultsTotal':1,"
                + "'results':[{'location':{'position':{'latitude':1,'longitude':2},'boundingBox':{}}}]}"), 20);
            fail();
        } catch (ServiceError expected) {
        }
    }
}
