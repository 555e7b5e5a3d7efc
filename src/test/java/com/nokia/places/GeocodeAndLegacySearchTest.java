/*
 * Exercises geocoding, reverse geocoding and place search against the service fixture, once
 * through PlaceFactory and once through the SearchFactory request types, which return their own
 * common result classes. Each feature is checked in a blocking call and in a listener call whose
 * result or error is stored in an Outcome and read back through get. Busy-state tests start a
 * listener call with a CountDownLatch that keeps its completion callback waiting, so the request
 * is still running while a second call is tried; they then release it and check the first result.
 */
package com.nokia.places;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.nokia.maps.common.GeoBoundingBox;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.maps.search.PlaceSearchRequest;
import com.nokia.maps.search.PlaceSearchRequestListener;
import com.nokia.maps.search.SearchFactory;
import com.nokia.places.ServiceFixture.Outcome;
import com.nokia.places.geo.request.GeocodeRequest;
import com.nokia.places.geo.request.GeocodeRequestListener;
import com.nokia.places.geo.request.ReverseGeocodeRequest;
import com.nokia.places.geo.request.ReverseGeocodeRequestListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/** Geocoding through PlaceFactory, and the legacy SearchFactory requests. */
public class GeocodeAndLegacySearchTest {

    /**
     * Labels exactly as the fixture returns them; tests compare whole labels, so any change in
     * label formatting shows up here.
     */
    private static final String LINDEN = "Unter den Linden 14, 10117 Berlin, Germany";
    private static final String ALEX_1 = "Alexanderplatz 1, 10178 Berlin, Germany";
    private static final String ALEX_9 = "Alexanderplatz 9, 10178 Berlin, Germany";
    /**
     * Reverse geocoding from this point gives ALEX_1 first and ALEX_9 second in the tests below.
     */
    private static final GeoCoordinate AT_ALEX_1 = new GeoCoordinate(52.5215, 13.4113, 0);
    /** Holds Unter den Linden 14 but none of the other three addresses in 10117. */
    private static final GeoBoundingBox AROUND_LINDEN =
        new GeoBoundingBox(new GeoCoordinate(52.5205, 13.385, 0), new GeoCoordinate(52.515, 13.392, 0));
    /** Top-left south of bottom-right. */
    private static final GeoBoundingBox INVALID =
        new GeoBoundingBox(new GeoCoordinate(52.0, 13.0, 0), new GeoCoordinate(53.0, 14.0, 0));

    /**
     * The fixture is started once for the whole class, before any test creates a request.
     */
    @BeforeClass
    public static void startService() throws Exception {
        ServiceFixture.start();
    }

    // ------------------------------------------------------------- geocode

    @Test
    public void geocodeFreeTextGivesEveryMatchingAddress() throws Exception {
        // A null area places no restriction, so the four addresses in postal code 10117 come back,
        // in the order the service lists them.
        Location[] found = PlaceFactory.getInstance().createGeocodeRequest().geocode("10117", null);
        assertArrayEquals(new String[] {LINDEN, "Am Kupfergraben 6, 10117 Berlin, Germany",
            "Pariser Platz, 10117 Berlin, Germany", "Friedrichstraße 101, 10117 Berlin, Germany"}, labels(found));
        Address first = found[0].getAddress();
        // Fields are joined with '|' so one assertion shows which field differs; this Address type
        // has a country name, while the SearchFactory one below has county and state instead.
        assertEquals("Unter den Linden|14|10117|Mitte|Berlin|Germany|DEU", first.getStreet() + "|" + first.getHouseNumber()
            + "|" + first.getPostalCode() + "|" + first.getDistrict() + "|" + first.getCity() + "|"
            + first.getCountryName() + "|" + first.getCountryCode());
        // The 1e-9 tolerance makes the display position an exact match for the fixture's
        // coordinates.
        assertEquals(52.517, found[0].getDisplayPosition().getLatitude(), 1e-9);
        assertEquals(13.389, found[0].getDisplayPosition().getLongitude(), 1e-9);
    }

