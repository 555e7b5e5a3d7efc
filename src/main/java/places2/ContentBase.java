/*
 * Shared state for content items of one fixed type: a supplier, a via link and attribution text,
 * each set after construction. getSupplierName derives a display name from the supplier.
 */
package places2;

import com.nokia.places.Content;
import com.nokia.places.ExternalLink;
import com.nokia.places.RichText;
import com.nokia.places.Supplier;

public abstract class ContentBase implements Content {
    /**
     * Fixed when the subclass constructor passes it in; there is no setter.
     */
    private final String type;
    private Supplier supplier;
    private ExternalLink viaLink;
    private RichText attributionText;

    public ContentBase(String type) {
        this.type = type;
    }

    public RichText getAttributionText() {
        return this.attributionText;
    }

    public final void setAttributionText(RichText attributionText) {
        this.attributionText = attributionText;
    }

    public Supplier getSupplier() {
        return this.supplier;
    }

    public final void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public ExternalLink getViaLink() {
        return this.viaLink;
    }

    public final void setViaLink(ExternalLink viaLink) {
        this.viaLink = viaLink;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Prefers the supplier's name and falls back to its title when the name is null or empty. With
     * no supplier, or with both blank, it returns an empty string, never null. For example, a name
     * of "" and a title of "Guide" gives "Guide".
     */
    public String getSupplierName() {
        String name = "";
        if (this.supplier != null) {
            if (this.supplier.getName() != null && this.supplier.getName().length() > 0) {
                name = this.supplier.getName();
            } else if (this.supplier.getTitle() != null && this.supplier.getTitle().length() > 0) {
                name = this.supplier.getTitle();
            }
        }

        return name;
    }
}
