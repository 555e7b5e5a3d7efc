/*
 * Adapts one search-result PlaceLink into a common Place that has exactly one location, set up in
 * the constructor. Any field can later be replaced through its setter, with no checks.
 */
package places2;

import com.nokia.maps.common.Contact;
import com.nokia.maps.common.Location;
import com.nokia.maps.common.Place;
import com.nokia.places.PlaceLink;

/**
 * A com.nokia.maps.common Place made from a search result's PlaceLink: its title, id, primary
 * category and one location at its position, labelled with its vicinity.
 */
public final class PlaceAdapter implements Place {

    private Location[] locations;
    private String name;
    private String[] categories;
    /**
     * Starts as an empty array, so getSuppliers returns non-null until a setter passes null.
     */
    private String[] suppliers = new String[0];
    /**
     * Null until setContact, since the constructor never sets it.
     */
    private Contact contact;
    private String pid;

    public PlaceAdapter(PlaceLink link) {
        name = link.getTitle();
        pid = link.getId();
        // Holds at most one entry: the id of the link's category, or an empty array when the link
        // has none.
        categories = link.getCategory() != null ? new String[] { link.getCategory().getId() } : new String[0];
        // Only the display position and the label are set before the location is wrapped. With no
        // vicinity, the label stays unset.
        LocationImpl location = new LocationImpl();
        location.setDisplayPosition(link.getPosition());
        if (link.getVicinity() != null) {
            location.setLabel(link.getVicinity().getText());
        }
        // LocationAdapter takes the LocationImpl's values at construction, so this LocationImpl
        // plays no further part.
        locations = new Location[] { new LocationAdapter(location) };
    }

    public final Location[] getLocations() {
        return locations;
    }

    public final void setLocations(Location[] locations) {
        this.locations = locations;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String[] getCategories() {
        return categories;
    }

    public final void setCategories(String[] categories) {
        this.categories = categories;
    }

    public final String[] getSuppliers() {
        return suppliers;
    }

    public final void setSuppliers(String[] suppliers) {
        this.suppliers = suppliers;
    }

    public final void setContact(Contact c) {
        contact = c;
    }

    public final Contact getContact() {
        return contact;
    }

    public final String getPid() {
        return pid;
    }

    public final void setPid(String s) {
        pid = s;
    }
}