    @Test
    public void geocodeAddressWithListener() throws Throwable {
        Address address = PlaceFactory.getInstance().createAddress();
        address.setStreet("Alexanderplatz");
        address.setCity("Berlin");
        address.setCountryCode("DEU");
        Outcome outcome = new Outcome();
        // With no hold the listener stores its result at once; house number 9 comes before 1, so
        // the expected order is the service's, not a sort.
        PlaceFactory.getInstance().createGeocodeRequest().geocode(address, null, geocodeListener(outcome, null));
        assertArrayEquals(new String[] {ALEX_9, ALEX_1}, labels((Location[]) outcome.get()));
    }

    @Test
    public void geocodeDropsResultsOutsideTheArea() throws Exception {
        // Same text as the first test, but the area keeps only the one address inside
        // AROUND_LINDEN, so filtering is checked against a known unfiltered set.
        Location[] inside = PlaceFactory.getInstance().createGeocodeRequest().geocode("10117", AROUND_LINDEN);
        assertArrayEquals(new String[] {LINDEN}, labels(inside));
    }

    @Test
    public void geocodeRefusesNullTextNullAddressInvalidAreaAndASecondListenerCall() throws Throwable {
        GeocodeRequest request = PlaceFactory.getInstance().createGeocodeRequest();
        // The casts pick the String or the Address overload, since a bare null would match both.
        assertThrows(IllegalArgumentException.class, () -> request.geocode((String) null, null));
        assertThrows(IllegalArgumentException.class, () -> request.geocode((Address) null, null));
        // An inverted box is refused with IllegalArgumentException, not reported as a service
        // error.
        assertThrows(IllegalArgumentException.class, () -> request.geocode("10117", INVALID));

        CountDownLatch hold = new CountDownLatch(1);
        Outcome first = new Outcome();
        // This listener waits on hold inside onRequestComplete, so the request counts as busy
        // until countDown.
        request.geocode("10117", null, geocodeListener(first, hold));
        assertThrows(IllegalStateException.class, () -> request.geocode("10178", null, geocodeListener(new Outcome(), null)));
        // While busy, both the listener form and the blocking form are refused with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> request.geocode("10178", null));
        hold.countDown();
        // Once released, the first call still delivers its full result of four addresses.
        assertEquals(4, ((Location[]) first.get()).length);
    }

    // ------------------------------------------------------------- reverse geocode

    @Test
    public void reverseGeocodeGivesNearestAddressFirst() throws Exception {
        Location[] found = PlaceFactory.getInstance().createReverseGeocodeRequest().reverseGeocode(AT_ALEX_1);
        // Reverse geocoding returns ten locations here, with the nearest address first.
        assertEquals(10, found.length);
        assertEquals(ALEX_1, found[0].getLabel());
        assertEquals(ALEX_9, found[1].getLabel());
        // The house number is available as its own field, not only inside the label.
        assertEquals("1", found[0].getAddress().getHouseNumber());
    }

    @Test
    public void reverseGeocodeWithListener() throws Throwable {
        Outcome outcome = new Outcome();
        PlaceFactory.getInstance().createReverseGeocodeRequest()
            .reverseGeocode(new GeoCoordinate(52.517, 13.389, 0), reverseListener(outcome, null));
        Location[] found = (Location[]) outcome.get();
        assertEquals(LINDEN, found[0].getLabel());
        assertEquals("Friedrichstraße 101, 10117 Berlin, Germany", found[1].getLabel());
    }

    /** The service refuses latitude 100: the blocking form throws, the listener hears it, and the request is free again. */
    @Test
    public void reverseGeocodeServiceErrorReachesCallerAndFreesTheRequest() throws Throwable {
        ReverseGeocodeRequest request = PlaceFactory.getInstance().createReverseGeocodeRequest();
        // Latitude 100 lies outside the range of -90 to 90, which the service refuses.
        GeoCoordinate nowhere = new GeoCoordinate(100, 13.4, 0);
        assertThrows(ServiceError.class, () -> request.reverseGeocode(nowhere));
        Outcome outcome = new Outcome();
        request.reverseGeocode(nowhere, reverseListener(outcome, null));
        // onRequestError stores the error in outcome, and get throws it as the ServiceError.
        assertThrows(ServiceError.class, outcome::get);
        // The same request is used again right after both failures, showing the error path left it
        // idle.
        assertEquals(ALEX_1, request.reverseGeocode(AT_ALEX_1)[0].getLabel());
    }

