package com.nokia.maps.core;

/**
 * Debug log. Flags say what a message is about (1 error, 4 network, 128 requests); a message is
 * printed when one of its flags is in the mask set by the system property "places.log".
 */
public final class Log {

    private static final int MASK = parseMask(System.getProperty("places.log"));

    private Log() {
    }

    public static void log(int flags, String message) {
        if ((flags & MASK) != 0) {
            System.out.println(message);
        }
    }

    private static int parseMask(String mask) {
        try {
            return mask == null ? 0 : Integer.parseInt(mask);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
