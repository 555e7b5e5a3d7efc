/*
 * Pairs a text with its format string; both are fixed in the constructor and accepted even when
 * null.
 */
package places2;

import com.nokia.places.RichText;

public final class RichTextImpl implements RichText {

    private String format;
    private String text;

    public RichTextImpl(String format, String text) {
        this.format = format;
        this.text = text;
    }

    public final String getFormat() {
        return format;
    }

    public final String getText() {
        return text;
    }
}