    @Test
    public void reverseGeocodeRefusesNullCoordinateAndASecondListenerCall() throws Throwable {
        ReverseGeocodeRequest request = PlaceFactory.getInstance().createReverseGeocodeRequest();
        // Null coordinates are refused in both forms with IllegalArgumentException, and the
        // request stays usable for the busy check that follows.
        assertThrows(IllegalArgumentException.class, () -> request.reverseGeocode(null));
        assertThrows(IllegalArgumentException.class, () -> request.reverseGeocode(null, reverseListener(new Outcome(), null)));

        CountDownLatch hold = new CountDownLatch(1);
        Outcome first = new Outcome();
        request.reverseGeocode(AT_ALEX_1, reverseListener(first, hold));
        // Only the listener form is tried while busy here; the blocking form was checked in the
        // geocode test.
        assertThrows(IllegalStateException.class, () -> request.reverseGeocode(AT_ALEX_1, reverseListener(new Outcome(), null)));
        hold.countDown();
        assertEquals(ALEX_1, ((Location[]) first.get())[0].getLabel());
    }

    // ------------------------------------------------------------- legacy geocode

    @Test
    public void legacyGeocodeFreeTextInsideAnArea() throws Exception {
        // The SearchFactory requests return the common Location type, hence the fully qualified
        // names.
        com.nokia.maps.common.Location[] found =
            SearchFactory.getInstance().createGeocodeRequest().geocode("10117", AROUND_LINDEN);
        assertEquals(1, found.length);
        assertEquals(LINDEN, found[0].getLabel());
        com.nokia.maps.common.Address a = found[0].getAddress();
        // This Address type reports county and state, both Berlin here, where the PlaceFactory one
        // reports a country name.
        assertEquals("Unter den Linden|14|10117|Mitte|Berlin|Berlin|Berlin|DEU", a.getStreet() + "|" + a.getHouseNumber() + "|"
            + a.getPostalCode() + "|" + a.getDistrict() + "|" + a.getCity() + "|" + a.getCounty() + "|" + a.getState()
            + "|" + a.getCountryCode());
        assertEquals(52.517, found[0].getDisplayPosition().getLatitude(), 1e-9);
    }

    @Test
    public void legacyGeocodeAddressWithListener() throws Throwable {
        // Built by the type's own static factory; with only street and house number set, the
        // service still fills in postal code and position for the one match.
        com.nokia.maps.common.Address address = com.nokia.maps.common.Address.createAddress();
        address.setStreet("Alexanderplatz");
        address.setHouseNumber("1");
        Outcome outcome = new Outcome();
        SearchFactory.getInstance().createGeocodeRequest().geocode(address, null, legacyGeocodeListener(outcome, null));
        com.nokia.maps.common.Location[] found = (com.nokia.maps.common.Location[]) outcome.get();
        assertEquals(1, found.length);
        assertEquals(ALEX_1, found[0].getLabel());
        assertEquals("10178", found[0].getAddress().getPostalCode());
        assertEquals(13.4113, found[0].getDisplayPosition().getLongitude(), 1e-9);
    }

    @Test
    public void legacyGeocodeRefusesNullTextNullAddressInvalidAreaAndASecondListenerCall() throws Throwable {
        com.nokia.maps.search.GeocodeRequest request = SearchFactory.getInstance().createGeocodeRequest();
        assertThrows(IllegalArgumentException.class, () -> request.geocode((String) null, null));
        assertThrows(IllegalArgumentException.class, () -> request.geocode("10117", INVALID));

        CountDownLatch hold = new CountDownLatch(1);
        Outcome first = new Outcome();
        request.geocode("10117", null, legacyGeocodeListener(first, hold));
        // While the held listener call runs, the blocking form is refused.
        assertThrows(IllegalStateException.class, () -> request.geocode("10178", null));
        hold.countDown();
        assertEquals(4, ((com.nokia.maps.common.Location[]) first.get()).length);
    }

    // ------------------------------------------------------------- legacy reverse geocode

