package places2;

import com.nokia.places.RichText;
import com.nokia.places.media.Editorial;

public final class EditorialItem
    extends ContentBase
    implements Editorial {

    private RichText description;
    private String languageCode;

    public EditorialItem()
    {
        // Passes the fixed tag "editorial" to the base class.
        super("editorial");
    }


    public final RichText getDescription() {
        return this.description;
    }


    public final void setDescription(RichText d) {
        this.description = d;
    }


    public final String getIsoLanguageCode() {
        return this.languageCode;
    }


    public final void setLanguageCode(String lc) {
        this.languageCode = lc;
    }


    /**
     * Editorials carry no title; this always returns null, and the text lives in the description.
     */
    public final String getTitle() {
        return null;
    }
}
