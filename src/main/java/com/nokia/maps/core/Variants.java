package com.nokia.maps.core;

/**
 * Where the services are. Every URL is read from one setting, the system property
 * "places.service.url" (for example http://127.0.0.1:8642), so no host is built in.
 */
public final class Variants {

    public static final String SERVICE_URL = "places.service.url";

    private final String server;

    private Variants(String server) {
        this.server = server;
    }

    public static Variants getVariant() {
        return new Variants(serviceUrl());
    }

    public String getGeocoderRequest() {
        return server;
    }

    public String getRevGeocoderRequest() {
        return server;
    }

    public String getPlacesRequest() {
        return server + "/places/v1";
    }

    /**
     * The base of share links; the link's own path follows it.
     */
    public static String getSharingUrl() {
        return serviceUrl() + "/share/";
    }

    private static String serviceUrl() {
        String url = System.getProperty(SERVICE_URL);
        if (url == null || url.length() == 0) {
            throw new IllegalStateException("system property " + SERVICE_URL + " is not set");
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