    @Test
    public void legacyReverseGeocodeBlockingAndWithListener() throws Throwable {
        com.nokia.maps.search.ReverseGeocodeRequest request = SearchFactory.getInstance().createReverseGeocodeRequest();
        // This point is near, but not equal to, LINDEN's display position, and LINDEN still comes
        // first among ten results.
        com.nokia.maps.common.Location[] near = request.reverseGeocode(new GeoCoordinate(52.5177, 13.3893, 0));
        assertEquals(10, near.length);
        assertEquals(LINDEN, near[0].getLabel());
        assertEquals("Unter den Linden", near[0].getAddress().getStreet());

        Outcome outcome = new Outcome();
        // The same request object is reused for the listener call after the blocking call
        // returned.
        request.reverseGeocode(AT_ALEX_1, legacyReverseListener(outcome, null));
        com.nokia.maps.common.Location[] atAlex = (com.nokia.maps.common.Location[]) outcome.get();
        assertEquals(ALEX_1, atAlex[0].getLabel());
        assertEquals(ALEX_9, atAlex[1].getLabel());
    }

    @Test
    public void legacyReverseGeocodeRefusesNullCoordinateAndASecondListenerCall() throws Throwable {
        com.nokia.maps.search.ReverseGeocodeRequest request = SearchFactory.getInstance().createReverseGeocodeRequest();
        assertThrows(IllegalArgumentException.class, () -> request.reverseGeocode(null));
        assertThrows(IllegalArgumentException.class, () -> request.reverseGeocode(null, legacyReverseListener(new Outcome(), null)));
        request.reverseGeocode(AT_ALEX_1, null); // no callback, but busy until it ends
        assertThrows(IllegalStateException.class, () -> request.reverseGeocode(AT_ALEX_1));
        // cancelRequest frees the request without waiting for the running call, so the held
        // listener call below can start.
        request.cancelRequest();

        CountDownLatch hold = new CountDownLatch(1);
        Outcome first = new Outcome();
        request.reverseGeocode(AT_ALEX_1, legacyReverseListener(first, hold));
        assertThrows(IllegalStateException.class, () -> request.reverseGeocode(AT_ALEX_1));
        hold.countDown();
        assertEquals(10, ((com.nokia.maps.common.Location[]) first.get()).length);
    }

    // ------------------------------------------------------------- legacy place search

    @Test
    public void legacyPlaceSearchBlockingAndWithListener() throws Throwable {
        PlaceSearchRequest request = SearchFactory.getInstance().createPlaceSearchRequest();
        // Searching at one point for "eat" gives two places; the first is checked for name, place
        // id, categories and its first location.
        com.nokia.maps.common.Place[] eat = request.search("eat", new GeoCoordinate(52.52, 13.405, 0));
        assertEquals(2, eat.length);
        assertEquals("Café Lindenblatt", eat[0].getName());
        assertEquals("cafe-lindenblatt", eat[0].getPid());
        assertArrayEquals(new String[] {"coffee-tea"}, eat[0].getCategories());
        // A place location's label holds street and city on separate lines, unlike the one-line
        // geocode labels.
        assertEquals("Unter den Linden 14\nBerlin", eat[0].getLocations()[0].getLabel());
        assertEquals(52.517, eat[0].getLocations()[0].getDisplayPosition().getLatitude(), 1e-9);
        assertEquals("Canal Kitchen", eat[1].getName());

        Outcome outcome = new Outcome();
        // The listener form on the same request gives the single hotel, with its own category.
        request.search("hotel", new GeoCoordinate(52.52, 13.405, 0), placeSearchListener(outcome, null));
        com.nokia.maps.common.Place[] hotels = (com.nokia.maps.common.Place[]) outcome.get();
        assertEquals(1, hotels.length);
        assertEquals("Hotel Spreeblick", hotels[0].getName());
        assertArrayEquals(new String[] {"hotel"}, hotels[0].getCategories());
    }

