/*
 * Runs each request type of the place API the way a caller would: requests come from the
 * PlaceFactory singleton, and the tests compare titles, ids, distances, pages and errors with
 * fixed expected values. Listener forms go through listen(), which builds a dynamic-proxy listener
 * that passes the callback into an Outcome and then blocks on outcome.get() for the value.
 * requestsOfEveryType() returns one Call per request type in a fixed order (suggestion, category,
 * place, result page, editorial, review, image, geocode, reverse geocode), and tests that index or
 * slice that list depend on the order. startService must run before any test, because every test
 * and helper uses the shared factory.
 */
package com.nokia.places;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.nokia.maps.common.GeoBoundingBox;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.maps.common.ServiceError;
import com.nokia.places.ServiceFixture.Outcome;
import com.nokia.places.geo.request.*;
import com.nokia.places.media.*;
import com.nokia.places.media.request.*;
import com.nokia.places.request.*;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Suggestions, categories, places, searches, pages, media, request options and cancelling, as a
 * caller runs them through PlaceFactory.getInstance(), against the service stand-in; expected values come from stubs/placesstub/places.txt.
 */
public class PlaceFactoryTest {

    /** Central Berlin. */
    private static final GeoCoordinate BERLIN = new GeoCoordinate(52.5200, 13.4050, 0);
    /** Behind Unter den Linden: Hotel Spreeblick 198 m, Café Lindenblatt 286 m. */
    private static final GeoCoordinate LINDEN = new GeoCoordinate(52.5195, 13.3900, 0);
    /** West 13.37, south 52.51, east 13.41, north 52.53; its centre is 52.52, 13.39. */
    private static final GeoBoundingBox MITTE = new GeoBoundingBox(new GeoCoordinate(52.53, 13.37, 0),
        new GeoCoordinate(52.51, 13.41, 0));
    /** Top-left corner south of the bottom-right one. */
    private static final GeoBoundingBox UPSIDE_DOWN = new GeoBoundingBox(MITTE.getBottomRight(), MITTE.getTopLeft());
    /** West, south, east, north around Café Lindenblatt only. */
    private static final String AROUND_LINDENBLATT = "13.385,52.515,13.39,52.518";

    /**
     * Set once in startService and shared by every test and helper; it is not reset between tests.
     */
    private static PlaceFactory factory;
    /**
     * Lazily filled cache of the Berlin categories, used only by categories(); it stays null until
     * the first call.
     */
    private static Category[] allCategories;

    /**
     * JUnit runs this once before any test of the class, so the device and factory are ready for
     * all of them.
     */
    @BeforeClass
    public static void startService() throws Exception {
        ServiceFixture.startDevice();
        factory = PlaceFactory.getInstance();
    }

    @Test
    public void suggestionsNearACoordinate() throws Throwable {
        SuggestionRequest request = factory.createSuggestionRequest();
        // Nearest first: the data file lists Canal Kitchen first.
        assertArrayEquals(new String[] {"Café Lindenblatt", "Canal Kitchen"}, request.getSuggestions("ca", BERLIN));
        // Category titles follow the places; any word starting with the term counts.
        String[] suggestions = listen(SuggestionRequestListener.class, l -> request.getSuggestions("mu", BERLIN, l));
        // The listener form returns the same array type as the blocking form; listen() infers T as
        // String[] from this assertion.
        assertArrayEquals(new String[] {"Museum of Sound and Light", "Sights & Museums", "Museum"}, suggestions);
    }

    @Test
    public void categoriesForACoordinateWithIcons() throws Throwable {
        CategoryRequest request = factory.createCategoryRequest();
        Category[] all = request.getCategories(BERLIN);
        // The ids come parents first, then subcategories. The indexes used below depend on this
        // order: all[0] is eat-drink, all[1] is going-out and all[6] is restaurant.
        assertEquals("eat-drink,going-out,sights-museums,accommodation,shopping,transport,restaurant,coffee-tea,"
            + "bar-pub,museum,landmark-attraction,hotel,department-store,railway-station", join(all, Category::getId));
        assertEquals("Eat & Drink", all[0].getTitle());
        Category restaurant = all[6];
        assertEquals("Restaurant", restaurant.getTitle());
        // isWithin is directional: a subcategory is within its parent, it is not within an
        // unrelated parent, and a parent is not within its own child.
        assertTrue(restaurant.isWithin(all[0]));
        assertFalse(restaurant.isWithin(all[1]));
        assertFalse(all[0].isWithin(restaurant));
        assertEquals("19x19", size(restaurant.getIcon())); // the stand-in's 32 x 32 icon at 0.6
        // No place within 50 km of Munich.
        Category[] munich = listen(CategoryRequestListener.class,
            l -> request.getCategories(new GeoCoordinate(48.137, 11.575, 0), l));
        // With no place nearby, the result is an empty array rather than null, so length can be
        // read directly.
        assertEquals(0, munich.length);
    }

