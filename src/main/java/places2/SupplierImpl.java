/*
 * Holds a supplier's id, name and title through plain setters, and asks the inherited Icon for its
 * image as "image/png". The static init method does nothing.
 */
package places2;

import com.nokia.maps.core.Icon;
import com.nokia.places.Supplier;

import javax.microedition.lcdui.Image;

public final class SupplierImpl extends Icon implements Supplier {

    private String id;
    private String name;
    private String title;

    public SupplierImpl() {
    }

    public final Image getIcon() {
        return super.getIcon("image/png");
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public static void init() {
    }

    /**
     * Does nothing: the parsers call it after reading and discarding a supplier's href.
     */
    public static void setHref() {
    }
}