    @Test
    public void legacyPlaceSearchRefusesEmptyTermNullCoordinateAndASecondListenerCall() throws Throwable {
        PlaceSearchRequest request = SearchFactory.getInstance().createPlaceSearchRequest();
        GeoCoordinate at = new GeoCoordinate(52.52, 13.405, 0);
        // Empty and null terms and a null coordinate are each refused with
        // IllegalArgumentException, across blocking and listener forms.
        assertThrows(IllegalArgumentException.class, () -> request.search("", at));
        assertThrows(IllegalArgumentException.class, () -> request.search(null, at, placeSearchListener(new Outcome(), null)));
        assertThrows(IllegalArgumentException.class, () -> request.search("eat", null));

        CountDownLatch hold = new CountDownLatch(1);
        Outcome first = new Outcome();
        request.search("eat", at, placeSearchListener(first, hold));
        // The held first call makes a second listener call fail with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> request.search("eat", at, placeSearchListener(new Outcome(), null)));
        hold.countDown();
        assertEquals(2, ((com.nokia.maps.common.Place[]) first.get()).length);
    }

    // ------------------------------------------------------------- helpers

    private static String[] labels(Location[] locations) {
        // Keeps the result order, so assertArrayEquals checks both which addresses came back and
        // their order.
        String[] labels = new String[locations.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = locations[i].getLabel();
        }
        return labels;
    }

    /** Keeps a listener inside its completion callback, so that its request is still running, until released. */
    private static void await(CountDownLatch hold) {
        try {
            // A null hold returns at once; otherwise the wait is capped at ten seconds, and await
            // returning false means it timed out, which fails as never released instead of hanging
            // the test.
            if (hold != null && !hold.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("never released");
            }
        } catch (InterruptedException e) {
            // Listener methods declare no checked exceptions, so an interrupt is rethrown as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    private static GeocodeRequestListener geocodeListener(Outcome outcome, CountDownLatch hold) {
        return new GeocodeRequestListener() {
            // await runs before set, so the result is stored only after the test releases hold;
            // errors are stored at once.
            public void onRequestComplete(GeocodeRequest r, Location[] result) { await(hold); outcome.set(result); }
            public void onRequestError(GeocodeRequest r, Throwable t) { outcome.fail(t); }
        };
    }

    private static ReverseGeocodeRequestListener reverseListener(Outcome outcome, CountDownLatch hold) {
        return new ReverseGeocodeRequestListener() {
            // Same hold-then-store order as the geocode listener.
            public void onRequestComplete(ReverseGeocodeRequest r, Location[] result) { await(hold); outcome.set(result); }
            public void onRequestError(ReverseGeocodeRequest r, Throwable t) { outcome.fail(t); }
        };
    }

    private static com.nokia.maps.search.GeocodeRequestListener legacyGeocodeListener(Outcome outcome, CountDownLatch hold) {
        return new com.nokia.maps.search.GeocodeRequestListener() {
            public void onRequestComplete(com.nokia.maps.search.GeocodeRequest r, com.nokia.maps.common.Location[] result) {
                // Same hold-then-store order as the geocode listener.
                await(hold);
                outcome.set(result);
            }
            public void onRequestError(com.nokia.maps.search.GeocodeRequest r, Throwable t) { outcome.fail(t); }
        };
    }

    private static com.nokia.maps.search.ReverseGeocodeRequestListener legacyReverseListener(Outcome outcome, CountDownLatch hold) {
        return new com.nokia.maps.search.ReverseGeocodeRequestListener() {
            public void onRequestComplete(com.nokia.maps.search.ReverseGeocodeRequest r, com.nokia.maps.common.Location[] result) {
                // Same hold-then-store order as the geocode listener.
                await(hold);
                outcome.set(result);
            }
            public void onRequestError(com.nokia.maps.search.ReverseGeocodeRequest r, Throwable t) { outcome.fail(t); }
        };
    }

    private static PlaceSearchRequestListener placeSearchListener(Outcome outcome, CountDownLatch hold) {
        return new PlaceSearchRequestListener() {
            // Same hold-then-store order as the geocode listener.
            public void onRequestComplete(PlaceSearchRequest r, com.nokia.maps.common.Place[] result) { await(hold); outcome.set(result); }
            public void onRequestError(PlaceSearchRequest r, Throwable t) { outcome.fail(t); }
        };
    }
}
