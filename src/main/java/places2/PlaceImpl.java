/*
 * Holds the details of one place, such as id, name, location, categories, contacts, ratings,
 * extended attributes and media counts, filled through setters and read through the Place
 * interface. Category and attribute reads return copies or fresh arrays, and index lookups throw
 * ArrayIndexOutOfBoundsException on a bad index or when nothing is stored. Equality and hashing
 * depend only on the id, ignoring case, so two objects with the same id in different case match in
 * hashed collections.
 */
package places2;

import com.nokia.maps.core.Icon;
import com.nokia.places.AlternativeNames;
import com.nokia.places.Category;
import com.nokia.places.Contacts;
import com.nokia.places.ExtendedAttribute;
import com.nokia.places.ExternalLink;
import com.nokia.places.Location;
import com.nokia.places.Place;
import com.nokia.places.Ratings;
import com.nokia.places.RichText;
import com.nokia.places.SupplierLink;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class PlaceImpl extends Icon implements Place {

    private AlternativeNamesImpl alternativeNames;

    private Contacts contacts;
    private Vector categories;
    private ExternalLink view;
    private Hashtable extendedAttributes;
    /**
     * The three counts start at 0 and only feed the has… checks below.
     */
    private int editorialCount;
    private int reviewCount;
    private int imageCount;
    private Ratings ratings;
    private RichText attributionText;
    private String id;
    private String name;
    private Location location;

    public PlaceImpl() {
        editorialCount = 0;
        reviewCount = 0;
        imageCount = 0;
    }

    public final String getId() {
        return id;
    }

    public final String getPid() {
        // Same value as getId.
        return getId();
    }

    public final Image getIcon() {
        return super.getIcon(null);
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final ExternalLink getView() {
        return view;
    }

    public final void setView(ExternalLink externallink) {
        view = externallink;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final AlternativeNames getAlternativeNames() {
        return alternativeNames;
    }

    public final void setAlternativeNames(AlternativeNamesImpl alternativenamesimpl) {
        alternativeNames = alternativenamesimpl;
    }

    public final Location getLocation() {
        return location;
    }

    public final void setLocation(Location location) {
        this.location = location;
    }

    public final Category[] getCategories() {
        // Copies the vector into a new array, so callers cannot change the stored categories; with
        // no vector set the result is an empty array, not null.
        Category[] result;
        if (categories != null) {
            result = new Category[categories.size()];
            categories.copyInto(result);
        } else {
            result = (new Category[0]);
        }
        return result;
    }

    public final Category getCategory(int i) {
        // With 3 categories, valid indexes are 0 to 2; 3 fails the check because 3 > 3 - 1.
        if (categories == null || i < 0 || i > categories.size() - 1) {
            throw new ArrayIndexOutOfBoundsException("No item with this index.");
        }
        // Returns a new CategoryImpl built from the stored one; each element must be a
        // CategoryImpl or the cast throws ClassCastException.
        return new CategoryImpl((CategoryImpl) categories.elementAt(i));
    }

    public final boolean isWithin(Category category) {
        // Uses Vector.contains, which matches through the equals of the passed category.
        return categories != null && categories.contains(category);
    }

    public final int getNumberOfCategories() {
        return categories == null ? 0 : categories.size();
    }

    public final Contacts getContacts() {
        return contacts;
    }

    public final void setContacts(Contacts contacts) {
        this.contacts = contacts;
    }

    public final RichText getAttributionText() {
        return attributionText;
    }

    public final void setAttributionText(RichText richtext) {
        attributionText = richtext;
    }

    public final SupplierLink getSupplierLink() {
        return null;
    }

    public final Ratings getRatings() {
        return ratings;
    }

    public final void setRatings(Ratings ratings) {
        this.ratings = ratings;
    }

    public final String[] getExtendedAttributes() {
        // Collects the Hashtable keys in its enumeration order, which has no defined order.
        Vector vector = new Vector();
        if (extendedAttributes != null) {
            Enumeration enumeration = extendedAttributes.keys();
            while (enumeration.hasMoreElements()) {
                vector.addElement(enumeration.nextElement());
            }
        }
        String[] attributes = new String[vector.size()];
        vector.copyInto(attributes);
        return attributes;
    }

    public final String getExtendedAttribute(int i) {
        if (!hasExtendedAttributes() || i < 0) {
            throw new ArrayIndexOutOfBoundsException("No item with this index.");
        }
        // The array is rebuilt on every call, so an index refers to the current key enumeration
        // order.
        String attrs[] = getExtendedAttributes();
        if (i > attrs.length - 1) {
            throw new ArrayIndexOutOfBoundsException("No item with this index.");
        } else {
            return attrs[i];
        }
    }

    public final boolean hasExtendedAttributes() {
        return extendedAttributes != null && !extendedAttributes.isEmpty();
    }

    public final void setExtendedAttributes(Hashtable hashtable) {
        extendedAttributes = hashtable;
    }

    public final ExtendedAttribute getExtendedAttributeValue(String key) {
        if (extendedAttributes != null) {
            // Returns null for an unknown key; a stored value that is not an ExtendedAttribute
            // throws ClassCastException.
            return (ExtendedAttribute) extendedAttributes.get(key);
        }
        return null;
    }

    public final boolean hasReviews() {
        // Zero and negative counts both read as no reviews.
        return reviewCount > 0;
    }

    public final void setReviewCount(int count) {
        reviewCount = count;
    }

    public final boolean hasEditorials() {
        return editorialCount > 0;
    }

    public final void setEditorialCount(int count) {
        editorialCount = count;
    }

    public final void setImageCount(int count) {
        imageCount = count;
    }

    public final boolean hasImages() {
        return imageCount > 0;
    }

    public final Hashtable getRelated() {
        return null;
    }

    public final void setCategories(Vector vector) {
        categories = vector;
    }

    public static void init() {
    }

    /**
     * Does nothing: PlaceParser calls it after parsing a supplier that the place does not keep.
     */
    public static void setSupplier() {
    }

    /**
     * The hash depends only on the id, ignoring case as equals does; every place without an id
     * hashes to 29 * 7 = 203.
     */
    public final int hashCode() {
        int hash = 7;
        hash = 29 * hash + (id != null ? id.toLowerCase().hashCode() : 0);
        return hash;
    }

    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof Place)) {
            // When this place has no id the result is false, whatever obj is.
            if (id != null) {
                return id.equalsIgnoreCase(((Place) obj).getId());
            }
        } else {
            return false;
        }
        return false;
    }
}
