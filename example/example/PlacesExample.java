/*
 * Example MIDlet: how a phone app uses the places library. It searches for places near a
 * point in Berlin, opens the first hit, lists its details and its images, then quits.
 * The service is given by the system property places.service.url (see README, "Run the
 * example"). Written CLDC-style: no generics, no enhanced for loops.
 */
package example;

import javax.microedition.midlet.MIDlet;

import com.nokia.maps.common.ApplicationContext;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.places.Address;
import com.nokia.places.Category;
import com.nokia.places.Place;
import com.nokia.places.PlaceFactory;
import com.nokia.places.PlaceLink;
import com.nokia.places.Ratings;
import com.nokia.places.ResultPage;
import com.nokia.places.media.Image;
import com.nokia.places.media.ImagePage;

public class PlacesExample extends MIDlet implements Runnable {

    protected void startApp() {
        ApplicationContext.getInstance().setAppID("example");
        ApplicationContext.getInstance().setToken("example-token");
        // Network requests must not block startApp: do them on a thread of their own.
        new Thread(this).start();
    }

    public void run() {
        int status = 0;
        try {
            PlaceFactory factory = PlaceFactory.getInstance();
            GeoCoordinate berlin = new GeoCoordinate(52.5200, 13.4050, 0);

            // "eat" matches the places in the category "Eat & Drink".
            ResultPage page = factory.createResultPageRequest().search("eat", berlin);
            PlaceLink[] hits = page.getItems();
            System.out.println("Search \"eat\": " + hits.length + " hit(s)");
            for (int i = 0; i < hits.length; i++) {
                System.out.println("  " + hits[i].getTitle() + ", " + hits[i].getDistance() + " m");
            }
            if (hits.length == 0) {
                return;
            }

            String id = hits[0].getId();
            Place place = factory.createPlaceRequest().getPlace(id);
            System.out.println("Place: " + place.getName());
            Address address = place.getLocation().getAddress();
            // The label is a short form of the address; when the service sends none, use the text.
            String label = address.getLabel();
            if (label == null && address.getText() != null) {
                label = address.getText().getText();
            }
            System.out.println("  address: " + label);
            Category[] categories = place.getCategories();
            for (int i = 0; i < categories.length; i++) {
                System.out.println("  category: " + categories[i].getTitle());
            }
            Ratings ratings = place.getRatings();
            if (ratings != null) {
                System.out.println("  rating: " + ratings.getAverage() + " (" + ratings.getCount() + " ratings)");
            }

            ImagePage images = factory.createImagePageRequest().getImages(id);
            for (int i = 0; i < images.getNumberOfItems(); i++) {
                Image image = images.getItem(i);
                javax.microedition.lcdui.Image picture = image.getImage();
                System.out.println("  image " + image.getId() + ": "
                        + (picture == null ? "none" : picture.getWidth() + "x" + picture.getHeight()));
            }
        } catch (Exception e) {
            System.out.println("Failed: " + e);
            status = 1;
        } finally {
            notifyDestroyed();
            // MicroEmulator's Headless host keeps the JVM running after notifyDestroyed, so end it
            // here; otherwise the command that started the example would never return.
            System.exit(status);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
