package places2;

import com.nokia.places.RichText;

/**
 * Immutable pair of a format name and a text, both fixed at construction; either may be null.
 */
public final class RichTextImpl implements RichText {

    private String format;
    private String text;

    public RichTextImpl(String s, String s1) {
        format = s;
        text = s1;
    }

    public final String getFormat() {
        return format;
    }

    public final String getText() {
        return text;
    }
}