    @Test
    public void placeDetailsById() throws Throwable {
        Place place = factory.createPlaceRequest().getPlace("canal-kitchen");
        assertEquals("canal-kitchen", place.getId());
        assertEquals("Canal Kitchen", place.getName());
        // Positions are doubles parsed from the response, so the comparison uses a small tolerance
        // instead of exact equality.
        assertEquals(52.4953, place.getLocation().getDisplayPosition().getLatitude(), 1e-9);
        assertEquals(13.4206, place.getLocation().getDisplayPosition().getLongitude(), 1e-9);
        Address address = place.getLocation().getAddress();
        assertEquals("Paul-Lincke-Ufer 20, 10999 Berlin, Germany", address.getText().getText());
        assertEquals("Paul-Lincke-Ufer|20|10999|Kreuzberg|Berlin|Germany|DEU", address.getStreet() + "|"
            + address.getHouseNumber() + "|" + address.getPostalCode() + "|" + address.getDistrict() + "|"
            + address.getCity() + "|" + address.getCountryName() + "|" + address.getCountryCode());
        // detail() also asserts that exactly one detail of that type exists. Phone numbers have
        // two entries, so they are joined separately below.
        assertEquals("Bookings table@canal-kitchen.example.com", detail(place, Contacts.EMAIL));
        assertEquals("Homepage http://canal-kitchen.example.com/", detail(place, Contacts.WEBSITE));
        assertEquals("Reservations +49 30 5550101,Office +49 30 5550102",
            join(place.getContacts().getDetails(Contacts.PHONE), d -> d.getLabel() + " " + d.getValue()));
        assertEquals(4.3, place.getRatings().getAverage(), 1e-9);
        assertEquals(128, place.getRatings().getCount());
        String[] extended = place.getExtendedAttributes();
        // Sorted first so that the assertion does not depend on the order in which the attributes
        // come back.
        Arrays.sort(extended);
        assertArrayEquals(new String[] {"disabledAccess", "openingHours", "payment", "price"}, extended);
        ExtendedAttribute hours = place.getExtendedAttributeValue("openingHours");
        assertEquals("Opening hours", hours.getLabel());
        assertEquals("Tue-Fri 12:00-23:00\nSat-Sun 10:00-23:00\nMon closed", hours.getText().getText());
        // Alternative names are looked up by language code, and each code gives its own array.
        assertArrayEquals(new String[] {"Kanalküche"}, place.getAlternativeNames().getNames("de"));
        assertArrayEquals(new String[] {"Canal Kitchen"}, place.getAlternativeNames().getNames("en"));
        assertEquals("restaurant Restaurant", place.getCategory(0).getId() + " " + place.getCategory(0).getTitle());
        assertEquals(1, place.getNumberOfCategories());
        assertTrue(place.hasEditorials() && place.hasImages() && place.hasReviews());
        assertEquals("32x32", size(place.getIcon()));

        // A modifier set to HTML changes how rich text is returned. Compare the museum's hours
        // below, which use <br/>, with the plain text above, which uses \n.
        Modifier html = factory.createRequestModifier();
        html.setTextFormat("HTML");
        PlaceRequest request = factory.createPlaceRequest(html);
        // A listener call on a request built with the HTML modifier, so its result carries the
        // same text format.
        Place museum = listen(PlaceRequestListener.class, l -> request.getPlace("museum-sound-light", l));
        RichText museumHours = museum.getExtendedAttributeValue("openingHours").getText();
        assertEquals("Tue-Sun 10:00-18:00<br/>Thu 10:00-20:00", museumHours.getText());
        assertEquals("HTML", museumHours.getFormat());
        assertEquals("Fax +49 30 5550309", detail(museum, Contacts.FAX));
        // One image and one editorial, but no review.
        assertTrue(museum.hasImages() && museum.hasEditorials());
        assertFalse(museum.hasReviews());
    }

