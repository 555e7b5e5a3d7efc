package com.nokia.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nokia.maps.common.ApplicationContext;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.places.request.Modifier;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

import places2.RequestModifier;

/**
 * Rules every request rests on: what a Modifier sends, the credentials it needs, and encoding.
 */
public class RequestRulesTest {

    private static final GeoCoordinate BERLIN = new GeoCoordinate(52.52, 13.405, 0);

    @BeforeClass
    public static void startService() throws Exception {
        ServiceFixture.start();
    }

    @Test
    public void modifierSendsOnlyValidSettings() {
        Modifier modifier = PlaceFactory.getInstance().createRequestModifier();
        modifier.setPageSize(5);
        modifier.setPageSize(20);
        modifier.setOffset(new Integer(0));
        modifier.setOffset(new Integer(10));
        modifier.setTextFormat("rich");
        modifier.addImageDimensions(new Integer(100), new Integer(50));
        modifier.addImageDimensions(new Integer(200), null);
        Hashtable additional = new Hashtable();
        additional.put("lang", "de");
        modifier.setAdditionalModifiers(additional);

        RequestModifier copy = new RequestModifier(modifier);
        modifier.setPageSize(3);
        String query = copy.buildQueryString();
        assertTrue(query, query.indexOf("&size=20") >= 0);
        assertTrue(query, query.indexOf("&offset=10") >= 0);
        assertTrue(query, query.indexOf("&tf=PLAIN") >= 0);
        assertTrue(query, query.indexOf("&image_dimensions=w200,w100-h50") >= 0);
        assertTrue(query, query.indexOf("&lang=de") >= 0);
        assertEquals(5, query.length() - query.replace("&", "").length());
    }

    @Test
    public void requestsWithoutCredentialsAreRefused() throws Exception {
        ApplicationContext context = ApplicationContext.getInstance();
        String token = context.getToken();
        context.setToken(null);
        try {
            PlaceFactory.getInstance().createPlaceRequest().getPlace("canal-kitchen");
            fail();
        } catch (IllegalStateException expected) {
        } finally {
            context.setToken(token);
        }
    }

    @Test
    public void termsAreSentPercentEncoded() throws Exception {
        ResultPage page = PlaceFactory.getInstance().createResultPageRequest().search("Café Linden", BERLIN);
        assertEquals(1, page.getNumberOfItems());
        assertEquals("Café Lindenblatt", page.getItem(0).getTitle());
    }
}
