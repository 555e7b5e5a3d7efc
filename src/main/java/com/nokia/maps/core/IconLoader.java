package com.nokia.maps.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Downloads images over HTTP and scales them.
 */
public final class IconLoader {

    private static IconLoader instance;

    /** URL -> { Image, Long time after which it is downloaded again } */
    private final Hashtable cache = new Hashtable();

    private IconLoader() {
    }

    public static synchronized IconLoader getInstance() {
        if (instance == null) {
            instance = new IconLoader();
        }
        return instance;
    }

    /**
     * Returns the image at the URL, or null when the download or decoding fails, or when the
     * MIME type given is not an image type.
     *
     * @param mimeType the type the caller expects, or null for any
     * @param maxAge milliseconds the image is kept and served again without a download; 0 or
     *               less keeps nothing
     */
    public Image downloadImage(String url, String mimeType, long maxAge) {
        if (mimeType != null && !mimeType.startsWith("image/")) {
            return null;
        }
        long now = System.currentTimeMillis();
        Object[] entry = (Object[]) cache.get(url);
        if (entry != null && ((Long) entry[1]).longValue() > now) {
            return (Image) entry[0];
        }
        DataSource source = DataSourceFactory.createSource();
        try {
            source.connect(url);
            InputStream in = source.openStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0;) {
                bytes.write(buffer, 0, n);
            }
            byte[] data = bytes.toByteArray();
            Image image = Image.createImage(data, 0, data.length);
            if (maxAge > 0) {
                cache.put(url, new Object[] { image, new Long(now + maxAge) });
            }
            return image;
        } catch (Exception e) {
            Log.log(1, "downloadImage " + url + ": " + e);
            return null;
        } finally {
            source.close();
        }
    }

    /**
     * Returns a copy scaled by the factor (nearest pixel), at least 1 x 1; null gives null.
     */
    public Image scaleImage(Image image, double factor) {
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int scaledWidth = Math.max(1, (int) (width * factor));
        int scaledHeight = Math.max(1, (int) (height * factor));
        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, 0, 0, width, height);
        int[] scaled = new int[scaledWidth * scaledHeight];
        for (int y = 0; y < scaledHeight; y++) {
            int row = (y * height / scaledHeight) * width;
            for (int x = 0; x < scaledWidth; x++) {
                scaled[y * scaledWidth + x] = pixels[row + x * width / scaledWidth];
            }
        }
        return Image.createRGBImage(scaled, scaledWidth, scaledHeight, true);
    }
}