    @Test
    public void searchNearACoordinateInAnAreaOrConstrainedToARectangle() throws Throwable {
        ResultPageRequest request = factory.createResultPageRequest();
        ResultPage near = request.search("eat", BERLIN); // matches the parent category "Eat & Drink"
        assertEquals("cafe-lindenblatt,canal-kitchen", ids(near));
        PlaceLink cafe = near.getItem(0);
        // Distance is in metres from BERLIN. Concatenating it calls the boxed number's toString,
        // while the next line reads it through intValue().
        assertEquals("Café Lindenblatt 1133", cafe.getTitle() + " " + cafe.getDistance());
        assertEquals(2942, near.getItem(1).getDistance().intValue());
        assertEquals(52.517, cafe.getPosition().getLatitude(), 1e-9);
        assertEquals("coffee-tea", cafe.getCategory().getId());
        assertEquals(4.6, cafe.getAverageRating().doubleValue(), 1e-9);
        assertEquals("Unter den Linden 14\nBerlin", cafe.getVicinity().getText());
        assertArrayEquals(new String[] {"wifi", "cake"}, cafe.getHaving());
        // The box string is west,south,east,north. It narrows the Berlin search to the café alone.
        assertEquals("cafe-lindenblatt", ids(request.search("eat", BERLIN, "13.38,52.51,13.40,52.52", 0)));

        // Searching in an area instead of near a point: distances are then measured from MITTE's
        // centre, 52.52, 13.39.
        ResultPage inArea = listen(ResultPageRequestListener.class, l -> request.search("wifi", MITTE, l));
        assertEquals("hotel-spreeblick,cafe-lindenblatt", ids(inArea));
        assertEquals(169, inArea.getItem(0).getDistance().intValue()); // from the area's centre
    }

    @Test
    public void exploreAroundHereBlocking() throws Throwable {
        ResultPageRequest request = factory.createResultPageRequest();
        // explore takes category ids as strings, but around takes Category objects, which
        // categories() looks up from the category request.
        assertEquals("cafe-lindenblatt,canal-kitchen", ids(request.explore(new String[] {Category.EAT_DRINK}, BERLIN)));
        assertEquals("museum-sound-light,brandenburg-gate", ids(request.around(categories("sights-museums"), MITTE)));
        assertEquals("hotel-spreeblick,cafe-lindenblatt", ids(request.here(new String[0], LINDEN)));
        // UNFILTERED together with AROUND_LINDENBLATT leaves only the café. Without the box, the
        // hotel would come first, as in the line above.
        assertEquals("cafe-lindenblatt", ids(request.here(Category.UNFILTERED, LINDEN, AROUND_LINDENBLATT, 0)));
    }

    @Test
    public void exploreAroundHereWithListener() throws Throwable {
        // A new request each time: a request is busy until its listener's callback has returned.
        Class<ResultPageRequestListener> type = ResultPageRequestListener.class;
        // Two categories together widen the result to both the hotel and the sights.
        assertEquals("hotel-spreeblick,museum-sound-light,brandenburg-gate", ids(listen(type,
            l -> factory.createResultPageRequest().explore(categories("sights-museums", "accommodation"), MITTE, l))));
        // Central Station's second category is shopping.
        assertEquals("central-station,kaufhaus-alexander", ids(listen(type,
            l -> factory.createResultPageRequest().around(new String[] {Category.SHOPPING}, LINDEN, l))));
        assertEquals("hotel-spreeblick", ids(listen(type,
            l -> factory.createResultPageRequest().here(Category.UNFILTERED, MITTE, l))));
        assertEquals("cafe-lindenblatt", ids(listen(type, l -> factory.createResultPageRequest()
            .here(new String[] {"coffee-tea", "hotel"}, LINDEN, AROUND_LINDENBLATT, 0, l))));
    }

