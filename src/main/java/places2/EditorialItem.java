/*
 * Holds one editorial content item: a rich-text description and a language code, each settable
 * after construction. The content type is fixed to EDITORIAL by the constructor.
 */
package places2;

import com.nokia.places.ContentType;
import com.nokia.places.RichText;
import com.nokia.places.media.Editorial;

public final class EditorialItem
    extends ContentBase
    implements Editorial {

    private RichText description;
    private String languageCode;

    public EditorialItem()
    {
        super(ContentType.EDITORIAL);
    }


    public final RichText getDescription() {
        return this.description;
    }


    public final void setDescription(RichText description) {
        this.description = description;
    }


    public final String getIsoLanguageCode() {
        return this.languageCode;
    }


    public final void setIsoLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }


    /**
     * Always returns null; no title is stored for this item.
     */
    public final String getTitle() {
        return null;
    }
}
