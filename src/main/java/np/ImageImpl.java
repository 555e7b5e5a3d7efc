/*
 * Represents one image as a main URL plus a table from dimension keys to scaled-image URLs. Each
 * getter downloads the image through the shared IconLoader on every call, and nothing here keeps
 * the result.
 */
package np;

import com.nokia.maps.core.IconLoader;
import com.nokia.places.ContentType;
import com.nokia.places.media.Image;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import places2.ContentBase;

public final class ImageImpl extends ContentBase implements Image {

    public ImageImpl() {
        super(ContentType.IMAGE);
        // Starting with an empty table lets getDimensions, getScaledImage and
        // setScaledImages(null) work before any table is supplied.
        scaledImages = new Hashtable();
    }

    public final javax.microedition.lcdui.Image getImage() {
        if ( url != null )
            return loadImage(url);
         else
            return null;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public final String[] getDimensions() {
        Vector vector = new Vector();

        for ( Enumeration enumeration = scaledImages.keys(); enumeration.hasMoreElements(); )
            vector.addElement(enumeration.nextElement());

        String dimensions[] = new String[vector.size()];
        // copyInto stores each key in a String array, so every key in the table must be a String.
        vector.copyInto(dimensions);
        return dimensions;
    }

    public final javax.microedition.lcdui.Image getScaledImage(String dimension) {
        Object obj;
        if ( (obj = scaledImages.get(dimension)) != null )
            return loadImage((String)obj);
         else
            return null;
    }

    public final void setScaledImages(Hashtable hashtable) {
        // A non-null table replaces the current one by reference. Null clears whatever table is
        // held, which after an earlier call is the caller's own table.
        if ( hashtable != null ) {
            scaledImages = hashtable;
        } else {
            scaledImages.clear();
        }
    }

    private static javax.microedition.lcdui.Image loadImage(String url) {
        return IconLoader.getInstance().downloadImage(url, null, -1L);
    }

    private String url;
    private String id;
    // Dimension key -> image URL
    private Hashtable scaledImages;

}