    @Test
    public void nextPagesOfAResultPage() throws Throwable {
        // pageSize(3) sets the page length, so the eight places split into pages at offsets 0, 3
        // and 6, as the assertions below check.
        ResultPage first = factory.createResultPageRequest(pageSize(3)).explore(Category.UNFILTERED, BERLIN);
        assertEquals("museum-sound-light,kaufhaus-alexander,cafe-lindenblatt", ids(first));
        assertEquals(3, first.getNumberOfItems());
        assertEquals(0, first.getOffsetCount().intValue());
        assertTrue(first.hasNextPage());
        // The search context holds the location the search was run for, with the query coordinate
        // and a resolved city.
        Location context = first.getSearchContext().getLocation();
        assertEquals(52.52, context.getDisplayPosition().getLatitude(), 1e-9);
        assertEquals(13.405, context.getDisplayPosition().getLongitude(), 1e-9);
        assertEquals("Berlin", context.getAddress().getCity());

        ResultPage second = first.nextPage();
        assertEquals("hotel-spreeblick,brandenburg-gate,bar-nachtfalter", ids(second));
        assertEquals(3, second.getOffsetCount().intValue());
        // A method reference fits Start because nextPage has a listener overload; the next page is
        // fetched asynchronously.
        ResultPage last = listen(ResultPageRequestListener.class, second::nextPage);
        assertEquals("central-station,canal-kitchen", ids(last));
        assertEquals(6, last.getOffsetCount().intValue());
        assertFalse(last.hasNextPage());
        // Once hasNextPage is false, both forms of nextPage throw IllegalStateException instead of
        // returning an empty page.
        assertThrows(IllegalStateException.class, () -> last.nextPage());
        assertThrows(IllegalStateException.class,
            () -> last.nextPage(listener(ResultPageRequestListener.class, new Outcome(), null)));
    }

    @Test
    public void editorialsPaged() throws Throwable {
        EditorialPageRequest request = factory.createEditorialPageRequest(pageSize(2));
        EditorialPage first = request.getEditorials("canal-kitchen");
        // Four editorials at two per page: the first page has offset 0 and a next page.
        assertEquals("4 0 true", first.getTotalAvailableItemCount() + " " + first.getOffsetCount() + " " + first.hasNextPage());
        Editorial editorial = first.getItem(0);
        assertEquals("A bright dining room on the Landwehr canal.\nSeasonal Brandenburg produce & a short, sharp wine list.",
            editorial.getDescription().getText());
        assertEquals("Text © City Book", editorial.getAttributionText().getText());
        assertEquals("citybook", editorial.getSupplier().getId());
        assertEquals("http://citybook.example.com/berlin/canal-kitchen", editorial.getViaLink().getUri());
        // Each editorial carries its own language code, so one page can mix languages.
        assertEquals("en,de", join(first.getItems(), Editorial::getIsoLanguageCode));

        EditorialPage second = listen(EditorialPageRequestListener.class, first::nextPage);
        // Offset 2 plus 2 items reaches the total of 4, so there is no further page.
        assertEquals("2 false", second.getOffsetCount() + " " + second.hasNextPage());
        assertEquals("tastebuds,citybook", join(second.getItems(), e -> e.getSupplier().getId()));
        // In the default text format, angle brackets in the description come back literally and
        // are not treated as markup.
        assertEquals("The <terrace> is the place to be on summer evenings.", second.getItem(0).getDescription().getText());
        assertThrows(IllegalStateException.class, () -> second.nextPage());

        EditorialPage only = listen(EditorialPageRequestListener.class, l -> request.getEditorials("cafe-lindenblatt", l));
        assertEquals("Classic coffee house: cakes, tarts & strong espresso.", only.getItem(0).getDescription().getText());
        assertEquals("1 false", only.getNumberOfItems() + " " + only.hasNextPage());
    }

