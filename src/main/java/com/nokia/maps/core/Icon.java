package com.nokia.maps.core;

import javax.microedition.lcdui.Image;

/**
 * Base of everything that has an icon: keeps the icon's URI and downloads the image on request.
 */
public class Icon {

    private String iconUri;

    public Icon() {
    }

    public Icon(Icon other) {
        this.iconUri = other.iconUri;
    }

    public final String getIconUri() {
        return iconUri;
    }

    public final void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    /**
     * Downloads the icon, or returns null when there is no URI or the download fails.
     *
     * @param mimeType the image type expected, or null for any
     */
    public Image getIcon(String mimeType) {
        if (iconUri == null) {
            return null;
        }
        return IconLoader.getInstance().downloadImage(iconUri, mimeType, -1L);
    }
}
