package com.nokia.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nokia.maps.common.GeoBoundingBox;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.map.MapDisplay;
import com.nokia.maps.search.SearchFactory;
import com.nokia.maps.sharing.SharingManager;
import com.nokia.places.media.Editorial;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Icons, drawn on the emulator's device, and share links.
 *
 * A view link is base + 'H' + 11 characters of 6 bits (latitude and longitude as ints of 2^23 units
 * a degree, 32 bits each, then two zero bits) + two characters of span + "dk" (a second, zero span).
 * A span of two characters: exponent (4 bits, two's complement) and the top mantissa bit, then
 * the mantissa's low 6 bits; the mantissa is brought to at most 127 by powers of ten.
 */
public class IconsAndSharingTest {

    /** Latitude 1.0 = 0x00800000, longitude 2.0 = 0x01000000: "AIAAA" "A" "EAAAA". */
    private static final String ONE_TWO = "HAIAAAAEAAAA";
    /** 52.5215 = 0x1A42C083, 13.4113 = 0x06B4A57A (Alexanderplatz 1 in the stand-in's data). */
    private static final String ALEX_1 = "HGkLAgwa0pXo";
    private static final GeoCoordinate NEAR_CENTRE = new GeoCoordinate(52.52, 13.405, 0);

    private static String base;

    @BeforeClass
    public static void startService() throws Exception {
        ServiceFixture.startDevice();
        base = System.getProperty("places.service.url") + "/share/";
    }

    // ------------------------------------------------------------- icons

    @Test
    public void placeLinkIconIsDrawn() throws Exception {
        PlaceLink link = PlaceFactory.getInstance().createResultPageRequest().search("eat", NEAR_CENTRE).getItem(0);
        assertEquals("32x32", size(link.getIcon()));
    }

    /** The stand-in draws Snapshots' icon 24x16; an image's via link is the picture itself. */
    @Test
    public void supplierIconsAndImageLinksAreDrawnButAPageLinkIsNot() throws Exception {
        com.nokia.places.media.Image photo =
            PlaceFactory.getInstance().createImagePageRequest().getImages("canal-kitchen").getItem(0);
        assertEquals("24x16", size(photo.getSupplier().getIcon()));
        assertEquals("image/png", photo.getViaLink().getMimeType());
        assertEquals("640x480", size(photo.getViaLink().getIcon()));

        Editorial editorial = PlaceFactory.getInstance().createEditorialPageRequest().getEditorials("canal-kitchen").getItem(0);
        assertEquals("text/html", editorial.getViaLink().getMimeType());
        assertNull(editorial.getViaLink().getIcon());
    }

    // ------------------------------------------------------------- share links

    /** Zoom 0 takes a radius of 20666330 m (mantissa 20, exponent 6: "MU"). */
    @Test
    public void mapUrlOfWholeWorldAndOfAZoomedView() {
        SharingManager sharing = SharingManager.getInstance();
        assertEquals(base + ONE_TWO + "MU" + "dk", sharing.getMapUrl(new MapDisplay(new GeoCoordinate(1, 2, 0), 0, null)));

        // One degree north-south (111195 m) is the shorter side; half of it, 55597 m, is 55 at exponent 3: "G3".
        MapDisplay zoomed = new MapDisplay(new GeoCoordinate(1, 2, 0), 10, box(1, 0, 0, 10));
        assertEquals(base + ONE_TWO + "G3" + "dk", sharing.getMapUrl(zoomed));
    }

    /** The view belongs to the caller: sharing it twice must give the same link and leave it as it was. */
    @Test
    public void mapUrlLeavesTheViewUnchanged() {
        MapDisplay zoomed = new MapDisplay(new GeoCoordinate(1, 2, 0), 10, box(1, 0, 0, 10));
        String first = SharingManager.getInstance().getMapUrl(zoomed);
        assertEquals(first, SharingManager.getInstance().getMapUrl(zoomed));
        assertEquals(0.0, zoomed.getBoundingBox().getTopLeft().getLongitude(), 0);
    }

    @Test
    public void placeUrlsOfCommonPlacePlacesPlaceAndPlaceLink() throws Exception {
        SharingManager sharing = SharingManager.getInstance();
        com.nokia.maps.common.Place common = SearchFactory.getInstance().createPlaceSearchRequest().search("eat", NEAR_CENTRE)[0];
        assertEquals(base + "p?pid=cafe-lindenblatt", sharing.getPlaceUrl(common));

        Place place = PlaceFactory.getInstance().createPlaceRequest().getPlace("canal-kitchen");
        assertEquals(System.getProperty("places.service.url") + "/view/canal-kitchen", sharing.getPlaceUrl(place));

        PlaceLink link = PlaceFactory.getInstance().createResultPageRequest().search("museum", NEAR_CENTRE).getItem(0);
        assertEquals(base + "p?pid=" + link.getId(), sharing.getPlaceUrl(link));
        assertEquals("museum-sound-light", link.getId());
    }

    @Test
    public void poiUrlListsThePointsAndTheZoom() {
        GeoCoordinate[] pois = {new GeoCoordinate(1, 2, 0), new GeoCoordinate(3, 4, 0)};
        assertEquals(base + "poi?poi=1.0,2.0,3.0,4.0&t=5", SharingManager.getInstance().getPoiUrl(pois, 5));
    }

    /** Spans 5000 ("Ey": 50, exponent 2) and 0 (raised to 1, "dk": 100, exponent -2), zoom as t, the flag as i. */
    @Test
    public void locationUrlsInAllFourForms() throws Exception {
        SharingManager sharing = SharingManager.getInstance();
        Location places = PlaceFactory.getInstance().createReverseGeocodeRequest().reverseGeocode(new GeoCoordinate(52.5215, 13.4113, 0))[0];
        assertEquals(base + ALEX_1 + "Ey" + "dk" + "&t=12", sharing.getLocationUrl(places, 12, 5000));
        assertEquals(base + ALEX_1 + "Ey" + "dk" + "&t=12&i=1", sharing.getLocationUrl(places, 12, 5000, true));

        com.nokia.maps.common.Location common = alexanderplatz1();
        assertEquals(base + ALEX_1 + "dk" + "dk" + "&t=3", sharing.getLocationUrl(common, 3, 0));
        assertEquals(base + ALEX_1 + "dk" + "dk" + "&t=3&i=0", sharing.getLocationUrl(common, 3, 0, false));
    }

    /** 127 needs no scaling ('B', '_'); a span above 1.27e9 is cut to it (127, exponent 7: 'P', '_'). */
    @Test
    public void spanEncodingLeavesAloneAndClampsAtTheTop() throws Exception {
        com.nokia.maps.common.Location at = alexanderplatz1();
        SharingManager sharing = SharingManager.getInstance();
        assertEquals(base + ALEX_1 + "B_" + "dk" + "&t=1", sharing.getLocationUrl(at, 1, 127));
        assertEquals(base + ALEX_1 + "P_" + "dk" + "&t=1", sharing.getLocationUrl(at, 1, Integer.MAX_VALUE));
    }

    private static com.nokia.maps.common.Location alexanderplatz1() throws Exception {
        return SearchFactory.getInstance().createReverseGeocodeRequest().reverseGeocode(new GeoCoordinate(52.5215, 13.4113, 0))[0];
    }

    private static GeoBoundingBox box(double north, double west, double south, double east) {
        return new GeoBoundingBox(new GeoCoordinate(north, west, 0), new GeoCoordinate(south, east, 0));
    }

    private static String size(javax.microedition.lcdui.Image image) {
        return image.getWidth() + "x" + image.getHeight();
    }
}