    @Test
    public void reviewsPaged() throws Throwable {
        ReviewPageRequest request = factory.createReviewPageRequest(pageSize(2));
        TimeZone zone = TimeZone.getDefault();
        // The JVM default zone is changed only around the blocking call and restored in finally,
        // so other tests keep their zone. The parsed date must be the same instant whatever the
        // device zone is.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin")); // a device away from UTC
        ReviewPage first;
        try {
            first = request.getReviews("canal-kitchen");
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("4 0 true", first.getTotalAvailableItemCount() + " " + first.getOffsetCount() + " " + first.hasNextPage());
        assertEquals("Perfect summer dinner,Great brunch", join(first.getItems(), Review::getTitle));
        Review review = first.getItem(0);
        assertEquals(5.0, review.getRating(), 1e-9);
        assertEquals("Pike-perch was excellent.\nService friendly & quick.", review.getDescription().getText());
        // The expected instant is built in GMT. clear() zeroes the milliseconds as well, so the
        // equals comparison with review.getDate() is exact.
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        date.clear();
        date.set(2024, Calendar.JUNE, 2, 19, 45, 0); // 2024-06-02T19:45:00Z
        assertEquals(date.getTime(), review.getDate());
        assertEquals("Mira K.", review.getUser().getName());
        assertEquals("http://tastebuds.example.com/users/mira", review.getUser().getProfileLink().getUri());

        ReviewPage second = listen(ReviewPageRequestListener.class, first::nextPage);
        assertEquals("2 false", second.getOffsetCount() + " " + second.hasNextPage());
        assertEquals("3.5,4.5", join(second.getItems(), r -> String.valueOf(r.getRating())));
        assertEquals("de", second.getItem(0).getIsoLanguageCode());
        assertNull(second.getItem(0).getUser().getProfileLink()); // Lena B. has no profile link
        assertThrows(IllegalStateException.class, () -> second.nextPage());

        ReviewPage none = listen(ReviewPageRequestListener.class, l -> request.getReviews("brandenburg-gate", l));
        // A place with no reviews gives an empty page with a total of 0 and no next page, rather
        // than an error.
        assertEquals("0 0 false", none.getTotalAvailableItemCount() + " " + none.getNumberOfItems() + " " + none.hasNextPage());
    }

    @Test
    public void imagesPagedWithScaledSizes() throws Throwable {
        Modifier modifier = pageSize(2);
        // Two dimension requests: one with width and height, and one with width only, where a null
        // height is allowed.
        modifier.addImageDimensions(Integer.valueOf(120), Integer.valueOf(90));
        modifier.addImageDimensions(Integer.valueOf(100), null);
        ImagePageRequest request = factory.createImagePageRequest(modifier);
        ImagePage cafe = request.getImages("cafe-lindenblatt");
        assertEquals("cl-1,cl-2", join(cafe.getItems(), Image::getId));

        ImagePage first = listen(ImagePageRequestListener.class, l -> request.getImages("canal-kitchen", l));
        assertEquals("5 true", first.getTotalAvailableItemCount() + " " + first.hasNextPage());
        assertEquals("ck-1,ck-2", join(first.getItems(), Image::getId));
        Image image = first.getItem(0);
        assertEquals("snapshots", image.getSupplier().getId());
        assertEquals("640x480", size(image.getImage()));
        String[] dimensions = image.getDimensions();
        Arrays.sort(dimensions);
        // Each requested size is keyed by a name built from its numbers, "w120-h90" and "w100";
        // sorting makes the order irrelevant.
        assertArrayEquals(new String[] {"w100", "w120-h90"}, dimensions);
        // A width-only size keeps the aspect ratio: 640x480 scaled to width 100 gives a height of
        // 480 * 100 / 640 = 75.
        assertEquals("100x75", size(image.getScaledImage("w100")));
        // A dimension that was never requested gives null rather than a scaled copy.
        assertNull(image.getScaledImage("w50"));

        ImagePage second = first.nextPage();
        assertEquals("ck-3,ck-4", join(second.getItems(), Image::getId));
        ImagePage last = listen(ImagePageRequestListener.class, second::nextPage);
        // Five images at two per page split as 2, 2 and 1, so the third page is the last.
        assertEquals("ck-5 false", join(last.getItems(), Image::getId) + " " + last.hasNextPage());
        assertThrows(IllegalStateException.class, () -> last.nextPage());
    }

    @Test
    public void requestOptionsReachTheService() throws Throwable {
        Modifier options = factory.createRequestModifier();
        options.setPageSize(2);
        options.setOffset(Integer.valueOf(3));
        options.setTextFormat("HTML");
        ResultPage page = factory.createResultPageRequest(options).explore(Category.UNFILTERED, BERLIN);
        assertEquals("hotel-spreeblick,brandenburg-gate", ids(page)); // the 4th and 5th nearest
        // The offset reported by the page is the offset requested through the modifier.
        assertEquals(3, page.getOffsetCount().intValue());
        assertEquals("HTML Friedrichstraße 101<br/>Berlin",
            page.getItem(0).getVicinity().getFormat() + " " + page.getItem(0).getVicinity().getText());

        // Extra query parameters go in a raw Hashtable. Here "cat" restricts the places returned,
        // although the call passes UNFILTERED.
        Hashtable additional = new Hashtable();
        additional.put("cat", "hotel,museum");
        Modifier extra = factory.createRequestModifier();
        extra.setAdditionalModifiers(additional);
        assertEquals("museum-sound-light,hotel-spreeblick",
            ids(factory.createResultPageRequest(extra).around(Category.UNFILTERED, BERLIN)));
    }

    @Test
    public void cancelARunningRequestOfEveryType() throws Throwable {
        // Runs the cancel check for all nine request types, each on a freshly built request.
        for (Call<?> call : requestsOfEveryType()) {
            assertCancels(call);
        }
    }

    @Test
    public void aSecondListenerCallWhileOneRunsIsRefused() throws Throwable {
        // Geocoding and reverse geocoding (the last two) are tested in GeocodeAndLegacySearchTest.
        for (Call<?> call : requestsOfEveryType().subList(0, 7)) {
            assertRefusesSecondCall(call);
        }
    }

    @Test
    public void requestsRefuseHarmlessMistakes() throws Throwable {
        SuggestionRequest suggestions = factory.createSuggestionRequest();
        assertThrows(IllegalArgumentException.class, () -> suggestions.getSuggestions("", BERLIN));
        assertThrows(IllegalArgumentException.class, () -> suggestions.getSuggestions("ca", null));
        assertThrows(IllegalArgumentException.class, () -> factory.createCategoryRequest().getCategories(null));

        ResultPageRequest results = factory.createResultPageRequest();
        assertThrows(IllegalArgumentException.class, () -> results.search("", BERLIN));
        assertThrows(IllegalArgumentException.class, () -> results.search("eat", (GeoCoordinate) null));
        // A box whose top-left corner lies south of its bottom-right corner is refused before any
        // call is made.
        assertThrows(IllegalArgumentException.class, () -> results.search("eat", UPSIDE_DOWN));
        // An empty box string is refused, just as an empty search term is.
        assertThrows(IllegalArgumentException.class, () -> results.search("eat", BERLIN, "", 0));
        assertThrows(IllegalArgumentException.class, () -> results.explore((String[]) null, BERLIN));
        // The listener form checks its arguments too, and throws at once instead of reporting
        // through the listener.
        assertThrows(IllegalArgumentException.class,
            () -> results.here(Category.UNFILTERED, UPSIDE_DOWN, listener(ResultPageRequestListener.class, new Outcome(), null)));
        assertEquals("cafe-lindenblatt,canal-kitchen", ids(results.search("eat", BERLIN))); // still idle

        PlaceRequest place = factory.createPlaceRequest();
        EditorialPageRequest editorials = factory.createEditorialPageRequest();
        ReviewPageRequest reviews = factory.createReviewPageRequest();
        ImagePageRequest images = factory.createImagePageRequest();
        assertThrows(IllegalArgumentException.class, () -> place.getPlace(""));
        assertThrows(IllegalArgumentException.class, () -> editorials.getEditorials(""));
        assertThrows(IllegalArgumentException.class, () -> reviews.getReviews(""));
        assertThrows(IllegalArgumentException.class, () -> images.getImages(""));
        // An unknown id fails as a ServiceError on the blocking form.
        assertThrows(ServiceError.class, () -> place.getPlace("nowhere"));
        // The 404 reaches a listener too, and the request is free again afterwards.
        assertThrows(ServiceError.class, () -> listen(PlaceRequestListener.class, l -> place.getPlace("nowhere", l)));
        // After both errors the same request object completes a normal call, so an error does not
        // leave it busy.
        assertEquals("Canal Kitchen", place.getPlace("canal-kitchen").getName());
    }

    /** A listener call refused for its arguments leaves the same request object free for a good call. */
    @Test
    public void aRefusedListenerCallLeavesTheRequestIdle() throws Throwable {
        // Each cast below relies on the fixed order of requestsOfEveryType(): 1 category, 2 place,
        // 4 editorial, 5 review, 6 image, 7 geocode.
        List<Call<?>> calls = requestsOfEveryType();
        CategoryRequest categories = (CategoryRequest) calls.get(1).request;
        PlaceRequest place = (PlaceRequest) calls.get(2).request;
        EditorialPageRequest editorials = (EditorialPageRequest) calls.get(4).request;
        ReviewPageRequest reviews = (ReviewPageRequest) calls.get(5).request;
        ImagePageRequest images = (ImagePageRequest) calls.get(6).request;
        GeocodeRequest geocode = (GeocodeRequest) calls.get(7).request;
        assertThrows(IllegalArgumentException.class,
            () -> categories.getCategories(null, listener(CategoryRequestListener.class, new Outcome(), null)));
        assertThrows(IllegalArgumentException.class, () -> place.getPlace("", listener(PlaceRequestListener.class, new Outcome(), null)));
        assertThrows(IllegalArgumentException.class,
            () -> editorials.getEditorials("", listener(EditorialPageRequestListener.class, new Outcome(), null)));
        assertThrows(IllegalArgumentException.class, () -> reviews.getReviews("", listener(ReviewPageRequestListener.class, new Outcome(), null)));
        assertThrows(IllegalArgumentException.class, () -> images.getImages("", listener(ImagePageRequestListener.class, new Outcome(), null)));
        // Geocode is checked with both a null text and a null Address, the two overloads.
        assertThrows(IllegalArgumentException.class,
            () -> geocode.geocode((String) null, null, listener(GeocodeRequestListener.class, new Outcome(), null)));
        assertThrows(IllegalArgumentException.class,
            () -> geocode.geocode((Address) null, null, listener(GeocodeRequestListener.class, new Outcome(), null)));
        // Indexes 1 to 7 run once more on the same request objects. Each must return a non-null
        // result, which shows that the refused calls left them idle.
        for (Call<?> call : calls.subList(1, 8)) {
            assertNotNull(call.type.getSimpleName(), run(call));
        }
    }

    // ------------------------------------------------------------------ helpers

    private interface Start<L> {
        /**
         * Declares Exception so that lambdas wrapping request calls with checked exceptions still
         * fit.
         */
        void with(L listener) throws Exception;
    }

    /** One request, and how to start its listener form. */
    private static final class Call<L> {
        /**
         * Kept so that the tests can call cancelRequest or cast to the concrete request type.
         */
        final Request request;
        /**
         * Used both to build the proxy listener and as the assertion message that names the
         * failing type.
         */
        final Class<L> type;
        final Start<L> start;

        Call(Request request, Class<L> type, Start<L> start) {
            this.request = request;
            this.type = type;
            this.start = start;
        }
    }

    /**
     * Builds new request objects on every call, so no test sees another test's running or
     * cancelled request.
     */
    private static List<Call<?>> requestsOfEveryType() {
        SuggestionRequest suggestions = factory.createSuggestionRequest();
        CategoryRequest categories = factory.createCategoryRequest();
        PlaceRequest place = factory.createPlaceRequest();
        ResultPageRequest results = factory.createResultPageRequest();
        EditorialPageRequest editorials = factory.createEditorialPageRequest();
        ReviewPageRequest reviews = factory.createReviewPageRequest();
        ImagePageRequest images = factory.createImagePageRequest();
        GeocodeRequest geocode = factory.createGeocodeRequest();
        ReverseGeocodeRequest reverse = factory.createReverseGeocodeRequest();
        return Arrays.<Call<?>>asList(
            new Call<>(suggestions, SuggestionRequestListener.class, l -> suggestions.getSuggestions("ca", BERLIN, l)),
            new Call<>(categories, CategoryRequestListener.class, l -> categories.getCategories(BERLIN, l)),
            new Call<>(place, PlaceRequestListener.class, l -> place.getPlace("canal-kitchen", l)),
            new Call<>(results, ResultPageRequestListener.class, l -> results.search("eat", BERLIN, l)),
            new Call<>(editorials, EditorialPageRequestListener.class, l -> editorials.getEditorials("canal-kitchen", l)),
            new Call<>(reviews, ReviewPageRequestListener.class, l -> reviews.getReviews("canal-kitchen", l)),
            new Call<>(images, ImagePageRequestListener.class, l -> images.getImages("canal-kitchen", l)),
            new Call<>(geocode, GeocodeRequestListener.class, l -> geocode.geocode("Alexanderplatz", null, l)),
            new Call<>(reverse, ReverseGeocodeRequestListener.class, l -> reverse.reverseGeocode(BERLIN, l)));
    }

    /** Cancelled while it runs: no callback comes, and the request runs again at once. */
    private static <L> void assertCancels(Call<L> call) throws Throwable {
        Outcome cancelled = new Outcome();
        // The listener form returns immediately, so cancelRequest runs while the call is still in
        // progress.
        call.start.with(listener(call.type, cancelled, null));
        call.request.cancelRequest();
        Outcome again = new Outcome();
        call.start.with(listener(call.type, again, null));
        // The second start on the same request must complete, which shows that cancelling freed it
        // at once.
        assertNotNull(call.type.getSimpleName(), again.get());
        // The cancelled call's listener must stay silent. The check runs after the second call has
        // completed, so a late callback would have had time to arrive.
        assertFalse(call.type.getSimpleName(), cancelled.arrivedWithin(300));
    }

    /** The first call's listener holds its callback, so the request is still running. */
    private static <L> void assertRefusesSecondCall(Call<L> call) throws Throwable {
        CountDownLatch hold = new CountDownLatch(1);
        Outcome first = new Outcome();
        // The hold latch makes the first call's onRequestComplete wait, which keeps the request
        // busy while the second start is tried.
        call.start.with(listener(call.type, first, hold));
        try {
            assertThrows(call.type.getSimpleName(), IllegalStateException.class,
                () -> call.start.with(listener(call.type, new Outcome(), null)));
        } finally {
            // Released in finally so that the first callback is not left blocked for up to 10
            // seconds when the assertion fails.
            hold.countDown();
        }
        // Confirms that the first call still completes once the latch opens.
        assertNotNull(first.get());
    }

    private static <L> Object run(Call<L> call) throws Throwable {
        // Returns Object because the caller only checks the result for non-null.
        return listen(call.type, call.start);
    }

    /** Starts a listener call and returns what its listener receives (or throws its error). */
    @SuppressWarnings("unchecked")
    private static <L, T> T listen(Class<L> type, Start<L> start) throws Throwable {
        Outcome outcome = new Outcome();
        start.with(listener(type, outcome, null));
        // Unchecked cast to the caller's T. A wrong T would fail only where the caller uses the
        // value, with a ClassCastException.
        return (T) outcome.get();
    }

    /** A listener of any request type: onRequestComplete (once hold opens) sets, onRequestError fails the outcome. */
    private static <L> L listener(Class<L> type, Outcome outcome, CountDownLatch hold) {
        // The proxy implements only the given listener interface and dispatches on the method
        // name, so one helper serves every request type.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Object methods such as equals, hashCode and toString run on the outcome, so they
            // never reach the callback branches below.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(outcome, args);
            } else if (method.getName().equals("onRequestComplete")) {
                if (hold != null) {
                    // Waits for the latch for at most 10 seconds; after that it sets the result
                    // anyway, since await's boolean result is ignored.
                    hold.await(10, TimeUnit.SECONDS);
                }
                // The second callback argument is the result that is handed to the outcome.
                outcome.set(args[1]);
            } else {
                // Any other interface method is treated as the error callback, and its second
                // argument is cast to Throwable.
                outcome.fail((Throwable) args[1]);
            }
            // Returning null suits the listener's void methods.
            return null;
        }));
    }

    private static Modifier pageSize(int size) {
        // A fresh modifier for each call, so changing one test's page size never affects another
        // request.
        Modifier modifier = factory.createRequestModifier();
        modifier.setPageSize(size);
        return modifier;
    }

    /** The categories with these ids, as the category request gives them. */
    private static synchronized Category[] categories(String... ids) throws Exception {
        // Synchronized so the cache is filled only once even if tests run concurrently. Every
        // later call reuses the Berlin result.
        if (allCategories == null) {
            allCategories = factory.createCategoryRequest().getCategories(BERLIN);
        }
        List<String> wanted = Arrays.asList(ids);
        // The result keeps the order of allCategories, not the order of the ids passed in. Unknown
        // ids are silently dropped.
        return Arrays.stream(allCategories).filter(c -> wanted.contains(c.getId())).toArray(Category[]::new);
    }

    private static String ids(ResultPage page) {
        return join(page.getItems(), PlaceLink::getId);
    }

    private static <T> String join(T[] items, Function<T, String> f) {
        // Comma-joined without spaces, so the expected strings in the tests have none either; an
        // empty array gives "".
        return Arrays.stream(items).map(f).collect(Collectors.joining(","));
    }

    private static String detail(Place place, String type) {
        ContactDetail[] details = place.getContacts().getDetails(type);
        // Fails with the contact type as the message unless exactly one detail of that type
        // exists.
        assertEquals(type, 1, details.length);
        return details[0].getLabel() + " " + details[0].getValue();
    }

    private static String size(javax.microedition.lcdui.Image image) {
        // Formats the size as width x height, for example "32x32", so sizes can be compared as
        // strings.
        return image.getWidth() + "x" + image.getHeight();
    }
}
